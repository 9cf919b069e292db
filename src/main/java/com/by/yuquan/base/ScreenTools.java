package com.by.yuquan.base;

import android.content.Context;

/**
 * Screen sizes and dp to px conversion, read from the given context's current display metrics.
 */
public class ScreenTools {
    private final Context context;

    private ScreenTools(Context context) {
        this.context = context;
    }

    public static ScreenTools instance(Context context) {
        return new ScreenTools(context);
    }

    /**
     * dp to px, rounded: 2dp at density 3 is 6px.
     */
    public int dip2px(float dp) {
        return (int) (dp * context.getResources().getDisplayMetrics().density + 0.5f);
    }

    /**
     * Screen width in px.
     */
    public int getScreenWidth() {
        return context.getResources().getDisplayMetrics().widthPixels;
    }
}
