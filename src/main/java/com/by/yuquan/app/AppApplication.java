package com.by.yuquan.app;

import android.app.Application;

import com.by.yuquan.base.SharedPreferencesUtils;
import com.by.yuquan.base.Url;
import com.google.gson.internal.LinkedTreeMap;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * The application: points Url at the server named by the settings (res/values/config.xml, or the
 * base URL saved from the settings screen) and holds the app design that the launcher loads.
 */
public class AppApplication extends Application {
    public static long startTime;
    /** Bottom tabs of the app design: items, num, bgColor. */
    public static HashMap<String, Object> FOOTERDATA;
    /** Flags of the app design such as IS_JUMP_MALL and IS_SHOW_VIDEO_BAG. */
    public static Map USER_CONFIG;
    /** Home components of the app design, each {name, params}. */
    public static List<LinkedTreeMap> HOMEN_CHILD_CONTENT = new ArrayList<>();
    public static HashMap SUPERSEARCH_DATA;
    public static String materialDetails;
    public static String OAUTHURL;

    @Override
    public void onCreate() {
        super.onCreate();
        startTime = System.currentTimeMillis();
        String baseUrl = String.valueOf(SharedPreferencesUtils.get(this, "BASEURL", getString(R.string.base_url)));
        Url.getInstance().init(getResources().getInteger(R.integer.biz_id), baseUrl, getString(R.string.html_base_url));
        OAUTHURL = Url.getInstance().AUTH_TAOBAO;
    }
}
