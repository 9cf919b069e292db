package com.by.yuquan.app.base.dialog;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.view.View;

import com.by.yuquan.app.R;
import com.by.yuquan.base.SharedPreferencesUtils;

/**
 * 新手指引弹框。用户关闭后把 miao_helf_firt 记为 true，之后回到主页面不再弹出。
 */
public class GuideDialog extends Dialog {

    public GuideDialog(final Context context, int themeResId) {
        super(context, themeResId);
        setContentView(R.layout.guidedialog_layout);
        setCanceledOnTouchOutside(false);

        findViewById(R.id.guide_know).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });
        // The button and the back key both end here.
        setOnDismissListener(new DialogInterface.OnDismissListener() {
            @Override
            public void onDismiss(DialogInterface dialog) {
                SharedPreferencesUtils.put(context, "miao_helf_firt", true);
            }
        });
    }
}
