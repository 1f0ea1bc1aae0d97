/*
 * Receives broadcasts from the push SDK, recognised by action and extra names beginning
 * "cn.jpush.android", and logs each one together with all its extras through Logger. Only custom
 * messages are acted on: processCustomMessage forwards them to WebViewActivity as a local
 * broadcast, and only while that activity's isForeground flag is set. Registration, notification,
 * notification-opened, rich-push and connection events are only logged.
 */
package com.solnelor.huishou.app.activity;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;

import com.solnelor.huishou.app.receiver.LocalBroadcastManager;

import java.util.Iterator;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 自定义接收器
 */
public class MyReceiver extends BroadcastReceiver {
    /**
     * Tag used for every Logger call in this receiver.
     */
    private static final String TAG = "JIGUANG-Example";

    @Override
    public void onReceive(Context context, Intent intent) {
        // Any exception thrown while handling, for example from a null extras bundle reaching
        // printBundle, is caught and dropped, so onReceive then returns without any log.
        try {

            Bundle bundle = intent.getExtras();
            // printBundle runs for every intent, before the action is checked.
            Logger.d(TAG, "[MyReceiver] onReceive - " + intent.getAction() + ", extras: " + printBundle(bundle));
            if ("cn.jpush.android.intent.REGISTRATION".equals(intent.getAction())) {
                String regId = bundle.getString("cn.jpush.android.REGISTRATION_ID");
                Logger.d(TAG, "[MyReceiver] 接收Registration Id : " + regId);

            } else if ("cn.jpush.android.intent.MESSAGE_RECEIVED".equals(intent.getAction())) {
                Logger.d(TAG, "[MyReceiver] 接收到推送下来的自定义消息: " + bundle.getString("cn.jpush.android.MESSAGE"));
                processCustomMessage(context, bundle);

            } else if ("cn.jpush.android.intent.NOTIFICATION_RECEIVED".equals(intent.getAction())) {
                Logger.d(TAG, "[MyReceiver] 接收到推送下来的通知");
                int notifactionId = bundle.getInt("cn.jpush.android.NOTIFICATION_ID");
                Logger.d(TAG, "[MyReceiver] 接收到推送下来的通知的ID: " + notifactionId);

            } else if ("cn.jpush.android.intent.NOTIFICATION_OPENED".equals(intent.getAction())) {
                Logger.d(TAG, "[MyReceiver] 用户点击打开了通知");
            } else if ("cn.jpush.android.intent.ACTION_RICHPUSH_CALLBACK".equals(intent.getAction())) {
                Logger.d(TAG, "[MyReceiver] 用户收到到RICH PUSH CALLBACK: " + bundle.getString("cn.jpush.android.EXTRA"));

            } else if ("cn.jpush.android.intent.CONNECTION".equals(intent.getAction())) {
                // Connection state comes from a boolean intent extra and reads as false when
                // absent.
                boolean connected = intent.getBooleanExtra("cn.jpush.android.CONNECTION_CHANGE", false);
                Logger.w(TAG, "[MyReceiver]" + intent.getAction() + " connected state change to " + connected);
            } else {
                Logger.d(TAG, "[MyReceiver] Unhandled intent - " + intent.getAction());
            }
        } catch (Exception e) {

        }

    }

    /**
     * Builds one "\nkey:…, value:…" line per bundle key. NOTIFICATION_ID is read as an int,
     * CONNECTION_CHANGE as a boolean, and all other keys except EXTRA through bundle.get. EXTRA is
     * expanded as JSON with one line per top-level field: {"a":"1","b":"2"} adds
     * "key:cn.jpush.android.EXTRA, value: [a - 1]" and "… [b - 2]". An empty EXTRA is skipped with
     * an info log, and invalid JSON logs an error and adds nothing.
     */
    private static String printBundle(Bundle bundle) {
        StringBuilder sb = new StringBuilder();
        for (String key : bundle.keySet()) {
            if (key.equals("cn.jpush.android.NOTIFICATION_ID")) {
                sb.append("\nkey:" + key + ", value:" + bundle.getInt(key));
            } else if (key.equals("cn.jpush.android.CONNECTION_CHANGE")) {
                sb.append("\nkey:" + key + ", value:" + bundle.getBoolean(key));
            } else if (key.equals("cn.jpush.android.EXTRA")) {
                if (TextUtils.isEmpty(bundle.getString("cn.jpush.android.EXTRA"))) {
                    Logger.i(TAG, "This message has no Extra data");
                    continue;
                }

                try {
                    JSONObject json = new JSONObject(bundle.getString("cn.jpush.android.EXTRA"));
                    Iterator<String> it = json.keys();

                    while (it.hasNext()) {
                        String myKey = it.next();
                        sb.append("\nkey:" + key + ", value: [" +
                                myKey + " - " + json.optString(myKey) + "]");
                    }
                } catch (JSONException e) {
                    Logger.e(TAG, "Get message extra JSON error!");
                }

            } else {
                sb.append("\nkey:" + key + ", value:" + bundle.get(key));
            }
        }
        return sb.toString();
    }

    /**
     * When WebViewActivity.isForeground is false the message is dropped, not queued. Extras are
     * attached only when they are non-empty and parse to a JSON object with at least one key, so
     * "{}" or invalid JSON still sends the message, just without KEY_EXTRAS.
     */
    private void processCustomMessage(Context context, Bundle bundle) {
        if (WebViewActivity.isForeground) {
            Intent msgIntent = new Intent(WebViewActivity.ACTION_MESSAGE_RECEIVED);
            msgIntent.putExtra(WebViewActivity.KEY_MESSAGE, bundle.getString("cn.jpush.android.MESSAGE"));
            String extras = bundle.getString("cn.jpush.android.EXTRA");
            try {
                if (!TextUtils.isEmpty(extras) && new JSONObject(extras).length() > 0) {
                    msgIntent.putExtra(WebViewActivity.KEY_EXTRAS, extras);
                }
            } catch (JSONException e) {
                Logger.e(TAG, "Get message extra JSON error!");
            }
            // Uses the app's own LocalBroadcastManager from its receiver package, so the intent
            // goes through that class rather than a system-wide broadcast.
            LocalBroadcastManager.getInstance(context).sendBroadcast(msgIntent);
        }
    }


}
