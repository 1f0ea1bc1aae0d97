/*
 * Lets a page in a WebView pick a file. Both chooser entry points store the page's callback in a
 * public field and start a system content picker with request code REQUEST_FILE_PICKER. The host
 * Activity's onActivityResult must then pass the result to whichever callback was set.
 */
package com.solnelor.huishou.app.activity;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.webkit.ValueCallback;
import android.webkit.WebChromeClient;
import android.webkit.WebView;

/**
 * 网页选择文件：打开系统文件选择器，结果在Activity的onActivityResult(1)里交回网页
 */
public class OpenFileWebChromeClient extends WebChromeClient {
    public static final int REQUEST_FILE_PICKER = 1;
    /**
     * Single-Uri callback filled by the older openFileChooser path; onShowFileChooser fills
     * mFilePathCallbacks instead.
     */
    public ValueCallback<Uri> mFilePathCallback;
    public ValueCallback<Uri[]> mFilePathCallbacks;
    private final Activity mActivity;

    public OpenFileWebChromeClient(Activity activity) {
        mActivity = activity;
    }

    public void openFileChooser(ValueCallback<Uri> filePathCallback, String acceptType, String capture) {
        mFilePathCallback = filePathCallback;
        startPicker(acceptType);
    }

    @Override
    public boolean onShowFileChooser(WebView webView, ValueCallback<Uri[]> filePathCallback, FileChooserParams fileChooserParams) {
        mFilePathCallbacks = filePathCallback;
        String[] acceptTypes = fileChooserParams == null ? null : fileChooserParams.getAcceptTypes();
        // Only the first accept type is used, and a missing or empty list gives null; returning
        // true tells the WebView that this client will answer the callback.
        startPicker(acceptTypes == null || acceptTypes.length == 0 ? null : acceptTypes[0]);
        return true;
    }

    private void startPicker(String acceptType) {
        Intent intent = new Intent(Intent.ACTION_GET_CONTENT);
        intent.addCategory(Intent.CATEGORY_OPENABLE);
        intent.setType(acceptType == null || acceptType.isEmpty() ? "*/*" : acceptType);
        mActivity.startActivityForResult(Intent.createChooser(intent, null), REQUEST_FILE_PICKER);
    }
}
