/*
 * Signs a user in, or binds a phone number to an account, using the phone number, an SMS code and
 * an optional invitation code. Tapping the code label runs a TxSmsUtils verification, then asks
 * LoginService to send the code and starts a countdown that `handler` shows on that label. The
 * next button either submits straight away (checkUserInfoToast) or, when an invitation code is
 * entered, opens MyInviterDetailActivity with the entered values. A camera scan fills the
 * invitation field by resolving the scanned text through InvitecodeView. Intent extras read in
 * dealData choose between binding and login and control the skip button.
 */
package com.by.yuquan.app.login;

import android.Manifest;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Color;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.annotation.RequiresApi;
import android.support.v4.app.ActivityCompat;
import android.support.v4.content.ContextCompat;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.by.yuquan.app.ActivityManager;
import com.by.yuquan.app.MainTabAcitivity;
import com.by.yuquan.app.R;
import com.by.yuquan.app.base.BaseActivity;
import com.by.yuquan.app.base.utils.ToastUtils;
import com.by.yuquan.app.base.utils.TxSmsUtils;
import com.by.yuquan.app.base.zxing.android.CaptureActivity;
import com.by.yuquan.app.component.model.Linked;
import com.by.yuquan.app.component.util.BottonTabUtils;
import com.by.yuquan.app.service.LoginService;
import com.by.yuquan.app.service.MySelfService;
import com.by.yuquan.app.view.InvitecodeView;
import com.by.yuquan.base.CountDownTime;
import com.by.yuquan.base.ImageUtils;
import com.by.yuquan.base.PhoneUtil;
import com.by.yuquan.base.SharedPreferencesUtils;
import com.by.yuquan.base.liftful.OnLoadLifefulListener;
import com.by.yuquan.base.liftful.OnLoadListener;
import com.google.gson.Gson;

import java.util.HashMap;

import org.json.JSONObject;

/**
 * Login or bind screen; the view fields below are null until ButterKnife.bind runs in onCreate.
 */
public class MyLoginMobileActivity extends BaseActivity {


    @BindView(R.id.et_account)
    EditText etAccount;
    @BindView(R.id.et_verification_code)
    EditText etVerificationCode;
    @BindView(R.id.tv_verification_code)
    TextView tvVerificationCode;
    @BindView(R.id.rl_go_next)
    RelativeLayout rlGoNext;
    @BindView(R.id.right_text)
    TextView rightText;
    @BindView(R.id.right_text_layout)
    LinearLayout rightTextLayout;
    /**
     * Filled either by typing or by the scan result in onActivityResult; checkUserInfoToast and
     * lookInviter read it trimmed.
     */
    @BindView(R.id.et_invitation_code)
    EditText etInvitationCode;
    /**
     * Row holding the invitation field; initView hides it and only a server reply with
     * isShowInvite "1" shows it again.
     */
    @BindView(R.id.ll_invite)
    LinearLayout llInvite;
    /**
     * Container that receives the InvitecodeView built in onCreate.
     */
    @BindView(R.id.invitecodeview_layout)
    LinearLayout invitecodeview_layout;

    @BindView(R.id.iv_logo)
    ImageView iv_logo;

    /**
     * Read from the intent in dealData; when true the right-hand title text becomes a skip button.
     */
    private boolean isAllowJump; // 是否允许跳过
    /**
     * Read from the intent in dealData; checkUserInfoToast uses it to pick myBindMobile over
     * myMobileLogin, and lookInviter passes it on to the next screen.
     */
    private boolean isBind; // 是否是绑定手机

    /**
     * Used both as the camera permission request code and as the request code for the scanner
     * activity; the two results arrive in different callbacks, so sharing the value does not mix
     * them up.
     */
    private final int REQUEST_CODE_SCAN = 1; // 扫码

    /**
     * Extra key under which the scanner's result intent carries the scanned text.
     */
    private final String DECODED_CONTENT_KEY = "codedContent";
    private final String DECODED_BITMAP_KEY = "codedBitmap";
    /**
     * Drives the resend countdown through `handler`; onDestroy stops it.
     */
    private CountDownTime countdowntime = new CountDownTime();

    /**
     * Built in onCreate and used in onActivityResult to turn scanned text into the invitation
     * code.
     */
    private InvitecodeView invitecodeView;

    @Override
    @RequiresApi(api = Build.VERSION_CODES.LOLLIPOP)
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        // The order matters: views must be bound before the InvitecodeView is added to its
        // container and before initView and dealData touch any bound field.
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_my_login_phone);
        // The binder is kept in the inherited `unbinder` field.
        unbinder = ButterKnife.bind(this);
        invitecodeView = new InvitecodeView(this);
        invitecodeview_layout.addView(invitecodeView);
        initView();
        dealData();
    }
    /**
     * Token taken from the intent; in bind mode, when non-empty, it is sent instead of the TOKEN
     * stored in preferences.
     */
    private String WxIntoToken;

    /**
     * Reads the launch extras; both booleans default to false, so a plain launch means login mode
     * with no skip button.
     */
    private void dealData() {
        WxIntoToken = getIntent().getStringExtra("WxIntoToken");
        isAllowJump = getIntent().getBooleanExtra("isAllowJump", false);
        isBind = getIntent().getBooleanExtra("isBind", false);
        if (isAllowJump) {
            rightText.setText("跳过");
            rightText.setTextColor(ContextCompat.getColor(this, R.color.color_ff666666));
            rightTextLayout.setVisibility(View.VISIBLE);
            // Skipping opens the target from BottonTabUtils.isOneTab when there is one and keeps
            // this screen; otherwise it opens MainTabAcitivity and finishes.
            rightText.setOnClickListener(v -> {
                Linked linked = BottonTabUtils.isOneTab();
                if (linked != null) {
                    ActivityManager.getInstance().startActivity(this, linked);
                } else {
                    Intent intent = new Intent(this, MainTabAcitivity.class);
                    startActivity(intent);
                    finish();
                }
            });
        }
    }

    @Override
    public void onClick(View v) {

    }

    private void initView() {
        setTitleName("");
        ImageUtils.setBigImgBackground(this,iv_logo,R.mipmap.logo);


        // Created on the thread running onCreate, so work posted to it from network callbacks runs
        // there and may touch views; it must exist before any request that posts to it is started.
        handler=new Handler(new Handler.Callback() {
            @Override
            public boolean handleMessage(Message msg) {
                try {
                    // Message 0 shows the remaining seconds in grey, for example arg1 = 45 gives
                    // the label "45S"; message 1 restores the red "获取验证码" text, which is what
                    // re-enables requesting a new code.
                    switch (msg.what){
                        case 0:
                            int times = msg.arg1;//获取到计时秒数
                            tvVerificationCode.setTextColor(Color.parseColor("#FF999999"));
                            tvVerificationCode.setText(times+"S");
                            break;
                        case 1:
                            tvVerificationCode.setTextColor(Color.parseColor("#D92121"));
                            tvVerificationCode.setText("获取验证码");
                            break;
                    }
                }catch (Exception e){}
                // Returning false also lets the Handler's own handleMessage run, which does
                // nothing for a Handler created without a subclass.
                return false;
            }
        });

        // Hidden until a code request reply asks for it.
        llInvite.setVisibility(View.GONE);
    }

    private void getSmsCodeV2() {
        String mobile=etAccount.getText().toString();
        LoginService.getInstance(this).getSmsCodeV2(mobile, new OnLoadLifefulListener<HashMap>(new OnLoadListener<HashMap>() {
            @Override
            public void success(HashMap msg) {
                handler.post(new Runnable() {
                    @Override
                    public void run() {
                        try {
                            HashMap map = (HashMap) msg.get("data");
                            if (map!=null){
                                String isShowInvite=String.valueOf(map.get("isShowInvite"));
                                if ("1".equals(isShowInvite)){
                                    llInvite.setVisibility(View.VISIBLE);
                                }else if ("0".equals(isShowInvite)){
                                    llInvite.setVisibility(View.GONE);
                                }
                            }
                        }catch (Exception e){
                            e.printStackTrace();
                        }
                    }
                });
            }

            @Override
            public void fail(HashMap map) {

            }
        },this));
    }


    /**
     * Click handler wired by the binding class for the code label, the next button and the scan
     * icon.
     */
    @OnClick({R.id.tv_verification_code, R.id.rl_go_next,R.id.iv_scan})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.iv_scan: // 扫码
                // Without camera permission it is requested first, and onRequestPermissionsResult
                // opens the scanner once it is granted.
                if (ContextCompat.checkSelfPermission(this, Manifest.permission.CAMERA) != PackageManager.PERMISSION_GRANTED) {
                    // 申请一个（或多个）权限，并提供用于回调返回的获取码（用户定义）
                    ActivityCompat.requestPermissions(this, new String[]{Manifest.permission.CAMERA}, REQUEST_CODE_SCAN);
                }else{
                    goScan();
                }
                break;

            case R.id.rl_go_next: // 登录或查看邀请人
                String etInvitationCodeStr = etInvitationCode.getText().toString().trim();
                // With no invitation code the data is submitted at once; with one, the inviter
                // screen is shown first and receives all three values.
                if (TextUtils.isEmpty(etInvitationCodeStr)) {
                    checkUserInfoToast();
                } else {
                    String etAccountStr = etAccount.getText().toString().trim();
                    String etVerificationCodeStr = etVerificationCode.getText().toString().trim();
                    lookInviter(etAccountStr, etVerificationCodeStr, etInvitationCodeStr);
                }
                break;
            case R.id.tv_verification_code:

                String mobile = etAccount.getText().toString();
                // Requires a valid number before anything else, so an invalid number never reaches
                // the verification step.
                if (!PhoneUtil.isMobileNO(mobile)) {
                    ToastUtils.showCenter(this, "请输入正确的手机号");
                    return;
                }
                // The label text doubles as the countdown state: while it shows "NS" this check
                // fails and the tap is ignored, so a new code can only be requested after message
                // 1 resets the label.
                if ("获取验证码".equals(tvVerificationCode.getText().toString().trim())){
                    TxSmsUtils.goSmsVerification(this, mobile, new TxSmsUtils.TxSmsListener() {
                        @Override
                        public void onResult(JSONObject jsonObject) {
                            try {
                                // A ret of 0 means the verification step passed; any other value
                                // takes the toast branch below.
                                int ret = jsonObject.getInt("ret");
                                if (ret == 0) {
                                    // The countdown starts as soon as verification passes, before
                                    // the server has answered the SMS request.
                                    countdowntime.start(handler, new CountDownTime.OnExecuteChangeListerner() {
                                        @Override
                                        public void execute() {
                                        }
                                    });

                                    // getString throws when a field is absent, which ends in the
                                    // outer catch with no request sent.
                                    String ticket = jsonObject.getString("ticket");
                                    String appid = jsonObject.getString("appid");
                                    String randstr = jsonObject.getString("randstr");

                                    // The verification ticket, random string and app id go to the
                                    // server along with the number; the second argument is an
                                    // empty string.
                                    LoginService.getInstance(MyLoginMobileActivity.this).getCaptchaSmsVerifycode(mobile, "", ticket, randstr,appid, new OnLoadListener<HashMap>() {
                                        @Override
                                        public void success(HashMap success) {
                                            handler.post(new Runnable() {
                                                @Override
                                                public void run() {
                                                    try {
                                                        // String.valueOf turns a missing key into the text
                                                        // "null", which is why that text is filtered out as
                                                        // well as the empty string.
                                                        String msg = String.valueOf(success.get("msg"));
                                                        if (!TextUtils.isEmpty(msg) && !("null".equals(msg))){
                                                            ToastUtils.showCenter(MyLoginMobileActivity.this, msg);
                                                        }

                                                        String code = String.valueOf(success.get("code"));
                                                        // Only code "0" may change the invitation row; any
                                                        // message was already shown above whatever the code.
                                                        if ("0".equals(code)) {

                                                            HashMap map = (HashMap) success.get("data");
                                                            if (map!=null){
                                                                // "1" shows the invitation row and "0" hides it; a
                                                                // missing key becomes "null" and any other value
                                                                // leaves the row as it was.
                                                                String isShowInvite=String.valueOf(map.get("isShowInvite"));
                                                                if ("1".equals(isShowInvite)){
                                                                    llInvite.setVisibility(View.VISIBLE);
                                                                }else if ("0".equals(isShowInvite)){
                                                                    llInvite.setVisibility(View.GONE);
                                                                }
                                                            }
                                                        }
                                                    } catch (Exception e) {
                                                        e.printStackTrace();
                                                    }
                                                }
                                            });
                                        }

                                        @Override
                                        public void fail(HashMap error) {
                                            // A failure only shows the server message; the
                                            // countdown already running is left to finish on its
                                            // own.
                                            handler.post(new Runnable() {
                                                @Override
                                                public void run() {
                                                    try {
                                                        String msg = String.valueOf(error.get("msg"));
                                                        if (!TextUtils.isEmpty(msg) && !("null".equals(msg))) { // 失败信息
                                                            ToastUtils.showCenter(MyLoginMobileActivity.this, msg);
                                                        }
                                                    } catch (Exception e) {
                                                        e.printStackTrace();
                                                    }
                                                }
                                            });
                                        }
                                    });
                                } else {
                                    // An absent "info" reads as empty and gets the retry toast.
                                    if (TextUtils.isEmpty(jsonObject.optString("info"))) {
                                        ToastUtils.showCenter(MyLoginMobileActivity.this, "验证失败,请重试");
                                    } else {
                                        ToastUtils.showCenter(MyLoginMobileActivity.this, jsonObject.optString("info"));
                                    }
                                }
                            } catch (Exception e) {
                                e.printStackTrace();
                            }
                        }
                    });
                }
                break;
        }
    }


    /**
     * Assigned in initView; every network callback in this class posts its UI work here.
     */
    private Handler handler;

    /**
     * Checks the number, then the SMS code, then the invitation code; the first failing check
     * shows a toast and stops, so the inviter screen opens only with all three present.
     */
    private void lookInviter(String mobile, String sms_code, String invite_code) {
        if (!PhoneUtil.isMobileNO(mobile)) {
            Toast.makeText(this, "请输入正确的手机号", Toast.LENGTH_SHORT).show();
            return;
        }
        if (TextUtils.isEmpty(sms_code)) {
            Toast.makeText(this, "验证码错误", Toast.LENGTH_SHORT).show();
            return ;
        }
        if (TextUtils.isEmpty(invite_code)) {
            Toast.makeText(this, "验证码为空", Toast.LENGTH_SHORT).show();
            return ;
        }

        // Passes on the entered values together with the bind flag and the WeChat token, so the
        // next screen has what it needs to finish the same login or bind.
        Intent intent = new Intent(this, MyInviterDetailActivity.class);
        intent.putExtra("mobile", mobile);
        intent.putExtra("sms_code", sms_code);
        intent.putExtra("invite_code", invite_code);
        intent.putExtra("isBind",isBind);
        intent.putExtra("WxIntoToken", WxIntoToken);
        startActivity(intent);
    }


    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == REQUEST_CODE_SCAN && resultCode == RESULT_OK) {
            if (data != null) {
                try {
                    // The field is cleared first, so a failed lookup leaves it empty rather than
                    // holding an older code.
                    etInvitationCode.setText("");
                    String shortUrl = data.getStringExtra(DECODED_CONTENT_KEY);
                    if (!TextUtils.isEmpty(shortUrl)){
                        // The scanned text is passed to InvitecodeView, and whatever it passes
                        // back is written into the invitation field.
                        invitecodeView.getLongUrlFormShort(shortUrl, new InvitecodeView.OnUrlChangedLister() {
                            @Override
                            public void onChanged(String url) {
                                // An empty reply or the text "null" counts as failure and only
                                // shows a toast.
                                if (TextUtils.isEmpty(url)||"null".equals(url)){
                                    Toast.makeText(MyLoginMobileActivity.this,"获取邀请码失败",Toast.LENGTH_SHORT).show();
                                }else{
                                    etInvitationCode.setText(url);
                                }
                            }
                        });
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }
    }



    /**
     * 请求手机号扫码
     * @param code
     */
    private void requestMobileScan(String code) {
        LoginService.getInstance(this).getMobileScanYqm(code, new OnLoadLifefulListener<HashMap>(new OnLoadListener<HashMap>() {
            @Override
            public void success(HashMap msg) {
                String codeValue = String.valueOf(msg.get("code"));
                if ("0".equals(codeValue)) {
                    handler.post(new Runnable() {
                        @Override
                        public void run() {
                            try {
                                HashMap map = (HashMap) msg.get("data");
                            } catch (Exception e) {
                                e.printStackTrace();
                            }
                        }
                    });
                }
            }

            @Override
            public void fail(HashMap map) {

            }
        },this));
    }



    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        switch (requestCode) {
            case REQUEST_CODE_SCAN:
                if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                    goScan();
                } else {
                    Toast.makeText(this, "你拒绝了权限申请，无法打开相机扫码哟！", Toast.LENGTH_SHORT).show();
                }
                break;
            default:
                break;
        }
    }
    /**
     * Opens the scanner expecting a result, which arrives in onActivityResult under
     * REQUEST_CODE_SCAN.
     */
    private void goScan() {
        Intent intent = new Intent(this, CaptureActivity.class);
        startActivityForResult(intent, REQUEST_CODE_SCAN);
    }

    /**
     * Validates the number and the SMS code, then submits either a bind or a login; the invitation
     * code goes along as typed, empty included.
     */
    private void checkUserInfoToast() {
        String etAccountStr = etAccount.getText().toString().trim();
        String etVerificationCodeStr = etVerificationCode.getText().toString().trim();
        String etInvitationCodeStr = etInvitationCode.getText().toString().trim();

        if (!PhoneUtil.isMobileNO(etAccountStr)) {
            Toast.makeText(this, "请输入正确的手机号", Toast.LENGTH_SHORT).show();
            return;
        }

        if (etVerificationCodeStr == null || "".equals(etVerificationCodeStr)) {
            Toast.makeText(this, "验证码错误", Toast.LENGTH_SHORT).show();
            return;
        }

        // In bind mode the WeChat token from the intent takes priority; without it the TOKEN saved
        // in preferences is used, defaulting to "" when none was saved.
        if(isBind){
            String token="";
            if(TextUtils.isEmpty(WxIntoToken)){
                token= String.valueOf(SharedPreferencesUtils.get(this, "TOKEN", ""));
            }else{
                token=WxIntoToken;
            }

            LoginService.getInstance(this).myBindMobile(token,etAccountStr, etVerificationCodeStr, etInvitationCodeStr, new OnLoadLifefulListener<HashMap>(new OnLoadListener<HashMap>() {
                @Override
                public void success(HashMap msg) {
                    String codeValue = String.valueOf(msg.get("code"));
                    // Only code "0" continues; other codes and the fail callback leave the user on
                    // this screen with no message.
                    if ("0".equals(codeValue)) {
                        handler.post(new Runnable() {
                            @Override
                            public void run() {
                                try {
                                    HashMap map = (HashMap) msg.get("data");
                                    // The whole data map is saved as JSON under USERINFO, and the
                                    // token, uid, mobile and referrer are also saved under their
                                    // own keys for reading elsewhere.
                                    SharedPreferencesUtils.put(MyLoginMobileActivity.this, "USERINFO", new Gson().toJson(map));
                                    SharedPreferencesUtils.put(MyLoginMobileActivity.this, "TOKEN", String.valueOf(map.get("token")));
                                    SharedPreferencesUtils.put(MyLoginMobileActivity.this, "USERID",  String.valueOf(map.get("uid")));
                                    SharedPreferencesUtils.put(MyLoginMobileActivity.this, "MOBILE", String.valueOf(map.get("mobile")));
                                    SharedPreferencesUtils.put(MyLoginMobileActivity.this, "REFERRER", String.valueOf(map.get("referrer")));
                                    // 原生组件判断
                                    Linked linked = BottonTabUtils.isOneTab();
                                    // After binding, this screen is finished only when falling
                                    // back to MainTabAcitivity; when isOneTab returns a target,
                                    // this screen stays open.
                                    if (linked != null) {
                                        ActivityManager.getInstance().startActivity(MyLoginMobileActivity.this, linked);
                                    } else {
                                        Intent intent = new Intent(MyLoginMobileActivity.this, MainTabAcitivity.class);
                                        startActivity(intent);
                                        finish();
                                    }
                                } catch (Exception e) {
                                    e.printStackTrace();
                                }
                            }
                        });
                    }
                }

                @Override
                public void fail(HashMap map) {

                }
            },this));
        }else{
            // Plain login with the same three values; the result handling below matches binding
            // except for the invitation post and the final finish.
            LoginService.getInstance(this).myMobileLogin(etAccountStr, etVerificationCodeStr, etInvitationCodeStr, new OnLoadLifefulListener<HashMap>(new OnLoadListener<HashMap>() {
                @Override
                public void success(HashMap msg) {
                    String codeValue = String.valueOf(msg.get("code"));
                    // Only code "0" continues; other codes and the fail callback give no feedback
                    // here.
                    if ("0".equals(codeValue)) {
                        handler.post(new Runnable() {
                            @Override
                            public void run() {
                                try {
                                    HashMap map = (HashMap) msg.get("data");
                                    SharedPreferencesUtils.put(MyLoginMobileActivity.this, "USERINFO", new Gson().toJson(map));
                                    SharedPreferencesUtils.put(MyLoginMobileActivity.this, "TOKEN", String.valueOf(map.get("token")));
                                    SharedPreferencesUtils.put(MyLoginMobileActivity.this, "USERID",  String.valueOf(map.get("uid")));
                                    SharedPreferencesUtils.put(MyLoginMobileActivity.this, "MOBILE", String.valueOf(map.get("mobile")));
                                    SharedPreferencesUtils.put(MyLoginMobileActivity.this, "REFERRER", String.valueOf(map.get("referrer")));
                                    // 原生组件判断
                                    Linked linked = BottonTabUtils.isOneTab();
                                    if (linked != null) {
                                        ActivityManager.getInstance().startActivity(MyLoginMobileActivity.this, linked);
                                    } else {
                                        Intent intent = new Intent(MyLoginMobileActivity.this, MainTabAcitivity.class);
                                        startActivity(intent);
                                    }

                                    // 提交邀请数据
                                    MySelfService.getInstance(MyLoginMobileActivity.this).postInvitationData(new OnLoadListener<HashMap>() {
                                        @Override
                                        public void success(HashMap msg) {
                                        }

                                        @Override
                                        public void fail(HashMap map) {
                                        }
                                    });


                                    // Login always finishes this screen, whichever target was
                                    // opened above.
                                    finish();
                                } catch (Exception e) {
                                    e.printStackTrace();
                                }
                            }
                        });
                    }
                }

                @Override
                public void fail(HashMap map) {

                }
            },this));
        }

    }

    @Override
    protected void onDestroy() {
        // Stops the countdown before the base class tears down, so it no longer sends messages to
        // `handler`.
        if (countdowntime!=null){
            countdowntime.stop();
        }
        super.onDestroy();
    }
}
