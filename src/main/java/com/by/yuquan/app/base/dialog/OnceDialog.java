package com.by.yuquan.app.base.dialog;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.view.View;

import com.by.yuquan.base.SharedPreferencesUtils;

/**
 * A startup dialog shown until the user closes it: its close button or the back key stores key as
 * true, after which the main screen no longer shows it.
 */
class OnceDialog extends Dialog {

    OnceDialog(final Context context, int themeResId, int layout, int closeId, final String key) {
        super(context, themeResId);
        setContentView(layout);
        setCanceledOnTouchOutside(false);

        findViewById(closeId).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });
        setOnDismissListener(new DialogInterface.OnDismissListener() {
            @Override
            public void onDismiss(DialogInterface dialog) {
                SharedPreferencesUtils.put(context, key, true);
            }
        });
    }
}
