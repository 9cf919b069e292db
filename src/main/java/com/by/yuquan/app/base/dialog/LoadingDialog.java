/*
 * Sets only the layout and blocks outside touches. The back key still cancels the dialog, since
 * Dialog allows that by default.
 */
package com.by.yuquan.app.base.dialog;

import android.app.Dialog;
import android.content.Context;

import com.by.yuquan.app.R;

/**
 * 加载中弹框：一个转圈的进度条和"加载中..."，请求发出时显示，回复到了由调用方关闭。
 */
public class LoadingDialog extends Dialog {

    public LoadingDialog(Context context, int themeResId) {
        super(context, themeResId);
        setContentView(R.layout.loadingdialog_layout);
        setCanceledOnTouchOutside(false);
    }
}
