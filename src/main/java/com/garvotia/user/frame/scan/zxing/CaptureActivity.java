/*
 * Shows the camera preview full screen and scans it for QR codes until a subclass acts on a
 * result. Once the surface exists and camera permission is granted, openCamera starts the preview
 * and asks for a single frame. onPreviewFrame hands each frame to one background thread that runs
 * decode, then posts the outcome to the main thread. An empty result asks for the next frame
 * straight away; a text goes to handleResult, and unless the activity is finishing another frame
 * is asked for 1500 ms later. onPause cancels pending posts and releases the camera, onResume
 * reopens it, and onDestroy stops the decode thread.
 */
package com.garvotia.user.frame.scan.zxing;

import android.Manifest;
import android.app.Activity;
import android.content.pm.PackageManager;
import android.hardware.Camera;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.view.SurfaceHolder;
import android.view.SurfaceView;

import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;

import com.google.zxing.BinaryBitmap;
import com.google.zxing.PlanarYUVLuminanceSource;
import com.google.zxing.Result;
import com.google.zxing.common.HybridBinarizer;
import com.google.zxing.qrcode.QRCodeReader;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * 扫二维码：相机预览的每一帧交给 zxing 的 QRCodeReader 识别，识别出内容后调用 handleResult。
 * 子类只需实现 handleResult；结果处理完没有关闭页面时，稍后继续扫描。
 */
public abstract class CaptureActivity extends Activity implements SurfaceHolder.Callback, Camera.PreviewCallback {

    /**
     * Request code that ties the permission dialog started in surfaceCreated to its answer in
     * onRequestPermissionsResult.
     */
    private static final int REQUEST_CAMERA = 101;

    /**
     * Posts decode outcomes and the delayed rescan to the main thread; onPause clears every
     * pending post through this handler.
     */
    private final Handler mHandler = new Handler(Looper.getMainLooper());
    /**
     * A single thread runs decodes one at a time, so the shared mReader is never used by two
     * decodes at once.
     */
    private final ExecutorService mDecodeExecutor = Executors.newSingleThreadExecutor();
    private final QRCodeReader mReader = new QRCodeReader();
    private SurfaceHolder mSurfaceHolder;
    /**
     * Null whenever the camera is closed; openCamera, closeCamera and requestFrame all test it.
     */
    private Camera mCamera;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        SurfaceView surfaceView = new SurfaceView(this);
        setContentView(surfaceView);
        surfaceView.getHolder().addCallback(this);
    }

    /**
     * 识别出的二维码内容（主线程）
     */
    protected abstract void handleResult(String resultString);

    @Override
    public void surfaceCreated(SurfaceHolder holder) {
        // Stored before openCamera runs, because openCamera returns early without a holder to draw
        // into.
        mSurfaceHolder = holder;
        if (ContextCompat.checkSelfPermission(this, Manifest.permission.CAMERA) == PackageManager.PERMISSION_GRANTED) {
            openCamera();
        } else {
            // The camera opens later from onRequestPermissionsResult if the user grants the
            // permission.
            ActivityCompat.requestPermissions(this, new String[]{Manifest.permission.CAMERA}, REQUEST_CAMERA);
        }
    }

    @Override
    public void surfaceChanged(SurfaceHolder holder, int format, int width, int height) {
    }

    @Override
    public void surfaceDestroyed(SurfaceHolder holder) {
        // Cleared first so that a later openCamera, for example from onResume, does nothing while
        // there is no surface.
        mSurfaceHolder = null;
        closeCamera();
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        if (requestCode == REQUEST_CAMERA) {
            if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                openCamera();
            } else {
                // 没有相机权限无法扫码
                finish();
            }
        }
    }

    /**
     * Can be called repeatedly from surfaceCreated, the permission result and onResume; it only
     * opens a camera when none is open and a surface exists.
     */
    private void openCamera() {
        if (mCamera != null || mSurfaceHolder == null) {
            return;
        }
        try {
            // Camera.open() with no argument opens the first back-facing camera.
            mCamera = Camera.open();
            Camera.Parameters parameters = mCamera.getParameters();
            // Continuous picture focus is set only if the device lists it; otherwise the camera
            // keeps its default focus mode.
            if (parameters.getSupportedFocusModes() != null
                    && parameters.getSupportedFocusModes().contains(Camera.Parameters.FOCUS_MODE_CONTINUOUS_PICTURE)) {
                parameters.setFocusMode(Camera.Parameters.FOCUS_MODE_CONTINUOUS_PICTURE);
                mCamera.setParameters(parameters);
            }
            // Rotates only what is shown on screen; the frame bytes passed to decode keep the
            // sensor's orientation.
            mCamera.setDisplayOrientation(90);
            mCamera.setPreviewDisplay(mSurfaceHolder);
            mCamera.startPreview();
            // A one-shot callback delivers exactly one frame, so a new frame is asked for only
            // after the previous decode has finished.
            mCamera.setOneShotPreviewCallback(this);
        } catch (Exception e) {
            e.printStackTrace();
            // A failure at any step releases the partly opened camera, which leaves mCamera null.
            closeCamera();
        }
    }

    private void closeCamera() {
        if (mCamera != null) {
            // The frame callback is removed before the preview stops and the camera is released.
            mCamera.setPreviewCallback(null);
            mCamera.stopPreview();
            mCamera.release();
            mCamera = null;
        }
    }

    /**
     * The null check turns this into a no-op if the camera was closed while a decode or a delayed
     * post was waiting.
     */
    private void requestFrame() {
        if (mCamera != null) {
            mCamera.setOneShotPreviewCallback(this);
        }
    }

    @Override
    public void onPreviewFrame(final byte[] data, Camera camera) {
        // The size is read here, on the callback, while the camera is still open, and is captured
        // for the background task.
        final Camera.Size size = camera.getParameters().getPreviewSize();
        mDecodeExecutor.execute(new Runnable() {
            @Override
            public void run() {
                final String text = decode(data, size.width, size.height);
                mHandler.post(new Runnable() {
                    @Override
                    public void run() {
                        // A null text means nothing was found, so the next frame is asked for at
                        // once, which keeps scanning in a loop.
                        if (text == null) {
                            requestFrame();
                            return;
                        }
                        handleResult(text);
                        // If handleResult called finish() no further frame is asked for; otherwise
                        // scanning resumes after 1500 ms.
                        if (!isFinishing()) {
                            mHandler.postDelayed(new Runnable() {
                                @Override
                                public void run() {
                                    requestFrame();
                                }
                            }, 1500);
                        }
                    }
                });
            }
        });
    }

    /**
     * 预览帧（NV21）的亮度平面就是 zxing 需要的灰度图；识别不出时返回 null
     */
    private String decode(byte[] data, int width, int height) {
        try {
            // The crop area is the whole frame (left 0, top 0, full width and height) and is not
            // mirrored; only the first width × height bytes are read as grey levels.
            PlanarYUVLuminanceSource source = new PlanarYUVLuminanceSource(data, width, height, 0, 0, width, height, false);
            Result result = mReader.decode(new BinaryBitmap(new HybridBinarizer(source)));
            return result.getText();
        } catch (Exception e) {
            // Any decode failure, including when no code is found, comes back as null and is
            // treated as an empty frame.
            return null;
        } finally {
            // Runs after both success and failure, so reader state is never carried over to the
            // next frame.
            mReader.reset();
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Only reopens if the permission is already granted; asking for it is left to
        // surfaceCreated.
        if (ContextCompat.checkSelfPermission(this, Manifest.permission.CAMERA) == PackageManager.PERMISSION_GRANTED) {
            openCamera();
        }
    }

    @Override
    protected void onPause() {
        super.onPause();
        // Drops queued results and the delayed rescan so that nothing asks for a frame while
        // paused.
        mHandler.removeCallbacksAndMessages(null);
        closeCamera();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // shutdownNow discards queued decodes and interrupts the one that is running.
        mDecodeExecutor.shutdownNow();
    }
}
