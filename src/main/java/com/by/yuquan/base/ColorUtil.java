package com.by.yuquan.base;

import android.graphics.Color;

/**
 * Turns a colour string from the server ("#RRGGBB" or "#AARRGGBB") into a colour int.
 */
public class ColorUtil {
    /**
     * Used when the value is missing ("null") or not a colour.
     */
    private static final int FALLBACK_COLOR = 0xFF666666;

    public static int formtColor(String color) {
        try {
            return Color.parseColor(color);
        } catch (Exception e) {
            return FALLBACK_COLOR;
        }
    }
}
