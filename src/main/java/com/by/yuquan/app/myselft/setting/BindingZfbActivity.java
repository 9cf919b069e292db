/*
 * Binds an Alipay account for withdrawal. The user enters a name, an account number and an SMS
 * code, and a successful bind writes the returned alipayid into the stored USERINFO JSON as
 * withdraw_to. Network callbacks and the countdown don't touch views themselves; they post
 * Messages to one Handler whose codes are -1 failure, 0 countdown tick, 1 countdown end and 2
 * success. initView must run after ButterKnife.bind, because it fills userPhone from the stored
 * MOBILE value. The code button first runs a verification step through TxSmsUtils, and only when
 * that step returns ret 0 does it start the countdown and ask LoginService for the code.
 */
package com.by.yuquan.app.myselft.setting;

import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.annotation.Nullable;
import android.support.annotation.RequiresApi;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.by.yuquan.app.R;
import com.by.yuquan.app.base.BaseActivity;
import com.by.yuquan.app.base.utils.ToastUtils;
import com.by.yuquan.app.base.utils.TxSmsUtils;
import com.by.yuquan.app.service.LoginService;
import com.by.yuquan.app.service.MySelfService;
import com.by.yuquan.base.CountDownTime;
import com.by.yuquan.base.SharedPreferencesUtils;
import com.by.yuquan.base.liftful.OnLoadLifefulListener;
import com.by.yuquan.base.liftful.OnLoadListener;
import com.google.gson.Gson;
import com.google.gson.JsonObject;

import java.util.HashMap;

import org.json.JSONObject;

/**
 * 绑定支付宝
 */
public class BindingZfbActivity extends BaseActivity {

    @BindView(R.id.zfb_username)
    public EditText zfb_username;

    @BindView(R.id.zfb_number)
    public EditText zfb_number;

    @BindView(R.id.userPhone)
    public EditText userPhone;

    @BindView(R.id.userYZM)
    public EditText userYZM;

    @BindView(R.id.getYzmBtn)
    public TextView getYzmBtn;

    /**
     * Built in initHandler from initView on the thread running onCreate. Every callback on this
     * screen reports through it, so toasts, button text changes and finish run on that thread's
     * looper.
     */
    private Handler handler;

    /**
     * Its start receives handler, whose codes 0 and 1 switch the button between the remaining
     * seconds and its label. It is stopped in onDestroy.
     */
    private CountDownTime countdowntime = new CountDownTime();

    /**
     * Parsed copy of the stored USERINFO JSON. It stays null if the stored text is empty or cannot
     * be parsed. Case 2 edits it and writes it back.
     */
    private JsonObject USERINFO = null;

    /**
     * Copied into userPhone at start. The code request reads the field, not this value, so an
     * edited number is the one sent.
     */
    private String mobile;

    private void initHandler() throws Exception {
        handler = new Handler(new Handler.Callback() {
            @Override
            public boolean handleMessage(Message msg) {
                switch (msg.what) {
                    // A refusal and a failed request both land here with the same fixed message.
                    // The server's reason is not shown.
                    case -1:
                        Toast failToast = Toast.makeText(BindingZfbActivity.this, "绑定失败", Toast.LENGTH_SHORT);
                        failToast.setGravity(Gravity.CENTER, 0, 0);
                        failToast.show();
                        break;
                    case 0:

                        // arg1 carries the remaining seconds, so 45 shows "45S". While the label
                        // differs from the default text, getYzmClick ignores taps.
                        getYzmBtn.setText(msg.arg1 + "S");
                        break;
                    case 1:

                        // Restoring this exact label text lets getYzmClick accept taps again,
                        // because it compares the button text against this string.
                        getYzmBtn.setText("获取验证码");
                        break;
                    case 2:

                        Toast toast = Toast.makeText(BindingZfbActivity.this, "绑定成功", Toast.LENGTH_SHORT);
                        toast.setGravity(Gravity.CENTER, 0, 0);
                        toast.show();


                        // obj is the data map from the bind reply. A missing alipayid becomes the
                        // text "null" through String.valueOf.
                        String withdraw_to = String.valueOf(((HashMap)msg.obj).get("alipayid")) ;
                        // remove followed by addProperty replaces the old value. The whole object
                        // is then written back, so later reads of USERINFO see the new
                        // withdraw_to.
                        USERINFO.remove("withdraw_to");
                        USERINFO.addProperty("withdraw_to", withdraw_to);
                        SharedPreferencesUtils.put(BindingZfbActivity.this, "USERINFO", new Gson().toJson(USERINFO));

                        finish();

                        break;
                }
                // Returning false lets the Handler fall through to its own handleMessage, which
                // this plain Handler leaves empty.
                return false;
            }
        });
    }

    @Override
    protected void onPause() {
        super.onPause();
    }

    @Override
    @RequiresApi(api = Build.VERSION_CODES.LOLLIPOP)
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.bindingzfbactivity_layout);
        unbinder = ButterKnife.bind(this);
        // Runs after bind because initView writes to the bound userPhone field.
        initView();
    }


    private void initView() {
        try {
            initHandler();
        } catch (Exception e) {
        }
        setTitleName("绑定支付宝");
        // An absent key yields the default empty string, which Gson parses to null.
        String userInfo = String.valueOf(SharedPreferencesUtils.get(this, "USERINFO", ""));
        try {
            USERINFO = new Gson().fromJson(userInfo, JsonObject.class);
        } catch (Exception e) {

        }
        mobile = String.valueOf(SharedPreferencesUtils.get(this, "MOBILE", ""));
        userPhone.setText(mobile);
    }

    @OnClick(R.id.submit)
    public void submit() {
        // The three values are passed exactly as typed, with no trimming or local checks; the
        // server reply alone decides the outcome.
        String username = zfb_username.getText().toString();
        String number = zfb_number.getText().toString();
        String yzm = userYZM.getText().toString();
        MySelfService.getInstance(this).bind_info_zfb(username, number, yzm, new OnLoadLifefulListener<HashMap>(new OnLoadListener<HashMap>() {
            @Override
            public void success(HashMap msg) {
                // Success needs code "0", compared through String.valueOf, and a non-null data
                // map. Any other reply is reported as a failure.
                if ("0".equals(String.valueOf(msg.get("code"))) && msg.get("data") != null) {
                    // Posting instead of acting here keeps view and storage work on the handler's
                    // thread, whatever thread the listener runs on.
                    Message message = new Message();
                    message.obj = msg.get("data");
                    message.what = 2;
                    handler.sendMessage(message);
                } else {
                    Message message = new Message();
                    message.what = -1;
                    handler.sendMessage(message);
                }
            }

            @Override
            public void fail(HashMap map) {
                Message message = new Message();
                message.what = -1;
                handler.sendMessage(message);
            }
        }, this));

    }


    @OnClick(R.id.getYzmBtn)
    public void getYzmClick() {
        // The label doubles as state: a tap starts a request only when the text reads exactly the
        // default label, which means no countdown is showing.
        if ("获取验证码".equals(getYzmBtn.getText().toString().trim())) {
            // Verification runs first. The SMS code is requested only from inside its result
            // callback.
            TxSmsUtils.goSmsVerification(this, userPhone.getText().toString(), new TxSmsUtils.TxSmsListener() {
                @Override
                public void onResult(JSONObject jsonObject) {
                    try {
                        int ret = jsonObject.getInt("ret");
                        // ret 0 means the check passed. The countdown starts, and the ticket,
                        // randstr and appid from the result go to getTxSmsCode together with the
                        // number from the field.
                        if (ret == 0) {
                            // The listener does nothing; the code request is made directly below
                            // instead.
                            countdowntime.start(handler, new CountDownTime.OnExecuteChangeListerner() {
                                @Override
                                public void execute() {

                                }
                            });
                            String ticket = jsonObject.getString("ticket");
                            String appid = jsonObject.getString("appid");
                            String randstr = jsonObject.getString("randstr");
                            LoginService.getInstance(BindingZfbActivity.this).getTxSmsCode(userPhone.getText().toString(), LoginService.SMS_TYPE_UPDATE, "", ticket, randstr, appid);
                        } else {
                            // Any other ret shows the info text, or a fixed retry message when
                            // info is empty. A missing key throws a JSONException, which is caught
                            // below, so no toast is shown.
                            if (TextUtils.isEmpty(jsonObject.getString("info"))) {
                                ToastUtils.showCenter(BindingZfbActivity.this, "验证失败,请重试");
                            } else {
                                ToastUtils.showCenter(BindingZfbActivity.this, jsonObject.getString("info"));
                            }
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            });
        }
    }


    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Stops the countdown so it no longer posts to handler after the screen is destroyed.
        if (countdowntime != null) {
            countdowntime.stop();
        }
    }

    @Override
    public void onClick(View v) {

    }

}
