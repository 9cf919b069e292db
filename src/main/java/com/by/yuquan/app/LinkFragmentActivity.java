package com.by.yuquan.app;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.widget.FrameLayout;

import com.by.yuquan.app.base.BaseActivity;
import com.by.yuquan.app.base.BaseFragment;
import com.by.yuquan.app.component.model.Linked;

/**
 * Shows the fragment of a design link (extra "link") as a screen of its own, for links that are
 * not a tab.
 */
public class LinkFragmentActivity extends BaseActivity {
    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        FrameLayout content = new FrameLayout(this);
        content.setId(R.id.fl_content);
        setContentView(content);
        if (savedInstanceState == null) {
            BaseFragment fragment = ActivityManager.getInstance().getFragmentFromLink(this, (Linked) getIntent().getSerializableExtra("link"));
            if (fragment != null) {
                switchFragment(R.id.fl_content, fragment).commitAllowingStateLoss();
            }
        }
    }
}
