package com.by.yuquan.base;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.support.v4.content.ContextCompat;
import android.widget.ImageView;

import java.io.IOException;
import java.io.InputStream;

/**
 * Image resources for the views: the default and load-failure images handed to Glide, and large
 * pictures set as a view background.
 */
public class ImageUtils {

    /**
     * The image shown while loading or when there is nothing to load.
     */
    public static Drawable getDefault_img(Context context, int resId) {
        return ContextCompat.getDrawable(context, resId);
    }

    /**
     * The image shown when a load fails.
     */
    public static Drawable getFailure_img(Context context, int resId) {
        return ContextCompat.getDrawable(context, resId);
    }

    /**
     * Sets resId as the view's background, decoded straight from the resource stream in RGB_565
     * so a large picture takes half the memory and is not scaled up for the screen density.
     */
    public static void setBigImgBackground(Context context, ImageView imageView, int resId) {
        BitmapFactory.Options options = new BitmapFactory.Options();
        options.inPreferredConfig = Bitmap.Config.RGB_565;
        InputStream is = context.getResources().openRawResource(resId);
        try {
            Bitmap bitmap = BitmapFactory.decodeStream(is, null, options);
            if (bitmap != null) {
                imageView.setBackground(new BitmapDrawable(context.getResources(), bitmap));
            }
        } finally {
            try {
                is.close();
            } catch (IOException e) {
                e.printStackTrace();
            }
        }
    }
}
