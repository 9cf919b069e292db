/*
 * Stand-in for the Tencent captcha SDK's TCaptchaVerifyListener (an outside SDK), for running the
 * app under Robolectric.
 */
package com.tencent.captchasdk;

import org.json.JSONObject;

/**
 * Gets the captcha result: "ret" 0 with "ticket", "randstr" and "appid" when passed, otherwise a
 * non-zero "ret" with "info".
 */
public interface TCaptchaVerifyListener {
    void onVerifyCallback(JSONObject jsonObject);
}
