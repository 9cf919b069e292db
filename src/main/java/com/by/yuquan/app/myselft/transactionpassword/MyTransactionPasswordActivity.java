/*
 * Sends the new transaction password, typed twice, to MySelfService.setPayPassword together with
 * the SMS code from the earlier screen, once for each tap of submit. Every outcome, whether a
 * reply or a failure, reaches the same handler code on the main thread. That code shows a toast
 * and closes the screen only when the reply's code is 0.
 */
package com.by.yuquan.app.myselft.transactionpassword;

import android.os.Bundle;
import android.os.Handler;
import android.support.annotation.Nullable;
import android.view.View;
import android.widget.EditText;

import com.by.yuquan.app.R;
import com.by.yuquan.app.base.BaseActivity;
import com.by.yuquan.app.base.utils.ToastUtils;
import com.by.yuquan.app.service.MySelfService;
import com.by.yuquan.base.liftful.OnLoadLifefulListener;
import com.by.yuquan.base.liftful.OnLoadListener;

import java.util.HashMap;

/**
 * Sets the transaction password with the SMS code verified on the screen before ("sms" extra). The
 * server's msg is shown; the screen closes when the password is set.
 */
public class MyTransactionPasswordActivity extends BaseActivity {
    private EditText et_password;
    private EditText et_repassword;
    private Handler handler;
    private String sms;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.mytransactionpasswordactivity_layout);
        setTitleName("设置交易密码");
        et_password = findViewById(R.id.et_password);
        et_repassword = findViewById(R.id.et_repassword);
        findViewById(R.id.submit).setOnClickListener(this);
        handler = new Handler();
        // Read once here. If the extra is missing, sms stays null, and send turns it into an empty
        // sms_code.
        sms = getIntent().getStringExtra("sms");
    }

    @Override
    public void onClick(View v) {
        // The two entries are not compared here; the server's code and msg decide the outcome.
        String password = et_password.getText().toString();
        String rePassword = et_repassword.getText().toString();
        MySelfService.getInstance(this).setPayPassword(sms, password, rePassword, new OnLoadLifefulListener<HashMap>(new OnLoadListener<HashMap>() {
            @Override
            public void success(final HashMap msg) {
                // The reply can arrive on a worker thread, so the toast and finish run through the
                // handler made on the main thread in onCreate.
                handler.post(new Runnable() {
                    @Override
                    public void run() {
                        ToastUtils.showCenter(MyTransactionPasswordActivity.this, String.valueOf(msg.get("msg")));
                        if ("0".equals(String.valueOf(msg.get("code")))) {
                            finish();
                        }
                    }
                });
            }

            @Override
            public void fail(HashMap map) {
                // A failure map carries only msg, so code reads as "null" and the screen stays
                // open after the toast.
                success(map);
            }
        }, this));
    }
}
