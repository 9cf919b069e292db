package com.by.yuquan.app.view;

import android.content.Context;
import android.net.Uri;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;
import android.view.View;

import java.net.HttpURLConnection;
import java.net.URL;

/**
 * An empty helper View on the phone login screen, gone so that it takes no room: turns a scanned
 * short link into the invite code carried by the long link it redirects to.
 */
public class InvitecodeView extends View {

    private final Handler handler = new Handler(Looper.getMainLooper());

    public InvitecodeView(Context context) {
        super(context);
        setVisibility(GONE);
    }

    /**
     * Asks for shortUrl without following its redirect and reads the invite_code parameter of the
     * Location it points at. The listener is called on the UI thread, with "" on failure.
     */
    public void getLongUrlFormShort(final String shortUrl, final OnUrlChangedLister lister) {
        new Thread(new Runnable() {
            @Override
            public void run() {
                String code = "";
                HttpURLConnection connection = null;
                try {
                    connection = (HttpURLConnection) new URL(shortUrl).openConnection();
                    connection.setInstanceFollowRedirects(false);
                    connection.setConnectTimeout(10000);
                    connection.setReadTimeout(10000);
                    String longUrl = connection.getHeaderField("Location");
                    if (longUrl != null) {
                        String value = Uri.parse(longUrl).getQueryParameter("invite_code");
                        if (value != null) {
                            code = value;
                        }
                    }
                } catch (Exception e) {
                    Log.e("InvitecodeView", "获取邀请码失败", e);
                } finally {
                    if (connection != null) {
                        connection.disconnect();
                    }
                }
                final String result = code;
                handler.post(new Runnable() {
                    @Override
                    public void run() {
                        if (lister != null) {
                            lister.onChanged(result);
                        }
                    }
                });
            }
        }).start();
    }

    public interface OnUrlChangedLister {
        void onChanged(String url);
    }
}
