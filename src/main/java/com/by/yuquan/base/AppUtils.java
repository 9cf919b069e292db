package com.by.yuquan.base;

import android.app.ActivityManager;
import android.content.Context;
import android.content.pm.PackageManager;

import java.util.List;

/**
 * App facts: the installed version name, the version of the server API the app talks to, and
 * bringing the app's task to the front.
 */
public class AppUtils {
    /**
     * The server API generation the app's endpoints belong to (the "amoy_v2" paths in Url).
     */
    private static final String APP_VERSION = "v2";

    /**
     * The versionName of this package, or "" when it can't be read.
     */
    public static String getVerName(Context context) {
        try {
            return context.getPackageManager().getPackageInfo(context.getPackageName(), 0).versionName;
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
            return "";
        }
    }

    /**
     * 接口版本
     */
    public static String getAppVersion() {
        return APP_VERSION;
    }

    /**
     * Moves the app's own task to the front. Does nothing when the app has no task.
     */
    public static void setTopApp(Context context) {
        ActivityManager activityManager = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
        List<ActivityManager.AppTask> tasks = activityManager.getAppTasks();
        if (tasks.size() > 0) {
            tasks.get(0).moveToFront();
        }
    }
}
