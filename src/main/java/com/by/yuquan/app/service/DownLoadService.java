/*
 * Each start gets its own thread and keeps its own startId. After download returns, the thread
 * posts the message and calls stopSelf(startId), whether or not the file was saved, because
 * download catches every exception itself.
 */
package com.by.yuquan.app.service;

import android.app.Service;
import android.content.Intent;
import android.os.IBinder;
import android.os.Message;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.util.Log;

import org.greenrobot.eventbus.EventBus;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;

/**
 * 下载新版本安装包：onStartCommand 取 extra "url"，在工作线程里下载到应用的外部文件目录（没有时用缓存目录），
 * 下载结束（成功或失败）后通过 EventBus 发 what 79，更新弹窗的按钮恢复为"立即更新"。
 */
public class DownLoadService extends Service {
    private static final String TAG = "DownLoadService";

    @Nullable
    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }

    @Override
    public int onStartCommand(Intent intent, int flags, final int startId) {
        // With START_NOT_STICKY the system does not restart the service with a null intent, so the
        // extra is read directly.
        final String url = intent.getStringExtra("url");
        // Without a url there is nothing to fetch.
        if (TextUtils.isEmpty(url) || "null".equals(url)) {
            // The text "null" counts as no url as well.
            stopSelf(startId);
            return START_NOT_STICKY;
        }
        new Thread(new Runnable() {
            @Override
            public void run() {
                download(url);
                Message message = new Message();
                message.what = 79;
                EventBus.getDefault().post(message);
                // stopSelf(startId) stops the service only if no later start has arrived, so a
                // newer download keeps it running.
                stopSelf(startId);
            }
        }).start();
        return START_NOT_STICKY;
    }

    /**
     * Saves under the last path segment of the url ("update.apk" when it has none), replacing an
     * earlier file of that name.
     */
    private void download(String url) {
        HttpURLConnection connection = null;
        try {
            File dir = getExternalFilesDir(null);
            if (dir == null) {
                dir = getCacheDir();
            }
            String name = new URL(url).getPath();
            name = name.substring(name.lastIndexOf('/') + 1);
            if (TextUtils.isEmpty(name)) {
                name = "update.apk";
            }
            File file = new File(dir, name);

            connection = (HttpURLConnection) new URL(url).openConnection();
            connection.setConnectTimeout(15000);
            connection.setReadTimeout(15000);
            // A status of 400 or more makes getInputStream throw, which is logged as a failure.
            InputStream in = connection.getInputStream();
            OutputStream out = new FileOutputStream(file);
            byte[] buffer = new byte[8192];
            int len;
            while ((len = in.read(buffer)) != -1) {
                out.write(buffer, 0, len);
            }
            out.close();
            in.close();
            Log.i(TAG, "------下载完成------" + file.getAbsolutePath());
        } catch (Exception e) {
            Log.e(TAG, "------下载失败------" + e.getMessage());
        } finally {
            if (connection != null) {
                connection.disconnect();
            }
        }
    }
}
