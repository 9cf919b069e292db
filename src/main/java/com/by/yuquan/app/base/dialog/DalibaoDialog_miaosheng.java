/*
 * Passes the gift-pack layout, its close button id and its preference key to OnceDialog, which
 * handles closing and recording.
 */
package com.by.yuquan.app.base.dialog;

import android.content.Context;

import com.by.yuquan.app.R;

/**
 * 秒省千元券大礼包弹框，首次启动时显示。用户关闭后把 miao_firt 记为 true，之后不再弹出。
 */
public class DalibaoDialog_miaosheng extends OnceDialog {

    public DalibaoDialog_miaosheng(Context context, int themeResId) {
        super(context, themeResId, R.layout.dalibaodialog_miaosheng_layout, R.id.dalibao_close, "miao_firt");
    }
}
