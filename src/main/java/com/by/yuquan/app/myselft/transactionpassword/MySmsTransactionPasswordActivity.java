/*
 * Gates changing the transaction password behind an SMS code sent to the mobile number stored in
 * shared preferences, which is shown with its middle digits masked. Tapping the SMS label runs a
 * captcha through TxSmsUtils. When the captcha passes, a countdown starts on the shared handler
 * and LoginService is asked to send the code. When the input reaches four characters, the code is
 * checked with the server. A returned code of 0 opens MyTransactionPasswordActivity with the typed
 * code as the sms extra and closes this screen. The handler drives the label's text and colour,
 * and onDestroy stops the countdown.
 */
package com.by.yuquan.app.myselft.transactionpassword;

import android.content.Intent;
import android.graphics.Color;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.annotation.Nullable;
import android.support.annotation.RequiresApi;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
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
import com.by.yuquan.base.ClickUtils;
import com.by.yuquan.base.CountDownTime;
import com.by.yuquan.base.PhoneUtil;
import com.by.yuquan.base.SharedPreferencesUtils;
import com.by.yuquan.base.liftful.OnLoadLifefulListener;
import com.by.yuquan.base.liftful.OnLoadListener;

import java.util.HashMap;

import org.json.JSONObject;

public class MySmsTransactionPasswordActivity extends BaseActivity {

    /**
     * The three views below are assigned by MySmsTransactionPasswordActivity_ViewBinding when
     * ButterKnife.bind runs in onCreate, and are set back to null by its unbind.
     */
    @BindView(R.id.tv_mobile)
    TextView tvMobile;
    @BindView(R.id.et_yzm)
    EditText etYzm;
    @BindView(R.id.tv_sms)
    TextView tvSms;
    //验证码倒计时
    private CountDownTime countdowntime = new CountDownTime();//倒计时
    /**
     * Created in dealData on the thread running onCreate, so its messages and posted runnables run
     * on the UI thread; the countdown ticks arrive here and verification results are posted here.
     */
    private Handler handler;
    /**
     * Stored mobile number read once in dealData; it is the empty string when nothing is saved.
     */
    private String mobile;

    @Override
    @RequiresApi(api = Build.VERSION_CODES.LOLLIPOP)
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_my_sms_transaction_password);
        // Binding must happen before initView and dealData, because both touch the bound views;
        // the returned Unbinder is kept in the base class field.
        unbinder = ButterKnife.bind(this);
        initView();
        dealData();
    }

    private void initView() {
        setTitleName("修改交易密码");
        etYzm.setText("");
    }

    private void dealData() {
        //获取验证码倒计时
        handler = new Handler(new Handler.Callback() {
            @Override
            public boolean handleMessage(Message msg) {
                try {
                    // what 0 is a countdown tick: the label turns grey and shows arg1 followed by
                    // S, so arg1 45 shows 45S; what 1 restores the red prompt, the exact text
                    // onViewClicked checks before allowing another request.
                    switch (msg.what) {
                        case 0:
                            tvSms.setTextColor(Color.parseColor("#FF999999"));
                            tvSms.setText(msg.arg1 + "S");
                            break;
                        case 1:
                            tvSms.setTextColor(Color.parseColor("#D92121"));
                            tvSms.setText("获取验证码");
                            break;
                        default:
                            break;
                    }
                } catch (Exception e) {

                }
                return false;
            }
        });

        // String.valueOf turns the stored value into text; the empty default makes maskMobile
        // return an empty label.
        mobile = String.valueOf(SharedPreferencesUtils.get(this, "MOBILE", ""));
        tvMobile.setText(maskMobile(mobile));

        etYzm.addTextChangedListener(new MyTextWatcher());
    }

    //隐藏手机号中间四位
    private String maskMobile(String mobile) {
        // Keeps characters 0 to 2 and 7 to 10, so 12345678901 becomes 123****8901; characters past
        // the eleventh are dropped, and a number shorter than eleven throws inside the try, which
        // leaves the empty string as the result.
        String str = "";
        try {
            if (!TextUtils.isEmpty(mobile)) {
                String firstStr = mobile.substring(0, 3);//前三位
                String lastStr = mobile.substring(7, 11);//后四位
                str = firstStr + "****" + lastStr;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return str;
    }


    //验证码text改变
    class MyTextWatcher implements TextWatcher {
        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {
        }

        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {
        }

        @Override
        public void afterTextChanged(Editable s) {
            // Verification fires each time the text becomes exactly four characters, so deleting
            // and retyping a digit sends it again; other lengths do nothing.
            if (s.length() == 4) {
                etYzm.setEnabled(true);
                etYzm.setFocusable(true);
                //验证
                requestVerifyYZM(s);
                return;
            }
        }

    }

    @Override
    public void onClick(View v) {

    }

    @OnClick({ R.id.tv_sms})
    public void onViewClicked() {
        // Nothing below runs unless ClickUtils.isFastClick returns true.
        if (ClickUtils.isFastClick()) {
            if (!PhoneUtil.isMobileNO(mobile)) {
                Toast toast = Toast.makeText(this, "手机号码异常，请重试", Toast.LENGTH_SHORT);
                toast.setGravity(Gravity.CENTER, 0, 0);
                toast.show();
                return;
            }

            // While the countdown shows seconds, the label differs from the prompt text, so taps
            // start no new captcha until handler message 1 restores it.
            if ("获取验证码".equals(tvSms.getText().toString().trim())) {
                TxSmsUtils.goSmsVerification(this, mobile, new TxSmsUtils.TxSmsListener() {
                    @Override
                    public void onResult(JSONObject jsonObject) {
                        try {
                            // A missing ret or info key throws JSONException, which is only
                            // logged; for non-zero ret the server's info text is shown, or a fixed
                            // retry message when it is empty.
                            int ret = jsonObject.getInt("ret");
                            // On success the countdown starts before the send request is made, so
                            // the label locks even if sending then fails.
                            if (ret == 0) {
                                //需要短信验证码、
                                countdowntime.start(handler, new CountDownTime.OnExecuteChangeListerner() {
                                    @Override
                                    public void execute() {
                                    }
                                });

                                // The captcha's ticket, appid and randstr are forwarded to
                                // getTxSmsCodeV2_1; its empty first argument is the scenario,
                                // which that method does not send, and no listener is passed, so
                                // this screen never learns whether the SMS went out.
                                String ticket = jsonObject.getString("ticket");
                                String appid = jsonObject.getString("appid");
                                String randstr = jsonObject.getString("randstr");



                                ///获取短信验证码
                                LoginService.getInstance(MySmsTransactionPasswordActivity.this).getTxSmsCodeV2_1("",ticket, randstr, appid);

                            } else {

                                if (TextUtils.isEmpty(jsonObject.getString("info"))) {
                                    ToastUtils.showCenter(MySmsTransactionPasswordActivity.this, "验证失败,请重试");
                                } else {
                                    ToastUtils.showCenter(MySmsTransactionPasswordActivity.this, jsonObject.getString("info"));
                                }
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }
                });


            }
        }
    }


    private void getSmsCode() {
        OnLoadLifefulListener<HashMap> lifefulListener = new OnLoadLifefulListener<HashMap>(new OnLoadListener<HashMap>() {
            @Override
            public void success(HashMap v) {

            }

            @Override
            public void fail(HashMap v) {

            }
        }, this);
        LoginService.getInstance(this).getSmsCodeV2_1(lifefulListener);
    }


    ///核对验证码
    private void requestVerifyYZM(Editable s) {
        //验证
        OnLoadLifefulListener<HashMap> listener = new OnLoadLifefulListener<HashMap>(new OnLoadListener<HashMap>() {
            @Override
            public void success(HashMap v) {

                // The result is posted to the UI handler before it touches views or starts the
                // next screen.
                handler.post(new Runnable() {
                    @Override
                    public void run() {
                        try {
                            // String.valueOf turns a missing code into the text null, so only an
                            // explicit 0 counts as success; any other code leaves the screen
                            // unchanged.
                            String code = String.valueOf(v.get("code"));
                            if ("0".equals(code)) {
                                //验证成功，可以修改
                                Intent intent = new Intent(MySmsTransactionPasswordActivity.this, MyTransactionPasswordActivity.class);
                                // The extra is read from the field when the result arrives, not
                                // from the four characters that were sent.
                                intent.putExtra("sms", etYzm.getText().toString().trim());
                                startActivity(intent);
                                finish();
                            }

                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }
                });


            }

            @Override
            public void fail(HashMap v) {

            }
        }, this);
        // String.valueOf copies the Editable's current text into the request.
        LoginService.getInstance(this).verifySmsCode(String.valueOf(s), listener);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Stopping the countdown here ends its ticks to the handler once the views are gone.
        if (countdowntime != null) {
            countdowntime.stop();
        }
    }
}
