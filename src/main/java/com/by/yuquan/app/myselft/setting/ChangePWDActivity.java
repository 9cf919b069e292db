/*
 * Deprecated screen that resets the password with an SMS code. The mobile number stored in
 * USERINFO fills a disabled phone field, the code button starts a countdown whose callback
 * requests the code, and submit checks the inputs before calling reSetPWD. Reset results and
 * countdown ticks reach the views only through the handler built in initView. A successful reset
 * shows a toast and closes the screen without writing anything to storage.
 */
package com.by.yuquan.app.myselft.setting;

import android.annotation.TargetApi;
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
import com.by.yuquan.app.service.LoginService;
import com.by.yuquan.base.CountDownTime;
import com.by.yuquan.base.PhoneUtil;
import com.by.yuquan.base.SharedPreferencesUtils;
import com.by.yuquan.base.liftful.OnLoadLifefulListener;
import com.by.yuquan.base.liftful.OnLoadListener;
import com.google.gson.Gson;
import com.google.gson.JsonObject;

import java.util.HashMap;

/**
 * 更改密码
 */
@Deprecated
public class ChangePWDActivity extends BaseActivity {

    /**
     * Bound to the userPhone view. initView disables it and makes it unfocusable, so it only
     * displays mobile.
     */
    @BindView(R.id.userPhone)
    public EditText userOldPhone;

    @BindView(R.id.userYZM)
    public EditText userYZM;

    @BindView(R.id.userNewPWD)
    public EditText userNewPWD;

    @BindView(R.id.getYzmBtn)
    public TextView getYzmBtn;

    private Handler handler;

    /**
     * Empty when no user is stored; otherwise it holds the stored mobile with its quotes removed.
     */
    private String mobile = "";

    /**
     * Read only once, in onCreate, to take the mobile number from it.
     */
    private JsonObject USERINFO = null;

    /**
     * Its listener sends the code request. It is stopped in onDestroy.
     */
    private CountDownTime countdowntime = new CountDownTime();

    private void initHandler() throws Exception {
        handler = new Handler(new Handler.Callback() {
            @Override
            public boolean handleMessage(Message msg) {
                // Codes: -1 password reset refused with the reason in obj, 0 countdown tick with
                // seconds in arg1, 1 countdown ended, 2 password reset succeeded.
                switch (msg.what) {
                    case -1:
                        Toast failToast = Toast.makeText(ChangePWDActivity.this, String.valueOf(msg.obj), Toast.LENGTH_SHORT);
                        failToast.setGravity(Gravity.CENTER, 0, 0);
                        failToast.show();
                        break;
                    case 0:

                        getYzmBtn.setText(msg.arg1 + "S");
                        break;
                    case 1:

                        getYzmBtn.setText("获取验证码");
                        break;
                    case 2:

                        Toast toast = Toast.makeText(ChangePWDActivity.this, "密码修改成功", Toast.LENGTH_SHORT);
                        toast.setGravity(Gravity.CENTER, 0, 0);
                        toast.show();

                        // Nothing is written to storage before closing.
                        finish();


                        break;
                }
                return false;
            }
        });
    }

    @Override
    protected void onPause() {
        super.onPause();
    }

    @Override
    @TargetApi(Build.VERSION_CODES.LOLLIPOP)
    @RequiresApi(api = Build.VERSION_CODES.LOLLIPOP)
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.changepwdactivity_layout);
        // Binding must come before initView, which writes to the bound fields.
        unbinder = ButterKnife.bind(this);
        String userInfo = String.valueOf(SharedPreferencesUtils.get(this, "USERINFO", ""));
        try {
            USERINFO = new Gson().fromJson(userInfo, JsonObject.class);
        } catch (Exception e) {
           return;
        }
        // The JSON form of mobile carries quotes, which are stripped; a missing key gives the text
        // null. With no stored user (an empty string parses to null) the number stays empty.
        mobile = USERINFO == null ? "" : String.valueOf(USERINFO.get("mobile")).replace("\"", "");
        // Runs after mobile is set, so the disabled field shows the number.
        initView();
    }


    @OnClick(R.id.getYzmBtn)
    public void getYzmBtn(View v) {
        // Every tap calls start; the button text is not checked here.
        countdowntime.start(handler, new CountDownTime.OnExecuteChangeListerner() {
            @Override
            public void execute() {
                // 获取验证码
                LoginService.getInstance(ChangePWDActivity.this).getSmsCode(mobile, LoginService.SMS_TYPE_RESET);
            }
        });
    }

    @OnClick(R.id.submit)
    public void submit() {
        String phone = userOldPhone.getText().toString();
        // The checks run in order and stop at the first failure: phone format, empty password,
        // password shorter than 6, password longer than 32, empty code. For example, a 5-character
        // password shows the under-6 message and nothing is sent.
        if (!PhoneUtil.isMobileNO(phone)) {
            Toast toast = Toast.makeText(this, "请输入正确的手机号码", Toast.LENGTH_SHORT);
            toast.setGravity(Gravity.CENTER, 0, 0);
            toast.show();
        } else {
            // Trimmed before the length checks, so "  abc123  " counts as 6 characters and passes.
            String pwd = userNewPWD.getText().toString().trim();
            if (TextUtils.isEmpty(pwd)) {
                Toast toast = Toast.makeText(this, "密码不能为空", Toast.LENGTH_SHORT);
                toast.setGravity(Gravity.CENTER, 0, 0);
                toast.show();
            } else {
                if (pwd.length() < 6) {
                    Toast toast = Toast.makeText(this, "密码不能小于6位", Toast.LENGTH_SHORT);
                    toast.setGravity(Gravity.CENTER, 0, 0);
                    toast.show();
                } else {
                    // Accepted lengths are 6 to 32 inclusive.
                    if (pwd.length() > 32) {
                        Toast toast = Toast.makeText(this, "密码不能大于32位", Toast.LENGTH_SHORT);
                        toast.setGravity(Gravity.CENTER, 0, 0);
                        toast.show();
                    } else {
                        String sms_code = userYZM.getText().toString().trim();
                        if (TextUtils.isEmpty(sms_code)) {
                            Toast toast = Toast.makeText(this, "验证码不能为空", Toast.LENGTH_SHORT);
                            toast.setGravity(Gravity.CENTER, 0, 0);
                            toast.show();
                        } else {
                            // The same pwd goes as both password arguments, with the stored mobile
                            // rather than the field text. A refusal or failure shows its msg.
                            LoginService.getInstance(this).reSetPWD(mobile, sms_code, pwd, pwd, new OnLoadLifefulListener<HashMap>(new OnLoadListener<HashMap>() {
                                @Override
                                public void success(HashMap msg) {
                                    // Any code other than "0" goes to fail, so the server's msg is
                                    // shown through what -1.
                                    if ("0".equals(String.valueOf(msg.get("code")))) {
                                        handler.sendEmptyMessage(2);
                                    } else {
                                        fail(msg);
                                    }
                                }

                                @Override
                                public void fail(HashMap map) {
                                    handler.sendMessage(handler.obtainMessage(-1, map.get("msg")));
                                }
                            }, this));
                        }
                    }
                }
            }
        }

    }


    private void initView() {
        setTitleName("修改密码");

        // The number can't be edited here, yet submit still runs the phone-format check on this
        // field's text.
        userOldPhone.setEnabled(false);
        userOldPhone.setFocusable(false);
        userOldPhone.setText(mobile);

        try {
            // Builds the handler that the countdown and the reset callbacks post to.
            initHandler();
        }catch (Exception e){

        }
    }

    @Override
    public void onClick(View v) {

    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Stops the countdown so it no longer posts to handler after the screen is destroyed.
        if (countdowntime != null) {
            countdowntime.stop();
        }
    }


}
