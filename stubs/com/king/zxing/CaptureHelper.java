/* Stand-in for ZXingLite 1.1 (com.king.zxing, jenly1314 zxing-lite 1.x; only 2.x/3.x are served): the members the app calls, under the names its call sites use. Decoding and encoding are done by ZXing core (served). */
package com.king.zxing;

import android.content.Context;
import android.hardware.Camera;
import android.os.Handler;
import android.os.Looper;
import android.view.MotionEvent;
import android.view.SurfaceHolder;
import android.view.SurfaceView;
import android.view.View;

import com.google.zxing.PlanarYUVLuminanceSource;
import com.king.zxing.util.CodeUtils;

import java.io.IOException;

/**
 * Runs the camera preview on the SurfaceView and decodes its frames; each code found goes to the
 * OnCaptureCallback.
 */
@SuppressWarnings("deprecation")
public class CaptureHelper implements SurfaceHolder.Callback, Camera.PreviewCallback {
    private final Context context;
    private final SurfaceView surfaceView;
    private final ViewfinderView viewfinderView;
    private final View ivTorch;
    private final Handler handler = new Handler(Looper.getMainLooper());
    private OnCaptureCallback onCaptureCallback;
    private Camera camera;
    private boolean hasSurface;
    private boolean decoding;
    /**
     * playBeep, vibrate, supportVerticalCode and fullScreenScan are stored but never read here: no
     * beep or vibration follows a result and the whole frame is always decoded, while ZXingLite
     * beeps and vibrates as set and decodes only the scan frame unless full-screen scanning is on.
     */
    private boolean playBeep;
    private boolean vibrate;
    private boolean supportVerticalCode;
    private boolean fullScreenScan;
    private boolean continuousScan;
    private String lastResult;

    public CaptureHelper(Context context, SurfaceView surfaceView, ViewfinderView viewfinderView, View ivTorch) {
        this.context = context;
        this.surfaceView = surfaceView;
        this.viewfinderView = viewfinderView;
        this.ivTorch = ivTorch;
    }

    public CaptureHelper setOnCaptureCallback(OnCaptureCallback callback) {
        this.onCaptureCallback = callback;
        return this;
    }

    public void onCreate() {
        surfaceView.getHolder().addCallback(this);
    }

    public void onResume() {
        if (hasSurface) {
            openCamera(surfaceView.getHolder());
        }
    }

    public void onPause() {
        closeCamera();
    }

    public void onDestroy() {
        closeCamera();
        surfaceView.getHolder().removeCallback(this);
    }

    /** Consumes nothing (no pinch zoom). */
    public boolean onTouchEvent(MotionEvent event) {
        return false;
    }

    public CaptureHelper playBeep(boolean playBeep) {
        this.playBeep = playBeep;
        return this;
    }

    public CaptureHelper vibrate(boolean vibrate) {
        this.vibrate = vibrate;
        return this;
    }

    public CaptureHelper supportVerticalCode(boolean supportVerticalCode) {
        this.supportVerticalCode = supportVerticalCode;
        return this;
    }

    public CaptureHelper fullScreenScan(boolean fullScreenScan) {
        this.fullScreenScan = fullScreenScan;
        return this;
    }

    public CaptureHelper continuousScan(boolean continuousScan) {
        this.continuousScan = continuousScan;
        return this;
    }

    private void openCamera(SurfaceHolder holder) {
        if (camera != null) {
            return;
        }
        try {
            // No autofocus is started here, unlike ZXingLite, which runs its own autofocus
            // manager.
            camera = Camera.open();
            if (camera == null) {
                return;
            }
            camera.setPreviewDisplay(holder);
            camera.setPreviewCallback(this);
            camera.startPreview();
        } catch (IOException | RuntimeException e) {
            closeCamera();
        }
    }

    private void closeCamera() {
        if (camera != null) {
            camera.setPreviewCallback(null);
            camera.stopPreview();
            camera.release();
            camera = null;
        }
    }

    @Override
    public void onPreviewFrame(byte[] data, Camera cam) {
        if (decoding || data == null || cam == null) {
            return;
        }
        Camera.Size size = cam.getParameters().getPreviewSize();
        decoding = true;
        final String result = CodeUtils.decode(new PlanarYUVLuminanceSource(data, size.width, size.height,
                0, 0, size.width, size.height, false));
        if (result == null || (continuousScan && result.equals(lastResult))) {
            decoding = false;
            return;
        }
        lastResult = result;
        handler.post(new Runnable() {
            @Override
            public void run() {
                boolean consumed = onCaptureCallback != null && onCaptureCallback.onResultCallback(result);
                decoding = consumed;
            }
        });
    }

    @Override
    public void surfaceCreated(SurfaceHolder holder) {
        if (!hasSurface) {
            hasSurface = true;
            openCamera(holder);
        }
    }

    @Override
    public void surfaceChanged(SurfaceHolder holder, int format, int width, int height) {
    }

    @Override
    public void surfaceDestroyed(SurfaceHolder holder) {
        hasSurface = false;
    }
}
