/*
 * Shows a pushed message as a toast when the action is WebViewActivity.ACTION_MESSAGE_RECEIVED,
 * and ignores any other intent.
 */
package com.solnelor.huishou.app.receiver;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;

import com.solnelor.huishou.app.activity.WebViewActivity;
import com.solnelor.huishou.app.utils.ToastManager;

/**
 * 显示推送下来的自定义消息
 */
public class MyReceiver extends BroadcastReceiver {

    @Override
    public void onReceive(Context context, Intent intent) {
        if (!WebViewActivity.ACTION_MESSAGE_RECEIVED.equals(intent.getAction())) {
            return;
        }
        String message = intent.getStringExtra(WebViewActivity.KEY_MESSAGE);
        String extras = intent.getStringExtra(WebViewActivity.KEY_EXTRAS);
        // The extras are added only when non-empty: message hi with extras x shows hi, a line
        // break, then x.
        ToastManager.showToast(TextUtils.isEmpty(extras) ? message : message + "\n" + extras);
    }
}
