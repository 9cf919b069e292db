/*
 * Opens the camera in onResume and releases it in onPause, and ties the preview to the
 * SurfaceView's lifetime. Whichever of onResume and surfaceCreated runs second starts the preview,
 * because each checks what the other set (camera, surfaceHolder). Frames reach onPreviewFrame on
 * the main thread, since the camera is opened there. Each frame is decoded by one shared
 * QRCodeReader, which is reset after every attempt. The first success sets the result and
 * finishes.
 */
package com.by.yuquan.app.base.zxing.android;

import android.content.Intent;
import android.hardware.Camera;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.util.Log;
import android.view.SurfaceHolder;
import android.view.SurfaceView;

import com.by.yuquan.app.R;
import com.by.yuquan.app.base.BaseActivity;
import com.by.yuquan.app.base.utils.ToastUtils;
import com.google.zxing.BinaryBitmap;
import com.google.zxing.PlanarYUVLuminanceSource;
import com.google.zxing.ReaderException;
import com.google.zxing.Result;
import com.google.zxing.common.HybridBinarizer;
import com.google.zxing.qrcode.QRCodeReader;

/**
 * QR scan screen: shows the camera preview and decodes each preview frame (NV21) with zxing.
 * The first code found is returned as RESULT_OK with the text under "codedContent".
 */
public class CaptureActivity extends BaseActivity implements SurfaceHolder.Callback, Camera.PreviewCallback {

    public static final String DECODED_CONTENT_KEY = "codedContent";

    /**
     * Non-null only between a successful onResume and onPause; surfaceCreated tests it before
     * starting the preview.
     */
    private Camera camera;
    /**
     * Set while the preview surface exists and null after surfaceDestroyed; onResume tests it
     * before starting the preview.
     */
    private SurfaceHolder surfaceHolder;
    private final QRCodeReader reader = new QRCodeReader();

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.captureactivity_layout);
        setTitleName("扫一扫");
        SurfaceView preview = findViewById(R.id.capture_preview);
        preview.getHolder().addCallback(this);
    }

    @Override
    protected void onResume() {
        super.onResume();
        try {
            // Camera.open() returns null when there is no back-facing camera; the next line then
            // throws and ends in the catch below.
            camera = Camera.open();
            // Turns only the on-screen preview for a portrait screen; the frame bytes given to
            // onPreviewFrame stay unrotated.
            camera.setDisplayOrientation(90);
            camera.setPreviewCallback(this);
            // The preview is drawn only once the surface exists; surfaceCreated starts it then.
            if (surfaceHolder != null) {
                startPreview();
            }
        } catch (Exception e) {
            Log.e("CaptureActivity", "打开相机失败", e);
            ToastUtils.showCenter(this, "打开相机失败");
            // With no camera the screen closes without calling setResult, so the caller gets the
            // default canceled result.
            finish();
        }
    }

    @Override
    protected void onPause() {
        super.onPause();
        if (camera != null) {
            // The callback is removed before release so that no frame arrives for a released
            // camera.
            camera.setPreviewCallback(null);
            camera.stopPreview();
            camera.release();
            camera = null;
        }
    }

    private void startPreview() {
        try {
            camera.setPreviewDisplay(surfaceHolder);
            camera.startPreview();
        } catch (Exception e) {
            Log.e("CaptureActivity", "相机预览失败", e);
        }
    }

    @Override
    public void onPreviewFrame(byte[] data, Camera camera) {
        if (data == null || isFinishing()) {
            return;
        }
        // The frame's size is the current preview size; for example, 1280x720 means the first
        // 921600 bytes of data are the Y plane.
        Camera.Size size = camera.getParameters().getPreviewSize();
        // The Y plane of an NV21 frame is all the luminance zxing needs.
        PlanarYUVLuminanceSource source = new PlanarYUVLuminanceSource(data, size.width, size.height,
                0, 0, size.width, size.height, false);
        try {
            Result result = reader.decode(new BinaryBitmap(new HybridBinarizer(source)));
            Intent intent = new Intent();
            intent.putExtra(DECODED_CONTENT_KEY, result.getText());
            setResult(RESULT_OK, intent);
            // finish does not stop frames at once; the isFinishing check at the top drops any that
            // still arrive.
            finish();
        } catch (ReaderException e) {
            // No code in this frame: wait for the next one.
        } finally {
            // Runs after both success and failure, so no state from one frame carries into the
            // next.
            reader.reset();
        }
    }

    @Override
    public void surfaceCreated(SurfaceHolder holder) {
        surfaceHolder = holder;
        if (camera != null) {
            startPreview();
        }
    }

    @Override
    public void surfaceChanged(SurfaceHolder holder, int format, int width, int height) {
    }

    @Override
    public void surfaceDestroyed(SurfaceHolder holder) {
        // Cleared so that a later onResume does not start a preview on a surface that is gone.
        surfaceHolder = null;
    }
}
