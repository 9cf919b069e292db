/*
 * Copies plain text to the system clipboard and confirms it with a short 复制成功 toast.
 */
package com.by.yuquan.base;

import android.app.Activity;
import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.widget.Toast;

/**
 * Puts plain text on the clipboard.
 */
public class ClipboardUtil {

    /**
     * Copies value and toasts 复制成功.
     */
    public static void copeValue(Activity activity, String value) {
        ClipboardManager clipboardManager = (ClipboardManager) activity.getSystemService(Context.CLIPBOARD_SERVICE);
        // Replaces any earlier clip. "text" is only the clip's label, not its content.
        clipboardManager.setPrimaryClip(ClipData.newPlainText("text", value));
        Toast.makeText(activity, "复制成功", Toast.LENGTH_SHORT).show();
    }
}
