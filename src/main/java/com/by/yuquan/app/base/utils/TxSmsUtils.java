/*
 * Shows a Tencent captcha dialog for a phone number and hands the verification result to the
 * caller's listener. goSmsVerification returns at once for a null or empty phone. Otherwise it
 * wraps the phone under "uin" in a JSON object, URL-encodes that as UTF-8 and passes it to the
 * dialog as user data. Any exception, including one thrown by the listener, is printed and not
 * rethrown.
 */
package com.by.yuquan.app.base.utils;

import android.content.Context;

import com.tencent.captchasdk.TCaptchaDialog;
import com.tencent.captchasdk.TCaptchaVerifyListener;

import java.net.URLEncoder;

import org.json.JSONObject;

public class TxSmsUtils {



    public interface TxSmsListener{
        void onResult(JSONObject jsonObject);
    }
    public static void goSmsVerification(Context context, String phone, TxSmsListener txSmsListener){
        try {

            if (phone == null || phone.length() <= 0) {
                return;
            }

            JSONObject jsonObject = new JSONObject();
            jsonObject.put("uin", phone);
            String captchaUserData = URLEncoder.encode(jsonObject.toString(), "utf-8");

            TCaptchaDialog tCaptchaDialog = new TCaptchaDialog(context, "YOUR_TCAPTCHA_APP_ID",
                    new TCaptchaVerifyListener() {

                        @Override
                        public void onVerifyCallback(JSONObject jsonObject) {
                            // A failure inside the caller's listener is caught here, so it never
                            // escapes the captcha callback.
                            try {
                                txSmsListener.onResult(jsonObject);
                            }catch (Exception e){
                                e.printStackTrace();
                            }
                        }
                    }, captchaUserData);
            tCaptchaDialog.show();
        }catch (Exception e){
            e.printStackTrace();
        }
    }
}
