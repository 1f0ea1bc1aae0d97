// Stand-in for the Umeng common SDK's UMConfigure: keeps the settings; there is no analytics here.
package com.umeng.commonsdk;

import android.content.Context;

public final class UMConfigure {
    public static final int DEVICE_TYPE_PHONE = 1;

    private static volatile boolean logEnabled;
    private static volatile int deviceType;
    private static volatile String appKey;

    private UMConfigure() {
    }

    public static void setLogEnabled(boolean enabled) {
        logEnabled = enabled;
    }

    public static void init(Context context, int type, String key) {
        deviceType = type;
        appKey = key;
    }
}
