/*
 * Wraps each account request in a parameter map and sends it through BaseServiceImp, nearly always
 * with the stored token added. The reply map comes back to the caller's listener on a worker
 * thread. One shared instance is kept, and each getInstance call hands it the caller's context,
 * from which the token is read.
 */
package com.by.yuquan.app.service;

import android.content.Context;

import com.by.yuquan.base.Url;
import com.by.yuquan.base.liftful.OnLoadListener;

import java.util.HashMap;

/**
 * The signed-in user's requests: profile edits, withdrawal account, income, withdrawals, orders,
 * agreements and the pay password. All but getAgreement send the stored token.
 */
public class MySelfService extends BaseServiceImp {
    private static MySelfService mySelfService;

    private MySelfService(Context context) {
        super(context);
    }

    /**
     * The first call creates the instance; later ones only replace its context.
     */
    public static MySelfService getInstance(Context context) {
        if (mySelfService == null) {
            mySelfService = new MySelfService(context);
        } else {
            mySelfService.setContext(context);
        }
        return mySelfService;
    }

    //客服二维码信息：openday、opentime、wechat
    public void user_service_qrcode(OnLoadListener<HashMap> callBack) {
        // Requests with no parameters still carry the token, since callAsToken adds it to the
        // empty map.
        callAsToken(Url.getInstance().USER_SERVICE_QRCODE, new HashMap<>(), callBack);
    }

    //绑定支付宝，成功时data带alipayid
    public void bind_info_zfb(String realName, String account, String smsCode, OnLoadListener<HashMap> callBack) {
        HashMap<String, String> params = new HashMap<>();
        params.put("realname", realName);
        params.put("alipay", account);
        params.put("sms_code", smsCode);
        callAsToken(Url.getInstance().BIND_INFO_ZFB, params, callBack);
    }

    //修改用户信息，空值不修改
    public void changeUserInfo(String avatar, String nickname, String realname, String sex, String birthday,
                               String wx_number, OnLoadListener<HashMap> callBack) {
        HashMap<String, String> params = new HashMap<>();
        // Every field is put even when null. send turns a null into an empty value, so the server
        // receives "" for each field left out.
        params.put("avatar", avatar);
        params.put("nickname", nickname);
        params.put("realname", realname);
        params.put("sex", sex);
        params.put("birthday", birthday);
        params.put("wx_number", wx_number);
        callAsToken(Url.getInstance().UPDATE_NICK, params, callBack);
    }

    //登录后提交邀请数据
    public void postInvitationData(OnLoadListener<HashMap> callBack) {
        callAsToken(Url.getInstance().BIND_INVITE, new HashMap<>(), callBack);
    }

    public void getIncome(OnLoadListener<HashMap> callBack) {
        callAsToken(Url.getInstance().MY_PROFIT_V3, new HashMap<>(), callBack);
    }

    public void getIncomeDetail(int page, OnLoadListener<HashMap> callBack) {
        HashMap<String, String> params = new HashMap<>();
        params.put("page", String.valueOf(page));
        callAsToken(Url.getInstance().USER_INCOME_DETAIL, params, callBack);
    }

    public void withdraw(String amount, OnLoadListener<HashMap> callBack) {
        HashMap<String, String> params = new HashMap<>();
        // amount is passed as typed, as text; no number check happens here.
        params.put("amount", amount);
        callAsToken(Url.getInstance().WITHDRAW, params, callBack);
    }

    public void getWithdrawList(int page, OnLoadListener<HashMap> callBack) {
        HashMap<String, String> params = new HashMap<>();
        params.put("page", String.valueOf(page));
        callAsToken(Url.getInstance().USER_WITHDRAW_LIST, params, callBack);
    }

    //订单列表：kind 1自己 2团队；status all/1/0/2
    public void getOrderList(int kind, String status, int orderType, String time, int page, OnLoadListener<HashMap> callBack) {
        HashMap<String, String> params = new HashMap<>();
        // kind and orderType are sent as decimal text. status and time go as given, and a null
        // time becomes empty.
        params.put("kind", String.valueOf(kind));
        params.put("status", status);
        params.put("type", String.valueOf(orderType));
        params.put("time", time);
        params.put("page", String.valueOf(page));
        callAsToken(Url.getInstance().ORDER_LIST, params, callBack);
    }

    public void getOrderEntry(OnLoadListener<HashMap> callBack) {
        callAsToken(Url.getInstance().USER_ORDER_ENTRY, new HashMap<>(), callBack);
    }

    //协议：1隐私政策 2用户协议 3交易协议
    public void getAgreement(String type, OnLoadListener<HashMap> callBack) {
        HashMap<String, String> params = new HashMap<>();
        params.put("type", type);
        // Goes through call, so no token key is added.
        call(Url.getInstance().USER_GET_USER_AGREEMENT, params, callBack);
    }

    public void setPayPassword(String sms, String password, String rePassword, OnLoadListener<HashMap> callBack) {
        HashMap<String, String> params = new HashMap<>();
        // Both entries are sent as typed; this method does not compare them.
        params.put("sms_code", sms);
        params.put("password", password);
        params.put("re_password", rePassword);
        callAsToken(Url.getInstance().SET_PAY_PASSWORD, params, callBack);
    }
}
