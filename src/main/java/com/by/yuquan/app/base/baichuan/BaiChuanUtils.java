/*
 * Registers Taobao authorisation with the server and tells the user the result. getInstance keeps
 * one shared object and replaces its context on each call. auth copies that context into ctx when
 * it is called, so a later getInstance does not change where this request's preference write and
 * toasts go. Every toast is posted to the main looper, so the reply can be handled on any thread.
 */
package com.by.yuquan.app.base.baichuan;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.util.Log;

import com.by.yuquan.app.base.utils.ToastUtils;
import com.by.yuquan.app.service.LoginService;
import com.by.yuquan.base.SharedPreferencesUtils;
import com.by.yuquan.base.liftful.OnLoadListener;

import java.util.HashMap;

/**
 * 淘宝渠道授权。淘宝自己的登录授权（百川 SDK）在这里拿不到，这一步用替身代替：auth 当作淘宝登录已经成功，
 * 直接做成功之后的事 —— 向服务器登记授权（LoginService.authZiyouTaobao），code 0 时把 TBAUTH 存为 2
 * （不是 1 就表示已授权）。
 */
public class BaiChuanUtils {
    private static final String TAG = "BaiChuanUtils";
    private static BaiChuanUtils baiChuanUtils;
    private Context context;

    private BaiChuanUtils(Context context) {
        this.context = context;
    }

    /**
     * Each call swaps in the caller's context.
     */
    public static BaiChuanUtils getInstance(Context context) {
        if (baiChuanUtils == null) {
            baiChuanUtils = new BaiChuanUtils(context);
        } else {
            baiChuanUtils.context = context;
        }
        return baiChuanUtils;
    }

    /**
     * url is the Taobao authorisation page the real sign-in would open; the stand-in only logs it.
     * The result is toasted on the main thread.
     */
    public void auth(String url) {
        Log.i(TAG, "------淘宝授权地址------" + url);
        final Context ctx = context;
        LoginService.getInstance(ctx).authZiyouTaobao(new OnLoadListener<HashMap>() {
            @Override
            public void success(HashMap msg) {
                // code is compared as text, so an Integer 0 and the string "0" both count as
                // success.
                final boolean ok = "0".equals(String.valueOf(msg.get("code")));
                if (ok) {
                    // The flag is stored before the toast is posted, so it is already saved when
                    // the success message appears.
                    SharedPreferencesUtils.put(ctx, "TBAUTH", 2);
                }
                // A missing msg becomes the text "null". The toast step treats that like an empty
                // message and shows the generic failure text instead.
                final String text = String.valueOf(msg.get("msg"));
                new Handler(Looper.getMainLooper()).post(new Runnable() {
                    @Override
                    public void run() {
                        if (ok) {
                            ToastUtils.showCenter(ctx, "淘宝授权成功");
                        } else if (!TextUtils.isEmpty(text) && !"null".equals(text)) {
                            ToastUtils.showCenter(ctx, text);
                        } else {
                            ToastUtils.showCenter(ctx, "淘宝授权失败");
                        }
                    }
                });
            }

            @Override
            public void fail(HashMap msg) {
                // A failed request only shows the generic failure text and leaves TBAUTH
                // unchanged.
                new Handler(Looper.getMainLooper()).post(new Runnable() {
                    @Override
                    public void run() {
                        ToastUtils.showCenter(ctx, "淘宝授权失败");
                    }
                });
            }
        });
    }
}
