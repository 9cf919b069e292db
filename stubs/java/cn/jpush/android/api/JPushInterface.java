/*
 * Stand-in for the JPush SDK's JPushInterface (an outside SDK), for running the app under
 * Robolectric. There is no push server: it only records what the app set.
 */
package cn.jpush.android.api;

import android.content.Context;

import java.util.Set;

/**
 * Records the alias and tags the app sets and answers the callback at once with code 0.
 */
public class JPushInterface {
    private static String alias;
    private static Set<String> tags;

    public static void setAliasAndTags(Context context, String alias, Set<String> tags, TagAliasCallback callback) {
        JPushInterface.alias = alias;
        JPushInterface.tags = tags;
        if (callback != null) {
            callback.gotResult(0, alias, tags);
        }
    }

    /**
     * The alias last set, for checking what the app recorded.
     */
    public static String getAlias() {
        return alias;
    }

    /**
     * The tags last set (may be null).
     */
    public static Set<String> getTags() {
        return tags;
    }
}
