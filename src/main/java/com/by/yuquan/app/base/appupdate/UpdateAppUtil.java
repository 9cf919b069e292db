package com.by.yuquan.app.base.appupdate;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.by.yuquan.app.R;
import com.by.yuquan.app.service.ConfigService;
import com.by.yuquan.app.service.DownLoadService;
import com.by.yuquan.base.AppUtils;
import com.by.yuquan.base.liftful.OnLoadListener;

import java.util.HashMap;

/**
 * 版本更新：把当前版本号发给服务器（UPDATEAPP），回复的 data {version, url, content} 里 version
 * 比当前版本新就是有新版本。结果发给 handler：what 0 有新版本，201 没有；showPopup 为 true 且有新版本时
 * 弹出更新窗口，按钮启动 DownLoadService 下载 url。
 */
public class UpdateAppUtil {
    private static final String TAG = "UpdateAppUtil";
    private static UpdateAppUtil updateAppUtil;
    private Context context;
    private PopupWindow popupWindow;
    private TextView update_btn;

    private UpdateAppUtil(Context context) {
        this.context = context;
    }

    /**
     * Each call swaps in the caller's context, so the popup shows over the latest screen.
     */
    public static UpdateAppUtil getInstance(Context context) {
        if (updateAppUtil == null) {
            updateAppUtil = new UpdateAppUtil(context);
        } else {
            updateAppUtil.context = context;
        }
        return updateAppUtil;
    }

    /**
     * The reply comes off the UI thread: handler (may be null) gets what 0 or 201, and the popup is
     * posted to the main thread. A failed request reports nothing.
     */
    public void updateApp(final boolean showPopup, final Handler handler) {
        final String verName = AppUtils.getVerName(context);
        ConfigService.getInstance(context).updateApp(verName, new OnLoadListener<HashMap>() {
            @Override
            public void success(HashMap msg) {
                HashMap data = null;
                if ("0".equals(String.valueOf(msg.get("code"))) && msg.get("data") instanceof HashMap) {
                    data = (HashMap) msg.get("data");
                }
                if (data != null && isNewer(String.valueOf(data.get("version")), verName)) {
                    if (handler != null) {
                        handler.sendEmptyMessage(0);
                    }
                    if (showPopup) {
                        final HashMap newVersion = data;
                        new Handler(Looper.getMainLooper()).post(new Runnable() {
                            @Override
                            public void run() {
                                showUpdatePopup(newVersion);
                            }
                        });
                    }
                } else if (handler != null) {
                    handler.sendEmptyMessage(201);
                }
            }

            @Override
            public void fail(HashMap msg) {
                Log.i(TAG, "------检查更新失败------" + msg.get("msg"));
            }
        });
    }

    /**
     * Sets the update button text, e.g. back to "立即更新" when DownLoadService has finished.
     */
    public void setText(String text) {
        if (update_btn != null) {
            update_btn.setText(text);
        }
    }

    /**
     * Compares dotted versions part by part, e.g. "1.0.10" is newer than "1.0.9". A version that is
     * not made of numbers counts as newer when it differs at all.
     */
    private boolean isNewer(String remote, String current) {
        if (TextUtils.isEmpty(remote) || "null".equals(remote)) {
            return false;
        }
        try {
            String[] r = remote.split("\\.");
            String[] c = String.valueOf(current).split("\\.");
            for (int i = 0; i < Math.max(r.length, c.length); i++) {
                int rv = i < r.length ? Integer.parseInt(r[i].trim()) : 0;
                int cv = i < c.length ? Integer.parseInt(c[i].trim()) : 0;
                if (rv != cv) {
                    return rv > cv;
                }
            }
            return false;
        } catch (NumberFormatException e) {
            return !remote.equals(current);
        }
    }

    private void showUpdatePopup(HashMap data) {
        if (!(context instanceof Activity) || ((Activity) context).isFinishing()) {
            Log.i(TAG, "------没有可以显示更新弹窗的页面------");
            return;
        }
        if (popupWindow != null && popupWindow.isShowing()) {
            popupWindow.dismiss();
        }
        final Context showContext = context;
        View contentView = LayoutInflater.from(showContext).inflate(R.layout.pop_window_update_app, null);
        TextView update_version = contentView.findViewById(R.id.update_version);
        TextView update_content = contentView.findViewById(R.id.update_content);
        update_btn = contentView.findViewById(R.id.update_btn);

        update_version.setText("发现新版本 V" + data.get("version"));
        String content = String.valueOf(data.get("content"));
        update_content.setText("null".equals(content) ? "" : content);

        final String url = String.valueOf(data.get("url"));
        update_btn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(showContext, DownLoadService.class);
                intent.putExtra("url", url);
                showContext.startService(intent);
                // DownLoadService posts EventBus message 79 when it has finished, which sets the
                // text back to "立即更新".
                update_btn.setText("正在下载...");
            }
        });

        // Focusable, so the back key closes the popup.
        popupWindow = new PopupWindow(contentView,
                ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT, true);
        popupWindow.showAtLocation(((Activity) showContext).getWindow().getDecorView(), Gravity.CENTER, 0, 0);
    }
}
