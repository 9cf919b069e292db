/*
 * Every call opens the same private file through the application context, so the result does not
 * depend on which context is passed. put picks the editor method from the value's runtime type and
 * writes synchronously. get picks the reader from the default's type, so a key must be read with a
 * default of the same type it was written as.
 */
package com.by.yuquan.base;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * The app's one preference file. get returns the stored value in the type of its default, or the
 * default itself when the key is unset.
 */
public class SharedPreferencesUtils {
    private static final String FILE_NAME = "share_data";

    private static SharedPreferences sp(Context context) {
        return context.getApplicationContext().getSharedPreferences(FILE_NAME, Context.MODE_PRIVATE);
    }

    public static void put(Context context, String key, Object object) {
        SharedPreferences.Editor editor = sp(context).edit();
        if (object instanceof Integer) {
            editor.putInt(key, (Integer) object);
        } else if (object instanceof Boolean) {
            editor.putBoolean(key, (Boolean) object);
        } else {
            // Everything else, including a Long, is stored as its string. A null value is stored
            // as "null".
            editor.putString(key, String.valueOf(object));
        }
        // commit blocks until the write finishes, so a read right after it sees the new value.
        editor.commit();
    }

    public static Object get(Context context, String key, Object defaultObject) {
        SharedPreferences sp = sp(context);
        if (defaultObject instanceof Integer) {
            return sp.getInt(key, (Integer) defaultObject);
        } else if (defaultObject instanceof Boolean) {
            return sp.getBoolean(key, (Boolean) defaultObject);
        }
        // A String or null default reads a string. If the stored value under that key has another
        // type, SharedPreferences throws ClassCastException.
        return sp.getString(key, (String) defaultObject);
    }
}
