package com.by.yuquan.app.base.dialog;

import android.app.Dialog;
import android.content.Context;
import android.view.View;
import android.widget.TextView;

import com.by.yuquan.app.R;

/**
 * 淘宝渠道认证提示框：说明文字加"立即认证"和"暂不认证"两个按钮。点任一按钮都先关闭弹框，
 * 再把结果交给 OnCloseListener（confirm 为 true 表示去认证）。
 */
public class TaoBaoQuanDaoDialog extends Dialog implements View.OnClickListener {
    private TextView titleTxt;
    private OnCloseListener listener;

    public TaoBaoQuanDaoDialog(Context context, int themeResId, String content, OnCloseListener listener) {
        super(context, themeResId);
        this.listener = listener;
        // The views are set up here, because callers set the title before show().
        setContentView(R.layout.taobaoquandaodialog_layout);
        setCanceledOnTouchOutside(false);

        titleTxt = findViewById(R.id.taobaoquandao_title);
        ((TextView) findViewById(R.id.taobaoquandao_content)).setText(content);
        findViewById(R.id.taobaoquandao_submit).setOnClickListener(this);
        findViewById(R.id.taobaoquandao_cancel).setOnClickListener(this);
    }

    public TaoBaoQuanDaoDialog setTitle(String title) {
        titleTxt.setText(title);
        return this;
    }

    @Override
    public void onClick(View v) {
        // Callers never dismiss this dialog themselves, so it closes before the listener runs.
        dismiss();
        if (listener != null) {
            listener.onClick(this, v.getId() == R.id.taobaoquandao_submit);
        }
    }

    public interface OnCloseListener {
        void onClick(Dialog dialog, boolean confirm);
    }
}
