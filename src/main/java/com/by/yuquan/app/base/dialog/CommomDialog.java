package com.by.yuquan.app.base.dialog;

import android.app.Dialog;
import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import com.by.yuquan.app.R;

/**
 * 通用提示框：标题、内容、确定和取消按钮。点哪个按钮都交给 OnCloseListener（confirm 为 true 表示确定），
 * 由它决定是否关闭弹框。
 */
public class CommomDialog extends Dialog implements View.OnClickListener {
    private TextView titleTxt;
    private TextView cancelTxt;
    private OnCloseListener listener;

    public CommomDialog(Context context, int themeResId, String content, OnCloseListener listener) {
        super(context, themeResId);
        this.listener = listener;
        // The views are set up here, because callers set the title before show().
        setContentView(R.layout.commomdialog_layout);
        setCanceledOnTouchOutside(false);

        titleTxt = findViewById(R.id.commomdialog_title);
        cancelTxt = findViewById(R.id.commomdialog_cancel);
        ((TextView) findViewById(R.id.commomdialog_content)).setText(content);
        findViewById(R.id.commomdialog_submit).setOnClickListener(this);
        cancelTxt.setOnClickListener(this);
    }

    /**
     * An empty title hides the title row.
     */
    public CommomDialog setTitle(String title) {
        if (TextUtils.isEmpty(title)) {
            titleTxt.setVisibility(View.GONE);
        } else {
            titleTxt.setText(title);
        }
        return this;
    }

    /**
     * Takes a visibility (View.VISIBLE / View.GONE) for the cancel button.
     */
    public void isShowCancel(int visibility) {
        cancelTxt.setVisibility(visibility);
    }

    @Override
    public void onClick(View v) {
        if (listener != null) {
            listener.onClick(this, v.getId() == R.id.commomdialog_submit);
        }
    }

    public interface OnCloseListener {
        void onClick(Dialog dialog, boolean confirm);
    }
}
