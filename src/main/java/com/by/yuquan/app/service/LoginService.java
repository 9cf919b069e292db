/*
 * Wraps requests for login, registration, SMS codes, phone and WeChat binding, invite codes and
 * guide images. Each method fills a map of string parameters and passes it, with an endpoint from
 * Url and the caller's listener, to a request helper inherited from BaseServiceImp. Several login
 * methods also attach the push registration id from shared preferences when it is non-empty.
 * Token-based calls go through callAsToken, and getUserInfo and authZiyouTaobao first check the
 * stored TOKEN. One instance is shared and built from the first context given.
 */
package com.by.yuquan.app.service;

import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;
import android.util.Log;

import com.by.yuquan.app.login.LoginSelectActivity;
import com.by.yuquan.base.SharedPreferencesUtils;
import com.by.yuquan.base.Url;
import com.by.yuquan.base.liftful.OnLoadListener;

import java.util.HashMap;

public class LoginService extends BaseServiceImp {

    private LoginService(Context context) {
        super(context);
    }

    private static LoginService service;

    public static final String LOGIN = "login";
    public static final String BING = "bind";
    //短信类型
    public static final String SMS_TYPE_REGISTER = "register";//注册
    public static final String SMS_TYPE_RESET = "reset";//重置密码
    public static final String SMS_TYPE_UPDATE = "update";//修改密码

    public static LoginService getInstance(Context context) {
        // Only the first call creates the instance; later calls ignore their context argument, so
        // the context stays the one from that first call.
        if (service == null) {
            service = new LoginService(context);
        }

        return service;
    }

    public void login(String mobile, String password, String sms_code,OnLoadListener<HashMap> servicecallback) {

        // password, sms_code and the registration id are added only when non-empty, so the same
        // request serves password login and SMS login.
        String registration_id = String.valueOf(SharedPreferencesUtils.get(context, "cn.jpush.android.intent.REGISTRATION", ""));

        HashMap<String, String> params = new HashMap<>();
        params.put("mobile", mobile);
        if (!TextUtils.isEmpty(password)) {
            params.put("password", password);
        }
        if (!TextUtils.isEmpty(sms_code)) {
            params.put("sms_code", sms_code);
        }
        if (!TextUtils.isEmpty(registration_id)) {
            params.put("registration_id", registration_id);
        }
        Log.i("LoginService","---registration_id--------"+registration_id);
        call(Url.getInstance().PHONE_LOGIN, params, servicecallback);
    }

    public void register(String mobile, String sms_code, String invite_code, String password, String re_password, OnLoadListener<HashMap> callBack) {
        HashMap<String, String> params = new HashMap<>();
        params.put("mobile", mobile);
        // type is fixed to register, the same value as SMS_TYPE_REGISTER; the other five fields
        // are sent as given, empty or not.
        params.put("type", "register");
        params.put("sms_code", sms_code);
        params.put("invite_code", invite_code);
        params.put("password", password);
        params.put("re_password", re_password);
        call(Url.getInstance().REGISTER, params, callBack);
    }

    public void getSmsCode(String mobile, String type) {
        HashMap<String, String> params = new HashMap<>();
        params.put("mobile", mobile);
        params.put("type", type);//register   login   reset  update
        // No listener is passed, so callers get no result for this request.
        call(Url.getInstance().VERIFYCODE, params, null);
    }

    public void getTxSmsCode(String mobile, String type, String scenario,String Ticket,String Randstr,String CaptchaAppId) {
        HashMap<String, String> params = new HashMap<>();
        params.put("mobile", mobile);
        params.put("type", type);//register   login   reset  update
        // scenario is accepted but never put into the map; the captcha's Ticket, Randstr and
        // CaptchaAppId travel with the mobile and type, and again no listener is passed.
        params.put("Ticket", Ticket);
        params.put("Randstr", Randstr);
        params.put("CaptchaAppId", CaptchaAppId);
        call(Url.getInstance().NEW_VERIFYCODE, params, null);
    }

    //接收短信验证码
    public void getSmsCodeV2(String mobile, OnLoadListener<HashMap> callBack) {
        HashMap<String, String> params = new HashMap<>();
        params.put("mobile", mobile);
        call(Url.getInstance().VERIFYCODE_V2, params, callBack);
    }

    //发送短信验证码(带token)
    public void getSmsCodeV2_1( OnLoadListener<HashMap> callBack) {
        // The map is empty, so the endpoint and callAsToken alone define this request.
        HashMap<String, String> params = new HashMap<>();
        callAsToken(Url.getInstance().SMS_SEND, params, callBack);
    }
    //图形验证通过后发送短信验证码(带token)
    public void getTxSmsCodeV2_1(String scenario,String Ticket,String Randstr,String CaptchaAppId ) {
        // scenario is accepted but not sent, and the null listener leaves the caller unable to see
        // the outcome; MySmsTransactionPasswordActivity calls this after its captcha passes.
        HashMap<String, String> params = new HashMap<>();
        params.put("Ticket", Ticket);
        params.put("Randstr", Randstr);
        params.put("CaptchaAppId", CaptchaAppId);

        callAsToken(Url.getInstance().NEW_SMS_SEND, params, null);
    }


    //校验短信验证码
    public void verifySmsCode(String code, OnLoadListener<HashMap> callBack) {
        HashMap<String, String> params = new HashMap<>();
        // The code is the only parameter; MySmsTransactionPasswordActivity reads the code key of
        // the returned map and treats 0 as success.
        params.put("code", code);
        callAsToken(Url.getInstance().SMS_VERIFY, params, callBack);
    }

    public void reSetPWD(String mobile, String sms_code, String password, String re_password, OnLoadListener<HashMap> callBack) {
        HashMap<String, String> params = new HashMap<>();
        params.put("mobile", mobile);
        params.put("sms_code", sms_code);
        params.put("password", password);
        params.put("re_password", re_password);
        call(Url.getInstance().RESETPWD, params, callBack);
    }

    public void getUserInfo(OnLoadListener<HashMap> callBack) {
        HashMap<String, String> params = new HashMap<>();
        Object token = SharedPreferencesUtils.get(context, "TOKEN", "");
        // The request goes out only when the stored token is non-empty; otherwise nothing is sent
        // and the listener is never called, and unlike authZiyouTaobao the text null is not
        // treated as missing.
        if (!TextUtils.isEmpty(String.valueOf(token))) {
            callAsToken(Url.getInstance().USER_INFO, params, callBack);
        }
    }


    //换取token
    public void myWxLogin(String code, OnLoadListener<HashMap> callBack) {
        // Shares its endpoint with myMobileLogin; the two differ only in parameters, code here
        // against mobile, sms_code and invite_code there.
        String registration_id = String.valueOf(SharedPreferencesUtils.get(context, "cn.jpush.android.intent.REGISTRATION", ""));
        HashMap<String, String> params = new HashMap<>();
        params.put("code", code);
        if (!TextUtils.isEmpty(registration_id)) {
            params.put("registration_id", registration_id);
        }
        call(Url.getInstance().MOBILE_OR_WX_LOGIN, params, callBack);
    }

    //手机号登录
    public void myMobileLogin(String mobile, String sms_code, String invite_code, OnLoadListener<HashMap> callBack) {
        String registration_id = String.valueOf(SharedPreferencesUtils.get(context, "cn.jpush.android.intent.REGISTRATION", ""));
        HashMap<String, String> params = new HashMap<>();
        params.put("mobile", mobile);
        params.put("sms_code", sms_code);
        params.put("invite_code", invite_code);
        if (!TextUtils.isEmpty(registration_id)) {
            params.put("registration_id", registration_id);
        }
        call(Url.getInstance().MOBILE_OR_WX_LOGIN, params, callBack);
    }

    //绑定手机号
    public void myBindMobile(String token, String mobile, String sms_code, String invite_code, OnLoadListener<HashMap> callBack) {
        HashMap<String, String> params = new HashMap<>();
        params.put("token", token);
        params.put("mobile", mobile);
        params.put("sms_code", sms_code);
        params.put("invite_code", invite_code);

        // The token is sent as an ordinary parameter through call, not through callAsToken.
        call(Url.getInstance().BIND_MOBILE, params, callBack);
    }

    //扫描获取邀请码
    public void getMobileScanYqm(String code, OnLoadListener<HashMap> callBack) {
        HashMap<String, String> params = new HashMap<>();
        params.put("code", code);
        // Sent through callGet, as authZiyouTaobao is.
        callGet(Url.getInstance().MOBILE_SCAN, params, callBack);
    }

    ///验证短信
    public void getCaptchaSmsVerifycode(String mobile, String scenario,String Ticket,String Randstr,String CaptchaAppId,  OnLoadListener<HashMap> callBack) {
        HashMap<String, String> params = new HashMap<>();
        params.put("mobile", mobile);
        // type is fixed to bind, the value of BING; scenario is accepted but not sent.
        params.put("type", "bind");
        params.put("Ticket", Ticket);
        params.put("Randstr", Randstr);
        params.put("CaptchaAppId", CaptchaAppId);
        call(Url.getInstance().CAPTCHA_SMS_VERIFYCODE, params, callBack);
    }

    ///获取邀请人信息
    public void getInviteInfo(String invite_code, OnLoadListener<HashMap> callBack) {
        HashMap<String, String> params = new HashMap<>();
        params.put("invite_code", invite_code);
        call(Url.getInstance().GET_INVITE_INFO, params, callBack);
    }

    public void weiLogin(String code, OnLoadListener<HashMap> callBack) {
        // weiLogin and bindWeixin both use WE_LOGIN: weiLogin sends the code and the optional
        // registration id, while bindWeixin sends the mobile, SMS code, invite code, access token
        // and openid.
        String registration_id = String.valueOf(SharedPreferencesUtils.get(context, "cn.jpush.android.intent.REGISTRATION", ""));
        HashMap<String, String> params = new HashMap<>();
        params.put("code", code);
        if (!TextUtils.isEmpty(registration_id)) {
            params.put("registration_id", registration_id);
        }
        Log.i("LoginService","---registration_id--------"+registration_id);
        call(Url.getInstance().WE_LOGIN, params, callBack);
    }

    //微信绑定
    public void bindWeixin(String mobile, String sms_code, String invite_code, String access_token, String openid, OnLoadListener<HashMap> callBack) {
        HashMap<String, String> params = new HashMap<>();
        params.put("mobile", mobile);
        params.put("sms_code", sms_code);
        params.put("invite_code", invite_code);
        params.put("access_token", access_token);
        params.put("openid", openid);
        call(Url.getInstance().WE_LOGIN, params, callBack);
    }

    //获取欢迎引导页的图片
    public void getGuidPage(OnLoadListener<HashMap> callBack) {
        HashMap<String, String> params = new HashMap<>();
        // This and getWelcomeImage are the only requests in this class made through
        // requestNetData.
        requestNetData(Url.getInstance().ENTER_GUIDE_PAGE, params, callBack);
    }

    //获取欢迎页的图片
    public void getWelcomeImage(OnLoadListener<HashMap> callBack) {
        HashMap<String, String> params = new HashMap<>();
        requestNetData(Url.getInstance().ENTER_WELCOME_PAGE, params, callBack);
    }

    //淘宝授权处理
    public void authZiyouTaobao(OnLoadListener<HashMap> callBack) {

        String token = String.valueOf(SharedPreferencesUtils.get(context, "TOKEN", ""));
        // String.valueOf turns a null stored value into the text null, so both empty and null
        // count as no token; in that case LoginSelectActivity is started from the service's
        // context and no request is made.
        if (!TextUtils.isEmpty(token) && !"null".equals(token)) {
            HashMap<String, String> params = new HashMap<String, String>();
            // BIZID is turned into text by concatenating it with an empty string.
            params.put("biz_id", Url.getInstance().BIZID + "");
            params.put("token",token);
            callGet(Url.getInstance().AUTH_TAOBAO, params, callBack);
        } else {
            Intent intent = new Intent();
            intent.setClass(context, LoginSelectActivity.class);
            context.startActivity(intent);
        }
    }
}
