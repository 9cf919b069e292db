/*
 * Stand-in for the JPush SDK's JPushInterface (an outside SDK), for running the app under
 * Robolectric. There is no push server: alias registration answers at once.
 */
package cn.jpush.android.api;

import android.content.Context;

import java.util.Set;

/**
 * Answers the alias callback at once with code 0.
 */
public class JPushInterface {
    public static void setAliasAndTags(Context context, String alias, Set<String> tags, TagAliasCallback callback) {
        if (callback != null) {
            callback.gotResult(0, alias, tags);
        }
    }
}
