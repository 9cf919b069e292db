package com.by.yuquan.base;

import java.util.regex.Pattern;

/**
 * Checks Chinese mobile numbers: 11 digits, starting with 13 to 19.
 */
public class PhoneUtil {
    private static final Pattern MOBILE = Pattern.compile("^1[3-9]\\d{9}$");

    public static boolean isMobileNO(String mobile) {
        return mobile != null && MOBILE.matcher(mobile).matches();
    }
}
