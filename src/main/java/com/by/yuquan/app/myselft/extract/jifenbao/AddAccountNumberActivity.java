/*
 * Form to add or replace the withdrawal account, with SMS verification. initView reads the cached
 * USERINFO JSON and decides whether an account already exists, which sets the title and the later
 * toast. The code button starts a countdown that posts to the shared handler and requests an SMS
 * code for the cached mobile number. Submit checks three fields and calls bind_info_zfb. On
 * success the handler chain runs: message 2 refetches and caches the user info, then message 3
 * shows a toast and finishes the screen. The handler is created in onCreate after initView, so
 * clicks rely on onCreate having finished.
 */
package com.by.yuquan.app.myselft.extract.jifenbao;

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
import com.by.yuquan.app.service.MySelfService;
import com.by.yuquan.base.CountDownTime;
import com.by.yuquan.base.SharedPreferencesUtils;
import com.by.yuquan.base.liftful.OnLoadLifefulListener;
import com.by.yuquan.base.liftful.OnLoadListener;
import com.google.gson.Gson;

import java.util.HashMap;

@Deprecated
public class AddAccountNumberActivity extends BaseActivity {


    @BindView(R.id.getYzmBtn)
    public TextView getYzmBtn;

    @BindView(R.id.zfb_username)
    public EditText zfb_username;

    @BindView(R.id.zfb_number)
    public EditText zfb_number;

    @BindView(R.id.userYZM)
    public EditText userYZM;

    /**
     * Shared by the countdown, the submit callback and getUserInfo. It stays null until
     * initHandler runs.
     */
    private Handler handler;
    /**
     * Set only by initView. It chooses both the title and the success toast text.
     */
    private boolean isEdit = false;
    /**
     * The countdown drives the code button label through handler messages 0 and 1. It is stopped
     * in onDestroy.
     */
    private CountDownTime countdowntime = new CountDownTime();

    @Override
    public void onClick(View v) {

    }


    /**
     * 初始化Handler
     */
    private void initHandler() throws Exception {
        // A Handler built without a Looper uses the calling thread's looper, which is the UI
        // thread when called from onCreate, so it is allowed to update views. Returning false also
        // lets Handler's own handleMessage run.
        handler = new Handler(new Handler.Callback() {
            @Override
            public boolean handleMessage(Message msg) {
                switch (msg.what) {
                    case 0: // 更新倒计时
                        // For example, arg1 = 59 renders as "59S".
                        getYzmBtn.setText(msg.arg1 + "S");
                        break;
                    case 1: // 停止获取验证码倒计时
                        getYzmBtn.setText("获取验证码");
                        break;
                    case 2:// 返回UserInfo后，执行获取UserInfo，存储
                        // The data passed in msg.obj is not read; user info is fetched again
                        // instead.
                        getUserInfo();
                        break;
                    case 3:
                        if (isEdit) {
                            // 修改成功，
                            Toast toast = Toast.makeText(AddAccountNumberActivity.this, "修改成功", Toast.LENGTH_SHORT);
                            toast.setGravity(Gravity.CENTER, 0, 0);
                            toast.show();
                        } else {
                            Toast toast = Toast.makeText(AddAccountNumberActivity.this, "添加成功", Toast.LENGTH_SHORT);
                            toast.setGravity(Gravity.CENTER, 0, 0);
                            toast.show();
                        }
                        finish();
                    default:
                        break;
                }
                return false;
            }
        });
    }

    /**
     * 重新获取Userinfo
     */

    private void getUserInfo() {
        // On success the data map is saved as JSON under USERINFO, replacing the cached copy, and
        // message 3 is posted. If data is null or the call fails, nothing happens and the screen
        // stays open.
        LoginService.getInstance(this).getUserInfo(new OnLoadLifefulListener<>(new OnLoadListener<HashMap>() {
            @Override
            public void success(HashMap msg) {
                //获取UserInfo
                HashMap data = (HashMap) msg.get("data");
                if (data != null) {
                    SharedPreferencesUtils.put(AddAccountNumberActivity.this, "USERINFO", new Gson().toJson(data));
                    handler.sendEmptyMessage(3);
                }
            }
            @Override
            public void fail(HashMap map) {

            }
        }, this));
    }


    @Override
    protected void onPause() {
        super.onPause();
    }

    @Override
    @RequiresApi(api = Build.VERSION_CODES.LOLLIPOP)
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.addaccountnumberactivity_layout);
        unbinder = ButterKnife.bind(this);
        initView();
        // The exception declared by initHandler is caught and ignored here.
        try {
            // 初始化Handler
            initHandler();
        } catch (Exception e) {

        }
    }

    /**
     * Example: cached {"withdraw_to":"abc"} gives isEdit true and the title "更换账号". An empty cache
     * makes Gson return null, so USERINFO.get throws, the throw is caught, and isEdit becomes
     * false.
     */
    private void initView() {
        // 判断是否有赋值
        HashMap<String, Object> USERINFO = null;
        try {
            String userinfo = String.valueOf(SharedPreferencesUtils.get(this, "USERINFO", ""));
            try {
                USERINFO = new Gson().fromJson(userinfo, HashMap.class);
            } catch (Exception e) {
                // On a JSON parse failure the method returns here, before either title is set.
                return;
            }
            try {
                String str = String.valueOf(USERINFO.get("withdraw_to"));
                // A missing or null entry reads as the text "null", which is no account either.
                if (TextUtils.isEmpty(str) || "null".equals(str)) {
                    isEdit = false;
                } else {
                    isEdit = true;
                }
            } catch (Exception e) {
                isEdit = false;
            }
        } catch (Exception e1) {
            isEdit = false;
        }
        if(isEdit){
            setTitleName("更换账号");
        }else {
            setTitleName("添加账号");
        }

    }

    @OnClick(R.id.submit)
    public void onSubmitClick() {
        // The fields are checked in order: name, then account, then code. The first empty one gets
        // a centred toast; only when all three are filled is the request sent.
        String username = zfb_username.getText().toString();
        String number = zfb_number.getText().toString();
        String yzm = userYZM.getText().toString();
        if (TextUtils.isEmpty(username)) {
            Toast toast = Toast.makeText(this, "真实姓名不能为空", Toast.LENGTH_SHORT);
            toast.setGravity(Gravity.CENTER, 0, 0);
            toast.show();
        } else if (TextUtils.isEmpty(number)) {
            Toast toast = Toast.makeText(this, "支付宝账号不能为空", Toast.LENGTH_SHORT);
            toast.setGravity(Gravity.CENTER, 0, 0);
            toast.show();
        } else if (TextUtils.isEmpty(yzm)) {
            Toast toast = Toast.makeText(this, "验证码不能为空", Toast.LENGTH_SHORT);
            toast.setGravity(Gravity.CENTER, 0, 0);
            toast.show();
        } else {
            MySelfService.getInstance(this).bind_info_zfb(username, number, yzm, new OnLoadLifefulListener<>(new OnLoadListener<HashMap>() {
                @Override
                public void success(HashMap msg) {
                    // Only a reply with non-null data moves on to message 2. Failures are ignored
                    // without any message.
                    if(msg.get("data") != null){
                        // 获取UserInfo，存储SharedPerferences

                        Message message = new Message();
                        message.obj = msg.get("data");
                        message.what = 2;
                        handler.sendMessage(message);
                    }

                }

                @Override
                public void fail(HashMap map) {

                }
            }, this));
        }

    }

    @OnClick(R.id.getYzmBtn)
    public void getYzmClick() {
        // Each press calls start with an action. That action reads the cached mobile number and
        // requests a code of type SMS_TYPE_UPDATE, and it returns without a request if the cache
        // cannot be parsed.
        countdowntime.start(handler, new CountDownTime.OnExecuteChangeListerner() {
            @Override
            public void execute() {
                HashMap<String, Object> USERINFO = null;
                String userinfo = String.valueOf(SharedPreferencesUtils.get(AddAccountNumberActivity.this, "USERINFO", ""));
                try {
                    USERINFO = new Gson().fromJson(userinfo, HashMap.class);
                } catch (Exception e) {
                    return;
                }
                // If mobile is absent, String.valueOf sends the text "null" as the number.
                LoginService.getInstance(AddAccountNumberActivity.this).getSmsCode(String.valueOf(USERINFO.get("mobile")), LoginService.SMS_TYPE_UPDATE);
            }
        });
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Stops the countdown that getYzmClick started once the screen is destroyed.
        if (countdowntime != null) {
            countdowntime.stop();
        }
    }
}
