/*
 * Stand-in for the JPush SDK's TagAliasCallback (an outside SDK), for running the app under
 * Robolectric.
 */
package cn.jpush.android.api;

import java.util.Set;

/**
 * Answer to JPushInterface.setAliasAndTags: code 0 means the alias and tags were set.
 */
public interface TagAliasCallback {
    void gotResult(int code, String alias, Set<String> tags);
}
