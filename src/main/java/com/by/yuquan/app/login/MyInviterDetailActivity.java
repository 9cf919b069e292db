/*
 * Reads the login fields from the Intent, then looks up and shows the inviter for invite_code when
 * the screen is created. The confirm button sends either a bind or a login with that same invite
 * code. Both requests share one listener, whose reply is posted through handler to the main
 * thread. Code "0" leads to loggedIn; any other code shows the server's msg and leaves the screen
 * open. loggedIn stores the user in SharedPreferences. It then opens the single bottom tab's page
 * when the design has exactly one, and MainTabAcitivity otherwise.
 */
package com.by.yuquan.app.login;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.by.yuquan.app.ActivityManager;
import com.by.yuquan.app.MainTabAcitivity;
import com.by.yuquan.app.R;
import com.by.yuquan.app.base.BaseActivity;
import com.by.yuquan.app.base.utils.ToastUtils;
import com.by.yuquan.app.component.model.Linked;
import com.by.yuquan.app.component.util.BottonTabUtils;
import com.by.yuquan.app.service.LoginService;
import com.by.yuquan.app.service.MySelfService;
import com.by.yuquan.base.SharedPreferencesUtils;
import com.by.yuquan.base.liftful.OnLoadLifefulListener;
import com.by.yuquan.base.liftful.OnLoadListener;
import com.google.gson.Gson;

import java.util.HashMap;

/**
 * Shows the inviter found for the invite code typed on the phone login screen. Confirming logs in
 * (or, with isBind, binds the phone) with that invite code, then stores the user and navigates as
 * MyLoginMobileActivity does.
 */
public class MyInviterDetailActivity extends BaseActivity {

    private ImageView inviter_avatar;
    private TextView inviter_nickname;
    private TextView inviter_code;

    /**
     * Set from the Intent in onCreate; a missing extra leaves its field null, except isBind, which
     * then defaults to false (a login).
     */
    private String mobile;
    private String sms_code;
    private String invite_code;
    private boolean isBind;
    private String WxIntoToken;

    // Created on the main thread; replies arrive on a worker thread and are posted here.
    private Handler handler = new Handler();

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.myinviterdetailactivity_layout);
        setTitleName("确认邀请人");
        inviter_avatar = findViewById(R.id.inviter_avatar);
        inviter_nickname = findViewById(R.id.inviter_nickname);
        inviter_code = findViewById(R.id.inviter_code);
        // Only the confirm button is wired to this listener, so onClick needs no id check.
        findViewById(R.id.inviter_confirm).setOnClickListener(this);

        mobile = getIntent().getStringExtra("mobile");
        sms_code = getIntent().getStringExtra("sms_code");
        invite_code = getIntent().getStringExtra("invite_code");
        isBind = getIntent().getBooleanExtra("isBind", false);
        WxIntoToken = getIntent().getStringExtra("WxIntoToken");

        // Runs once for each creation; a failed lookup leaves the views empty, but confirming
        // still works.
        loadInviter();
    }

    private void loadInviter() {
        LoginService.getInstance(this).getInviteInfo(invite_code, new OnLoadLifefulListener<HashMap>(new OnLoadListener<HashMap>() {
            @Override
            public void success(HashMap msg) {
                handler.post(new Runnable() {
                    @Override
                    public void run() {
                        // Any code other than "0", including one in a fail map, only shows the
                        // message, and the views keep their layout defaults.
                        if (!"0".equals(String.valueOf(msg.get("code")))) {
                            ToastUtils.showCenter(MyInviterDetailActivity.this, String.valueOf(msg.get("msg")));
                            return;
                        }
                        // data must be a map; a missing nickname or invite_code shows as "null",
                        // and the avatar falls back to userlogo when its load fails.
                        HashMap data = (HashMap) msg.get("data");
                        inviter_nickname.setText(String.valueOf(data.get("nickname")));
                        inviter_code.setText("邀请码：" + data.get("invite_code"));
                        Glide.with(MyInviterDetailActivity.this).load(String.valueOf(data.get("avatar")))
                                .placeholder(R.mipmap.userlogo).error(R.mipmap.userlogo).into(inviter_avatar);
                    }
                });
            }

            @Override
            public void fail(HashMap map) {
                success(map);
            }
        }, this));
    }

    @Override
    public void onClick(View v) {
        // One listener serves both branches below, so bind and login replies are handled alike.
        OnLoadListener<HashMap> listener = new OnLoadLifefulListener<HashMap>(new OnLoadListener<HashMap>() {
            @Override
            public void success(HashMap msg) {
                handler.post(new Runnable() {
                    @Override
                    public void run() {
                        if ("0".equals(String.valueOf(msg.get("code")))) {
                            // data must be the user map; loggedIn reads token, uid, mobile and
                            // referrer from it.
                            loggedIn((HashMap) msg.get("data"));
                        } else {
                            ToastUtils.showCenter(MyInviterDetailActivity.this, String.valueOf(msg.get("msg")));
                        }
                    }
                });
            }

            @Override
            public void fail(HashMap map) {
                success(map);
            }
        }, this);
        if (isBind) {
            // The token passed in the Intent when present, otherwise the stored TOKEN.
            String token = TextUtils.isEmpty(WxIntoToken) ? String.valueOf(SharedPreferencesUtils.get(this, "TOKEN", "")) : WxIntoToken;
            // A bind also sends the session token; the login call below takes none.
            LoginService.getInstance(this).myBindMobile(token, mobile, sms_code, invite_code, listener);
        } else {
            LoginService.getInstance(this).myMobileLogin(mobile, sms_code, invite_code, listener);
        }
    }

    /**
     * Stores the user the same way MyLoginMobileActivity does, opens the first screen and closes
     * this one. Only a login (not a bind) posts the invitation data.
     */
    private void loggedIn(HashMap map) {
        // The whole reply is kept as JSON under USERINFO, besides the single fields below; a
        // missing field is stored as the text "null".
        SharedPreferencesUtils.put(this, "USERINFO", new Gson().toJson(map));
        SharedPreferencesUtils.put(this, "TOKEN", String.valueOf(map.get("token")));
        SharedPreferencesUtils.put(this, "USERID", String.valueOf(map.get("uid")));
        SharedPreferencesUtils.put(this, "MOBILE", String.valueOf(map.get("mobile")));
        SharedPreferencesUtils.put(this, "REFERRER", String.valueOf(map.get("referrer")));
        // 原生组件判断
        Linked linked = BottonTabUtils.isOneTab();
        // With a single bottom tab, its linked page is opened through ActivityManager instead of
        // the tab screen.
        if (linked != null) {
            ActivityManager.getInstance().startActivity(this, linked);
        } else {
            startActivity(new Intent(this, MainTabAcitivity.class));
        }
        if (!isBind) {
            // 提交邀请数据, the result is ignored
            MySelfService.getInstance(this).postInvitationData(null);
        }
        // Called after the next screen has been started, so this one closes as the new one opens.
        finish();
    }
}
