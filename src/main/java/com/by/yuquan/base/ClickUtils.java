package com.by.yuquan.base;

import android.os.SystemClock;

/**
 * Debounce for taps. isFastClick returns true when the tap is allowed, that is when at least the
 * interval has passed since the last allowed tap anywhere in the app; a refused tap does not
 * restart the interval.
 */
public class ClickUtils {
    private static final int DEFAULT_INTERVAL = 500;
    private static long lastClickTime = 0;
    private static boolean clicked = false;

    public static boolean isFastClick() {
        return isFastClick(DEFAULT_INTERVAL);
    }

    public static synchronized boolean isFastClick(int ms) {
        long now = SystemClock.uptimeMillis();
        long elapsed = now - lastClickTime;
        // A clock that went back (a restarted uptime) counts as enough time passed.
        if (!clicked || elapsed >= ms || elapsed < 0) {
            clicked = true;
            lastClickTime = now;
            return true;
        }
        return false;
    }
}
