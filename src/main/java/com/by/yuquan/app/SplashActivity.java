/*
 * Fetches the "app" design when the launcher opens. On code "0" with a map under data, it stores
 * the footer tabs, the user config and the home components in AppApplication's static fields, then
 * posts a switch to MainTabAcitivity on the main thread. Any other reply, or a failure, is posted
 * as a toast of msg.
 */
package com.by.yuquan.app;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.support.annotation.Nullable;
import android.widget.Toast;

import com.by.yuquan.app.base.BaseActivity;
import com.by.yuquan.app.service.ConfigService;
import com.by.yuquan.base.liftful.OnLoadLifefulListener;
import com.by.yuquan.base.liftful.OnLoadListener;
import com.google.gson.Gson;
import com.google.gson.internal.LinkedTreeMap;
import com.google.gson.reflect.TypeToken;

import java.util.ArrayList;
import java.util.HashMap;

/**
 * The launcher: loads the app design from the server into AppApplication (footer tabs, user
 * config, home components) and then opens MainTabAcitivity. A failed load toasts and stays.
 */
public class SplashActivity extends BaseActivity {
    /**
     * Bound to the main looper, so UI work from the load callbacks runs on the main thread.
     */
    private final Handler handler = new Handler(Looper.getMainLooper());

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The listener is wrapped with this activity as its Lifeful.
        ConfigService.getInstance(this).getAppConfig("app", new OnLoadLifefulListener<>(new OnLoadListener<HashMap>() {
            @Override
            public void success(HashMap msg) {
                // An error code, or data that is not a map, is routed to fail, so that it toasts
                // the server's msg.
                if (!"0".equals(String.valueOf(msg.get("code"))) || !(msg.get("data") instanceof HashMap)) {
                    fail(msg);
                    return;
                }
                HashMap data = (HashMap) msg.get("data");
                Gson gson = new Gson();
                // Parsed again with Gson, so nested objects are LinkedTreeMap as the tabs expect.
                AppApplication.FOOTERDATA = gson.fromJson(gson.toJson(data.get("footer")), new TypeToken<HashMap<String, Object>>() {
                }.getType());
                // If the design lacks a key, Gson writes it as "null" and reads it back as null,
                // so USER_CONFIG and FOOTERDATA can end up null.
                AppApplication.USER_CONFIG = gson.fromJson(gson.toJson(data.get("user_config")), LinkedTreeMap.class);
                ArrayList<LinkedTreeMap> children = gson.fromJson(gson.toJson(data.get("home_child_content")), new TypeToken<ArrayList<LinkedTreeMap>>() {
                }.getType());
                // A missing home_child_content becomes an empty list, so later readers can iterate
                // it without a null check.
                AppApplication.HOMEN_CHILD_CONTENT = children == null ? new ArrayList<>() : children;
                handler.post(() -> {
                    startActivity(new Intent(SplashActivity.this, MainTabAcitivity.class));
                    // Finishing the splash keeps it out of the back stack, so Back from the main
                    // screen does not return here.
                    finish();
                });
            }

            @Override
            public void fail(HashMap msg) {
                // The activity stays open after the toast, and nothing retries the load.
                handler.post(() -> Toast.makeText(SplashActivity.this, String.valueOf(msg.get("msg")), Toast.LENGTH_SHORT).show());
            }
        }, this));
    }
}
