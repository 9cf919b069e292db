/*
 * The 设置 screen: it shows the stored user and app details and opens the screens and dialogs that
 * change them. onCreate binds the views and writes the version and the cache size once; onResume
 * parses the stored USERINFO JSON, and userValue reads single fields out of it. Nickname and
 * WeChat edits come back through onActivityResult under result codes 1 and 2 and update their text
 * at once. Other clicks clear Glide's caches, log out by blanking stored login keys, or save a new
 * server base URL into Url.
 */
package com.by.yuquan.app.myselft.setting;

import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.support.annotation.Nullable;
import android.support.v7.app.AlertDialog;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.bumptech.glide.Glide;
import com.by.yuquan.app.AppApplication;
import com.by.yuquan.app.MainTabAcitivity;
import com.by.yuquan.app.R;
import com.by.yuquan.app.base.BaseActivity;
import com.by.yuquan.app.base.appupdate.UpdateAppUtil;
import com.by.yuquan.app.base.baichuan.BaiChuanUtils;
import com.by.yuquan.app.base.utils.ToastUtils;
import com.by.yuquan.app.login.MyLoginMobileActivity;
import com.by.yuquan.app.myselft.AboutAgreementActivity;
import com.by.yuquan.app.myselft.transactionpassword.MySmsTransactionPasswordActivity;
import com.by.yuquan.base.AppUtils;
import com.by.yuquan.base.SharedPreferencesUtils;
import com.by.yuquan.base.Url;
import com.google.gson.Gson;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.io.File;
import java.util.Locale;

/**
 * 设置: shows the stored user (id, nickname, WeChat number, mobile, Alipay, real name), the app
 * version, the image cache size and the Taobao authorisation, and opens the screens that edit them.
 */
public class SettingMainActivity extends BaseActivity {

    @BindView(R.id.right_text_layout)
    public LinearLayout right_text_layout;
    @BindView(R.id.right_text)
    public TextView right_text;
    @BindView(R.id.userid)
    public TextView userid;
    @BindView(R.id.nicheng_text)
    public TextView nicheng_text;
    @BindView(R.id.wxNumber_text)
    public TextView wxNumber_text;
    @BindView(R.id.user_logo)
    public ImageView user_logo;
    @BindView(R.id.totalcachesize)
    public TextView totalcachesize;
    @BindView(R.id.weixin_right_txt)
    public TextView weixin_right_txt;
    @BindView(R.id.bingding_mobile_layout)
    public RelativeLayout bingding_mobile_layout;
    @BindView(R.id.bingding_mobile_txt)
    public TextView bingding_mobile_txt;
    @BindView(R.id.bingding_zfb_txt)
    public TextView bingding_zfb_txt;
    @BindView(R.id.zfbNumber_text)
    public TextView zfbNumber_text;
    @BindView(R.id.weixin_binding_right_txt)
    public TextView weixin_binding_right_txt;
    @BindView(R.id.versionName)
    public TextView versionName;
    @BindView(R.id.taobao_shouquan)
    public TextView taobao_shouquan;
    @BindView(R.id.realname_label)
    public TextView realname_label;
    @BindView(R.id.realname_text)
    public TextView realname_text;
    @BindView(R.id.changeRealname)
    public TextView changeRealname;
    @BindView(R.id.setting_ip)
    public RelativeLayout setting_ip;

    private Handler handler;
    /**
     * Null before the first onResume and whenever the stored USERINFO is empty.
     */
    private JsonObject USERINFO;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.settingmainactivity_layout);
        unbinder = ButterKnife.bind(this);
        // Made on the main thread so the cache-clearing worker can post its view update back to
        // it.
        handler = new Handler();
        setTitleName("设置");
        versionName.setText(AppUtils.getVerName(this));
        // Read only here and after clearing, not on each return.
        totalcachesize.setText(getCacheSize());
    }

    /**
     * Read again on every return, since the screens opened from here change the stored user.
     */
    @Override
    protected void onResume() {
        super.onResume();
        initUserInfo();
    }

    private void initUserInfo() {
        // "" (logged out) gives null.
        USERINFO = new Gson().fromJson(String.valueOf(SharedPreferencesUtils.get(this, "USERINFO", "")), JsonObject.class);
        userid.setText(userValue("uid"));
        nicheng_text.setText(userValue("nickname"));
        wxNumber_text.setText(userValue("wx_number"));
        realname_text.setText(userValue("realname"));

        String mobile = userValue("mobile");
        // An empty or missing mobile shows 未绑定 in place of the number.
        bingding_mobile_txt.setText(TextUtils.isEmpty(mobile) ? "未绑定" : mobile);

        // The same value fills the account text and decides the bound or unbound label.
        String withdraw_to = userValue("withdraw_to");
        zfbNumber_text.setText(withdraw_to);
        bingding_zfb_txt.setText(TextUtils.isEmpty(withdraw_to) ? "未绑定" : "已绑定");

        String avatar = userValue("avatar");
        // With no avatar, the image the layout already shows stays in place.
        if (!TextUtils.isEmpty(avatar)) {
            Glide.with(this).load(avatar).placeholder(R.mipmap.userlogo).error(R.mipmap.userlogo).into(user_logo);
        }

        // TBAUTH 1 (or unset) means the Taobao authorisation is still needed.
        Object tbAuth = SharedPreferencesUtils.get(this, "TBAUTH", 1);
        // Only an Integer 1 counts as unauthorised; any other stored value, the text "1" included,
        // shows 已授权.
        taobao_shouquan.setText(Integer.valueOf(1).equals(tbAuth) ? "未授权" : "已授权");
    }

    /**
     * A stored USERINFO value as text; a missing key or JSON null gives "".
     */
    private String userValue(String key) {
        // With no stored user, every key reads as "".
        JsonElement element = USERINFO == null ? null : USERINFO.get(key);
        if (element == null || element.isJsonNull()) {
            return "";
        }
        // Keys are expected to hold JSON primitives; Gson's getAsString throws on an object or
        // array.
        return element.getAsString();
    }

    /**
     * Size of Glide's disk cache folder.
     */
    private String getCacheSize() {
        // folderSize turns a null cache folder into 0, which shows as "0.00KB".
        long size = folderSize(Glide.getPhotoCacheDir(this));
        // Below 1 MiB the size is shown in KB: 524288 bytes gives "512.00KB", while 3145728 bytes
        // gives "3.00MB".
        if (size < 1024 * 1024) {
            return String.format(Locale.US, "%.2fKB", size / 1024.0);
        }
        return String.format(Locale.US, "%.2fMB", size / 1024.0 / 1024.0);
    }

    private long folderSize(File file) {
        // A missing path counts as 0 bytes, so a cache folder never created sizes cleanly.
        if (file == null || !file.exists()) {
            return 0;
        }
        if (file.isFile()) {
            return file.length();
        }
        long size = 0;
        // listFiles returns null when the folder can't be read; that folder then adds nothing.
        File[] files = file.listFiles();
        if (files != null) {
            for (File f : files) {
                size += folderSize(f);
            }
        }
        return size;
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Leaving an editor without a result gives no Intent, and the text stays as it was.
        if (data == null) {
            return;
        }
        // ChangeNickNameActivity answers 1 and WeixNumberActivity 2; "" means nothing was saved.
        if (resultCode == 1) {
            String nickname = data.getStringExtra("nickname");
            // An empty nickname is ignored, so the old one stays shown.
            if (!TextUtils.isEmpty(nickname)) {
                nicheng_text.setText(nickname);
            }
        } else if (resultCode == 2) {
            String wx_number = data.getStringExtra("wx_number");
            if (!TextUtils.isEmpty(wx_number)) {
                wxNumber_text.setText(wx_number);
            }
        }
    }

    @OnClick(R.id.right_text_layout)
    public void onEditBtnClick() {
    }

    @OnClick(R.id.bingding_mobile_layout)
    public void setMobile() {
        startBindMobile();
    }

    @OnClick(R.id.chagedPhone)
    public void chagedPhone() {
        startBindMobile();
    }

    private void startBindMobile() {
        Intent intent = new Intent(this, MyLoginMobileActivity.class);
        // The mobile screen is opened to bind a number, not to log in.
        intent.putExtra("isBind", true);
        startActivity(intent);
    }

    @OnClick(R.id.changeRealname)
    public void changeRealname() {
    }

    /**
     * Edits the server base URL: saved as "BASEURL" and applied to Url at once.
     */
    @OnClick(R.id.setting_ip)
    public void onSettingIPClcik(View view) {
        final EditText editText = new EditText(this);
        // The dialog starts with the base URL in use now.
        editText.setText(Url.getInstance().BASEURL);
        new AlertDialog.Builder(this)
                .setTitle("服务器地址")
                .setView(editText)
                .setNegativeButton("取消", null)
                .setPositiveButton("确定", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        String newBase = editText.getText().toString().trim();
                        // Only an empty entry is refused; the dialog closes either way, keeping
                        // the old address.
                        if (TextUtils.isEmpty(newBase)) {
                            ToastUtils.showCenter(SettingMainActivity.this, "地址不能为空");
                            return;
                        }
                        // Stored under BASEURL so the choice outlives this screen.
                        SharedPreferencesUtils.put(SettingMainActivity.this, "BASEURL", newBase);
                        // BIZID and BASE_HTML_URL are passed back unchanged, so only the base URL
                        // changes for the requests made from now on.
                        Url.getInstance().init(Url.getInstance().BIZID, newBase, Url.getInstance().BASE_HTML_URL);
                        ToastUtils.showCenter(SettingMainActivity.this, "设置成功");
                    }
                })
                .show();
    }

    @OnClick(R.id.checkappupdate)
    public void checkappupdate() {
        UpdateAppUtil.getInstance(this).updateApp(true, null);
    }

    @OnClick(R.id.changeNickname)
    public void changeNickname() {
        Intent intent = new Intent(this, ChangeNickNameActivity.class);
        intent.putExtra("realname", userValue("realname"));
        // Request 1 pairs with the result code 1 that onActivityResult reads for the nickname.
        startActivityForResult(intent, 1);
    }

    /**
     * The disk cache is cleared on a worker thread (Glide requires it), the memory cache here.
     */
    @OnClick(R.id.setting_clear)
    public void clearMemory() {
        Glide.get(this).clearMemory();
        new Thread(new Runnable() {
            @Override
            public void run() {
                Glide.get(SettingMainActivity.this).clearDiskCache();
                // Posted back to the main thread, since the size text is a view and the toast
                // needs the UI thread.
                handler.post(new Runnable() {
                    @Override
                    public void run() {
                        // The update is skipped when the bound view field is null by the time the
                        // worker finishes.
                        if (totalcachesize != null) {
                            totalcachesize.setText(getCacheSize());
                            ToastUtils.showCenter(SettingMainActivity.this, "清除成功");
                        }
                    }
                });
            }
        }).start();
    }

    @OnClick(R.id.exit_login)
    public void exitLoginClick() {
        // Blanks the login keys; TBAUTH and BASEURL stay as they are.
        SharedPreferencesUtils.put(this, "TOKEN", "");
        SharedPreferencesUtils.put(this, "USERINFO", "");
        SharedPreferencesUtils.put(this, "USERID", "");
        SharedPreferencesUtils.put(this, "MOBILE", "");
        SharedPreferencesUtils.put(this, "REFERRER", "");
        Intent intent = new Intent(this, MainTabAcitivity.class);
        // CLEAR_TOP brings back the MainTabAcitivity already in the task and closes the screens
        // above it; finish also ends this one.
        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        startActivity(intent);
        finish();
    }

    @OnClick(R.id.weixNumber_layout)
    public void addWeiNumber() {
        // Request 2 pairs with result code 2, which onActivityResult reads as the WeChat number.
        startActivityForResult(new Intent(this, WeixNumberActivity.class), 2);
    }

    @OnClick(R.id.messageremind_layout)
    public void settingMsgRemid() {
    }

    @OnClick(R.id.bingding_zfb_layout)
    public void bindingZFB() {
        startActivity(new Intent(this, BindingZfbActivity.class));
    }

    @OnClick(R.id.bingding_wx_layout)
    public void bindingWX() {
    }

    @OnClick(R.id.myLabelLayout)
    public void myLabelClick() {
    }

    @OnClick(R.id.chagedPWD)
    public void chagedPWD() {
        startActivity(new Intent(this, ChangePWDActivity.class));
    }

    @OnClick(R.id.rl_set_password)
    public void setTransactionPWD() {
        startActivity(new Intent(this, MySmsTransactionPasswordActivity.class));
    }

    @OnClick(R.id.privacy_settings_layout)
    public void setPrivacy() {
        Intent intent = new Intent(this, AboutAgreementActivity.class);
        intent.putExtra("type", "1");
        startActivity(intent);
    }

    @OnClick(R.id.taobaorenzheng)
    public void taobaorenzheng() {
        BaiChuanUtils.getInstance(this).auth(AppApplication.OAUTHURL);
    }
}
