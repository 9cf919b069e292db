package com.by.yuquan.app.base;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentTransaction;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;

import com.by.yuquan.app.R;
import com.by.yuquan.base.liftful.Lifeful;

/**
 * Base of the app's screens: the shared title bar, the fragment switch, and the ButterKnife
 * unbinder that subclasses fill and onDestroy releases.
 */
public class BaseActivity extends AppCompatActivity implements View.OnClickListener, Lifeful {
    protected Unbinder unbinder;
    private Fragment currentFragment;

    /**
     * Writes the shared title bar's title; its back button finishes the screen.
     */
    public void setTitleName(String name) {
        TextView title = findViewById(R.id.titleBar_title);
        if (title != null) {
            title.setText(name);
        }
        View back = findViewById(R.id.titleBar_back);
        if (back != null) {
            back.setOnClickListener(v -> finish());
        }
    }

    /**
     * Hides the fragment shown before and adds or shows target in containerId. The caller commits.
     */
    public FragmentTransaction switchFragment(int containerId, Fragment target) {
        FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
        if (currentFragment != null && currentFragment != target) {
            transaction.hide(currentFragment);
        }
        if (target.isAdded()) {
            transaction.show(target);
        } else {
            transaction.add(containerId, target, target.getClass().getName() + target.hashCode());
        }
        currentFragment = target;
        return transaction;
    }

    @Override
    public void onClick(View v) {
    }

    @Override
    public boolean isAlive() {
        return !isFinishing() && !isDestroyed();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (unbinder != null) {
            try {
                unbinder.unbind();
            } catch (IllegalStateException e) {
                e.printStackTrace();
            }
            unbinder = null;
        }
    }
}
