/*
 * Center-crops a bitmap to the requested size and rounds its corners with a fixed pixel radius, as
 * a Glide transformation. The radius is the transformation's only parameter, so it is part of
 * equals, hashCode and the disk cache key; two instances with the same radius therefore share
 * cached results.
 */
package com.by.yuquan.app.base;

import android.graphics.Bitmap;
import android.support.annotation.NonNull;

import com.bumptech.glide.load.engine.bitmap_recycle.BitmapPool;
import com.bumptech.glide.load.resource.bitmap.BitmapTransformation;
import com.bumptech.glide.load.resource.bitmap.TransformationUtils;
import com.bumptech.glide.util.Util;

import java.nio.ByteBuffer;
import java.security.MessageDigest;

/**
 * Glide transformation: center crop to the target size, then round the corners with the given
 * radius in px.
 */
public class CenterCropRoundCornerTransform extends BitmapTransformation {
    private static final String ID = "com.by.yuquan.app.base.CenterCropRoundCornerTransform";
    /**
     * These bytes begin the disk cache key, keeping it apart from other transformations that also
     * hash an int.
     */
    private static final byte[] ID_BYTES = ID.getBytes(CHARSET);

    private final int radius;

    public CenterCropRoundCornerTransform(int radius) {
        this.radius = radius;
    }

    @Override
    protected Bitmap transform(@NonNull BitmapPool pool, @NonNull Bitmap toTransform, int outWidth, int outHeight) {
        Bitmap cropped = TransformationUtils.centerCrop(pool, toTransform, outWidth, outHeight);
        // Rounding draws into a new bitmap, which leaves the crop as an intermediate.
        Bitmap rounded = TransformationUtils.roundedCorners(pool, cropped, radius);
        // The intermediate crop is ours to give back; toTransform belongs to Glide.
        if (cropped != toTransform && cropped != rounded) {
            pool.put(cropped);
        }
        return rounded;
    }

    @Override
    public boolean equals(Object o) {
        // Equality by radius lets Glide's memory cache reuse results across instances: two
        // transforms with radius 8 are equal.
        return o instanceof CenterCropRoundCornerTransform && ((CenterCropRoundCornerTransform) o).radius == radius;
    }

    @Override
    public int hashCode() {
        // Combines the class id with the radius, in line with equals.
        return Util.hashCode(ID.hashCode(), Util.hashCode(radius));
    }

    @Override
    public void updateDiskCacheKey(@NonNull MessageDigest messageDigest) {
        messageDigest.update(ID_BYTES);
        // The radius is added as 4 big-endian bytes; radius 8 adds 00 00 00 08, so each radius
        // gets its own disk cache entry.
        messageDigest.update(ByteBuffer.allocate(4).putInt(radius).array());
    }
}
