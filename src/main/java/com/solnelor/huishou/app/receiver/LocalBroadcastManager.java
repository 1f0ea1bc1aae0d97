/*
 * Delivers intents only to receivers registered with this singleton. sendBroadcast tests each
 * registered IntentFilter against the intent and posts onReceive for every match to the main
 * looper, in registration order. Delivery is always asynchronous, even when sent from the main
 * thread, and no receiver runs while the lock is held.
 */
package com.solnelor.huishou.app.receiver;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Handler;
import android.os.Looper;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * 应用内广播：只发给本应用注册的接收器，在主线程送达
 */
public class LocalBroadcastManager {
    private static LocalBroadcastManager instance;
    private final Context mAppContext;
    private final Handler mHandler = new Handler(Looper.getMainLooper());
    /**
     * Keyed by receiver, so registering the same receiver again replaces its filter instead of
     * adding a second entry.
     */
    private final Map<BroadcastReceiver, IntentFilter> mReceivers = new LinkedHashMap<>();

    private LocalBroadcastManager(Context context) {
        // Keeps the application context, so the singleton holds no Activity.
        mAppContext = context.getApplicationContext();
    }

    public static synchronized LocalBroadcastManager getInstance(Context context) {
        if (instance == null) {
            instance = new LocalBroadcastManager(context);
        }
        return instance;
    }

    public synchronized void registerReceiver(BroadcastReceiver receiver, IntentFilter filter) {
        mReceivers.put(receiver, filter);
    }

    public synchronized void unregisterReceiver(BroadcastReceiver receiver) {
        mReceivers.remove(receiver);
    }

    public synchronized boolean sendBroadcast(final Intent intent) {
        final List<BroadcastReceiver> matched = new ArrayList<>();
        for (Map.Entry<BroadcastReceiver, IntentFilter> entry : mReceivers.entrySet()) {
            // IntentFilter.match returns a negative code on a mismatch; the last argument is only
            // a log tag.
            if (entry.getValue().match(intent.getAction(), intent.resolveTypeIfNeeded(mAppContext.getContentResolver()),
                    intent.getScheme(), intent.getData(), intent.getCategories(), "LocalBroadcastManager") >= 0) {
                matched.add(entry.getKey());
            }
        }
        // The matches are fixed at send time, so a receiver that is unregistered before its post
        // runs still gets the intent.
        for (final BroadcastReceiver receiver : matched) {
            mHandler.post(new Runnable() {
                @Override
                public void run() {
                    receiver.onReceive(mAppContext, intent);
                }
            });
        }
        // True when at least one receiver matched, even though none has run yet.
        return !matched.isEmpty();
    }
}
