package com.by.yuquan.app.base.dialog;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.view.View;

import com.by.yuquan.app.R;
import com.by.yuquan.base.SharedPreferencesUtils;

/**
 * 秒省千元券大礼包弹框，首次启动时显示。用户关闭后把 miao_firt 记为 true，之后不再弹出。
 */
public class DalibaoDialog_miaosheng extends Dialog {

    public DalibaoDialog_miaosheng(final Context context, int themeResId) {
        super(context, themeResId);
        setContentView(R.layout.dalibaodialog_miaosheng_layout);
        setCanceledOnTouchOutside(false);

        findViewById(R.id.dalibao_close).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });
        // The close button and the back key both end here.
        setOnDismissListener(new DialogInterface.OnDismissListener() {
            @Override
            public void onDismiss(DialogInterface dialog) {
                SharedPreferencesUtils.put(context, "miao_firt", true);
            }
        });
    }
}
