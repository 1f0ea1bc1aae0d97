/*
 * Shows the back camera's preview on a SurfaceView and decodes QR codes from single preview
 * frames. The camera is opened once there is a surface and the activity is resumed, from
 * surfaceCreated or onResume. It is closed in onPause and in surfaceDestroyed, and the null checks
 * on camera make opening and closing repeatable. onPreviewFrame either returns the text with
 * RESULT_OK and finishes, or asks for one more frame.
 */
package com.solnelor.huishou.app.zxing.android;

import android.app.Activity;
import android.content.Intent;
import android.hardware.Camera;
import android.os.Bundle;
import android.util.Log;
import android.view.SurfaceHolder;
import android.view.SurfaceView;

import com.google.zxing.BinaryBitmap;
import com.google.zxing.PlanarYUVLuminanceSource;
import com.google.zxing.ReaderException;
import com.google.zxing.common.HybridBinarizer;
import com.google.zxing.qrcode.QRCodeReader;
import com.solnelor.huishou.app.R;

import java.io.IOException;

/** Shows the back camera and returns the text of the first QR code seen, under {@link #KEY_RESULT}. */
public class CaptureActivity extends Activity implements SurfaceHolder.Callback, Camera.PreviewCallback {
    public static final String KEY_RESULT = "scan_result";

    private final QRCodeReader reader = new QRCodeReader();
    private SurfaceHolder holder;
    /**
     * Set by the surface callbacks; onResume opens the camera only when it is true, because
     * setPreviewDisplay needs a live surface.
     */
    private boolean hasSurface;
    Camera camera;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_capture);
        holder = ((SurfaceView) findViewById(R.id.preview_view)).getHolder();
        holder.addCallback(this);
    }

    @Override
    protected void onResume() {
        super.onResume();
        // The surface may outlive a pause (e.g. a dialog on top), so surfaceCreated won't come again.
        if (hasSurface) {
            openCamera();
        }
    }

    @Override
    protected void onPause() {
        closeCamera();
        super.onPause();
    }

    @Override
    public void surfaceCreated(SurfaceHolder surfaceHolder) {
        hasSurface = true;
        openCamera();
    }

    @Override
    public void surfaceChanged(SurfaceHolder surfaceHolder, int format, int width, int height) {
    }

    @Override
    public void surfaceDestroyed(SurfaceHolder surfaceHolder) {
        hasSurface = false;
        closeCamera();
    }

    private void openCamera() {
        // Guards against a second open while the camera is still held.
        if (camera != null) {
            return;
        }
        try {
            camera = Camera.open();
            // Rotates only the on-screen preview by 90 degrees; the frame bytes passed to
            // onPreviewFrame keep the sensor's orientation.
            camera.setDisplayOrientation(90);
            camera.setPreviewDisplay(holder);
            // One frame at a time: the next is asked for only after this one is decoded.
            camera.setOneShotPreviewCallback(this);
            camera.startPreview();
        } catch (IOException | RuntimeException e) {
            // On any failure, including a camera already in use, this releases what was opened and
            // ends the activity without setting a result, which the caller sees as
            // RESULT_CANCELED.
            Log.e("chh", "camera open failed", e);
            closeCamera();
            finish();
        }
    }

    private void closeCamera() {
        if (camera != null) {
            // The callback is cleared before stopping, so no new frame arrives for a released
            // camera; camera is then set to null, which onPreviewFrame checks.
            camera.setPreviewCallback(null);
            camera.stopPreview();
            camera.release();
            camera = null;
        }
    }

    @Override
    public void onPreviewFrame(byte[] data, Camera camera) {
        if (this.camera == null) {
            return; // a frame still queued after closeCamera()
        }
        // The full preview size is used as the crop, so the whole frame is searched; the source
        // reads the first width times height bytes as luminance, for example 921600 bytes at
        // 1280x720.
        Camera.Size size = camera.getParameters().getPreviewSize();
        PlanarYUVLuminanceSource source = new PlanarYUVLuminanceSource(data, size.width, size.height, 0, 0, size.width, size.height, false);
        try {
            String text = reader.decode(new BinaryBitmap(new HybridBinarizer(source))).getText();
            // The decoded text goes back to the caller under KEY_RESULT.
            setResult(RESULT_OK, new Intent().putExtra(KEY_RESULT, text));
            finish();
        } catch (ReaderException e) {
            // No code was found in this frame, so the reader is reset and exactly one more frame
            // is requested; without re-arming here, the one-shot callback would stop after this
            // frame.
            reader.reset();
            camera.setOneShotPreviewCallback(this);
        }
    }
}
