package com.by.yuquan.base;

import java.text.SimpleDateFormat;
import java.util.Date;

/**
 * Date formatting for the server's timestamps.
 */
public class DateUtils {

    /**
     * Formats a Unix time in seconds (as the server's created_at) with pattern, in the device's
     * time zone. For example 0 with "yyyy-MM-dd" is "1970-01-01" in UTC.
     */
    public static String longToString(long seconds, String pattern) {
        return new SimpleDateFormat(pattern).format(new Date(seconds * 1000L));
    }
}
