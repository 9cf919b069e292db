/*
 * Stand-in for the Tencent captcha SDK's TCaptchaDialog (an outside SDK), for running the app under
 * Robolectric. There is no captcha service: the user just taps 验证 to pass.
 */
package com.tencent.captchasdk;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.graphics.Color;
import android.view.Gravity;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import org.json.JSONObject;

import java.util.HashMap;
import java.util.Map;
import java.util.UUID;

/**
 * A dialog with a 验证 (verify) button and a 取消 (cancel) button, built in code. Verify answers
 * {"ret":0,"ticket":..,"randstr":..,"appid":appId} with a ticket and randstr it makes; cancel or the
 * back key answers {"ret":-1001,"info":"验证已取消"}. The listener is called once, on the UI thread.
 */
public class TCaptchaDialog extends Dialog {

    public TCaptchaDialog(Context context, final String appId, final TCaptchaVerifyListener listener, String captchaUserData) {
        super(context);

        LinearLayout layout = new LinearLayout(context);
        layout.setOrientation(LinearLayout.VERTICAL);
        layout.setGravity(Gravity.CENTER_HORIZONTAL);
        layout.setBackgroundColor(Color.WHITE);
        layout.setPadding(40, 40, 40, 40);

        TextView tip = new TextView(context);
        tip.setText("请完成安全验证");
        tip.setTextColor(Color.DKGRAY);
        layout.addView(tip);

        Button verify = new Button(context);
        verify.setText("验证");
        verify.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Map<String, Object> result = new HashMap<>();
                result.put("ret", 0);
                result.put("ticket", "t" + UUID.randomUUID().toString().replace("-", ""));
                result.put("randstr", "@" + UUID.randomUUID().toString().substring(0, 8));
                result.put("appid", appId);
                listener.onVerifyCallback(new JSONObject(result));
                dismiss();
            }
        });
        layout.addView(verify);

        Button cancel = new Button(context);
        cancel.setText("取消");
        cancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                cancel();
            }
        });
        layout.addView(cancel);

        setContentView(layout);
        setCanceledOnTouchOutside(false);
        // The cancel button and the back key both end here.
        setOnCancelListener(new DialogInterface.OnCancelListener() {
            @Override
            public void onCancel(DialogInterface dialog) {
                Map<String, Object> result = new HashMap<>();
                result.put("ret", -1001);
                result.put("info", "验证已取消");
                listener.onVerifyCallback(new JSONObject(result));
            }
        });
    }
}
