/*
 * Passes the guide layout, the guide_know button as the close control and its preference key to
 * OnceDialog.
 */
package com.by.yuquan.app.base.dialog;

import android.content.Context;

import com.by.yuquan.app.R;

/**
 * 新手指引弹框。用户关闭后把 miao_helf_firt 记为 true，之后回到主页面不再弹出。
 */
public class GuideDialog extends OnceDialog {

    public GuideDialog(Context context, int themeResId) {
        super(context, themeResId, R.layout.guidedialog_layout, R.id.guide_know, "miao_helf_firt");
    }
}
