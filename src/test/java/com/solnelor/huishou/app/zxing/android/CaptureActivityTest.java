/*
 * Runs the whole scan loop. The shell's saoma link starts CaptureActivity for a result with
 * REQUEST_CODE. The test creates the preview surface by hand, then pushes NV21 frames it builds
 * itself through the camera's preview callback. A frame holding a QR code of LINK finishes the
 * scanner with RESULT_OK and the text under KEY_RESULT, and handing that result back makes the
 * shell load it. A frame without a code leaves the scanner open and still asking for frames.
 */
package com.solnelor.huishou.app.zxing.android;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.hardware.Camera;
import android.view.SurfaceHolder;
import android.view.SurfaceView;
import android.webkit.WebView;

import com.google.zxing.BarcodeFormat;
import com.google.zxing.common.BitMatrix;
import com.google.zxing.qrcode.QRCodeWriter;
import com.solnelor.huishou.app.R;
import com.solnelor.huishou.app.activity.WebViewActivity;

import java.util.Arrays;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowActivity.IntentForResult;
import org.robolectric.shadows.ShadowSurfaceView.FakeSurfaceHolder;

@RunWith(RobolectricTestRunner.class)
public class CaptureActivityTest {
    /**
     * The text encoded in the QR frame, which the shell must end up loading unchanged.
     */
    private static final String LINK = "http://127.0.0.1/index.php/wap/shop/detail?id=7";

    @Test
    public void scannedLinkIsLoadedInTheShell() throws Exception {
        WebViewActivity shell = Robolectric.buildActivity(WebViewActivity.class,
                new Intent().putExtra("url", "http://127.0.0.1/index.php/wap/index")).setup().get();
        WebView webView = shell.findViewById(R.id.webview);
        // The return value is ignored; only the activity this starts for a result matters.
        shadowOf(webView).getWebViewClient().shouldOverrideUrlLoading(webView, "http://127.0.0.1/index.php/wap/search/saoma");
        IntentForResult scan = shadowOf(shell).getNextStartedActivityForResult();
        assertEquals(WebViewActivity.REQUEST_CODE, scan.requestCode);

        CaptureActivity capture = startScanner(scan.intent);
        // capture.camera is read only after startScanner has created the surface. frame() takes
        // the preview size from that camera, so the frame matches what the decoder expects.
        shadowOf(capture.camera).invokePreviewCallback(frame(capture, LINK));

        assertTrue(capture.isFinishing());
        assertEquals(Activity.RESULT_OK, shadowOf(capture).getResultCode());
        // receiveResult routes the scanner's result intent back to the shell as if the scanner had
        // returned, matched through the original intent.
        shadowOf(shell).receiveResult(scan.intent, Activity.RESULT_OK, shadowOf(capture).getResultIntent());
        assertEquals(LINK, shadowOf(webView).getLastLoadedUrl());
    }

    @Test
    public void frameWithoutCodeKeepsScanning() throws Exception {
        CaptureActivity capture = startScanner(new Intent());
        shadowOf(capture.camera).invokePreviewCallback(frame(capture, null));

        assertFalse(capture.isFinishing());
        assertNull(shadowOf(capture).getResultIntent());
        // A code in the frame after a blank one is still decoded, which shows the blank frame did
        // not stop the preview loop.
        shadowOf(capture.camera).invokePreviewCallback(frame(capture, LINK)); // still asking for frames
        assertEquals(LINK, shadowOf(capture).getResultIntent().getStringExtra(CaptureActivity.KEY_RESULT));
    }

    private static CaptureActivity startScanner(Intent intent) {
        CaptureActivity capture = Robolectric.buildActivity(CaptureActivity.class, intent).setup().get();
        FakeSurfaceHolder holder = shadowOf((SurfaceView) capture.findViewById(R.id.preview_view)).getFakeSurfaceHolder();
        // The holder's callbacks are fired by hand. This is the step that lets the activity open
        // the camera and start the preview.
        for (SurfaceHolder.Callback callback : holder.getCallbacks()) {
            callback.surfaceCreated(holder);
        }
        return capture;
    }

    /** An NV21 preview frame of the camera's preview size: grey, or a QR code of text (black on white). */
    private static byte[] frame(CaptureActivity capture, String text) throws Exception {
        Camera.Size size = capture.camera.getParameters().getPreviewSize();
        // NV21 holds width×height luma bytes followed by width×height/2 interleaved chroma bytes.
        // For a 640×480 preview that is 307200 + 153600 = 460800 bytes.
        byte[] nv21 = new byte[size.width * size.height * 3 / 2];
        // A value of 128 everywhere gives mid-grey luma and neutral chroma, so a frame with no
        // text has nothing to decode.
        Arrays.fill(nv21, (byte) 128);
        if (text != null) {
            // The code is encoded at the full preview size so it fills the frame; a set bit in the
            // matrix is a dark module.
            BitMatrix matrix = new QRCodeWriter().encode(text, BarcodeFormat.QR_CODE, size.width, size.height);
            for (int y = 0; y < size.height; y++) {
                for (int x = 0; x < size.width; x++) {
                    // Only the luma plane is written, 0 for dark and 255 for light, while the
                    // chroma bytes stay neutral at 128.
                    nv21[y * size.width + x] = (byte) (matrix.get(x, y) ? 0 : 255);
                }
            }
        }
        return nv21;
    }
}
