package com.by.yuquan.app.base.utils;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.LevelListDrawable;
import android.os.Handler;
import android.text.Html;
import android.util.Log;
import android.widget.TextView;

import com.bumptech.glide.Glide;

/**
 * Shows HTML text whose img tags (such as emoji pictures in a title) load from their URLs.
 */
public class TextLoadHtmlUtils {

    /**
     * Sets html on textView at once with empty places for the pictures. Each picture loads on a
     * worker thread; when it arrives, handler puts it in its place, sized to the line height, and
     * sets the text again so the view lays it out. If textView has been given other HTML by this
     * method in the meantime (a recycled list row), it is left alone.
     */
    public static void setImageText(final Handler handler, final TextView textView, final String html) {
        final Context context = textView.getContext().getApplicationContext();
        textView.setTag(html);
        textView.setText(Html.fromHtml(html, new Html.ImageGetter() {
            @Override
            public Drawable getDrawable(final String source) {
                final LevelListDrawable placeholder = new LevelListDrawable();
                placeholder.setBounds(0, 0, 0, 0);
                new Thread(new Runnable() {
                    @Override
                    public void run() {
                        final Drawable drawable;
                        try {
                            drawable = Glide.with(context).asDrawable().load(source).submit().get();
                        } catch (Exception e) {
                            Log.e("TextLoadHtmlUtils", "===图片加载失败===" + source);
                            return;
                        }
                        handler.post(new Runnable() {
                            @Override
                            public void run() {
                                if (!html.equals(textView.getTag())) {
                                    return;
                                }
                                int h = textView.getLineHeight();
                                int iw = drawable.getIntrinsicWidth();
                                int ih = drawable.getIntrinsicHeight();
                                int w = (iw > 0 && ih > 0) ? h * iw / ih : h;
                                drawable.setBounds(0, 0, w, h);
                                placeholder.addLevel(1, 1, drawable);
                                placeholder.setBounds(0, 0, w, h);
                                placeholder.setLevel(1);
                                textView.setText(textView.getText());
                            }
                        });
                    }
                }).start();
                return placeholder;
            }
        }, null));
    }
}
