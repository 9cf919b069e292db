/*
 * Broadcasts sent through here stay inside this process and reach receivers later on the main
 * thread.
 */
package com.by.yuquan.app.jpush;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;

/**
 * 应用内广播，推送消息经它送到 MainTabAcitivity。support 库的 LocalBroadcastManager 是 final 类，
 * 这里包一层，注册、注销和发送都交给它（它本身就是全应用一个）。
 */
public class LocalBroadcastManager {
    private final android.support.v4.content.LocalBroadcastManager manager;

    private LocalBroadcastManager(Context context) {
        manager = android.support.v4.content.LocalBroadcastManager.getInstance(context);
    }

    public static LocalBroadcastManager getInstance(Context context) {
        // Builds a new wrapper on each call, but every wrapper forwards to the same support
        // instance. A receiver registered through one can be unregistered through another.
        return new LocalBroadcastManager(context);
    }

    public void registerReceiver(BroadcastReceiver receiver, IntentFilter filter) {
        manager.registerReceiver(receiver, filter);
    }

    public void unregisterReceiver(BroadcastReceiver receiver) {
        manager.unregisterReceiver(receiver);
    }

    public boolean sendBroadcast(Intent intent) {
        // True when at least one registered receiver matched the intent.
        return manager.sendBroadcast(intent);
    }
}
