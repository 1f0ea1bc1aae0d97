// Stand-in for the Umeng share SDK's UMShareAPI: asks the device whether a platform's app is
// installed; sign-in is a service, so getPlatformInfo fails unless a test supplied an account.
package com.umeng.socialize;

import android.app.Activity;
import android.content.Context;
import android.content.pm.PackageManager;
import android.os.Handler;
import android.os.Looper;

import com.umeng.socialize.bean.SHARE_MEDIA;

import java.util.HashMap;
import java.util.Map;

public class UMShareAPI {
    private static final int ACTION_GET_INFO = 2;
    private static UMShareAPI instance;
    private static volatile Map<String, String> account;

    private UMShareAPI() {
    }

    public static synchronized UMShareAPI get(Context context) {
        if (instance == null) {
            instance = new UMShareAPI();
        }
        return instance;
    }

    /** Test hook: the account the next sign-ins answer with; null means no account (sign-in fails). */
    public static void setAccount(Map<String, String> data) {
        account = data == null ? null : new HashMap<>(data);
    }

    /**
     * The config is ignored here.
     */
    public void setShareConfig(UMShareConfig config) {
    }

    public boolean isInstall(Activity activity, SHARE_MEDIA platform) {
        String pkg = packageOf(platform);
        if (activity == null || pkg == null) {
            return false;
        }
        try {
            activity.getPackageManager().getPackageInfo(pkg, 0);
            return true;
        } catch (PackageManager.NameNotFoundException e) {
            return false;
        }
    }

    public void getPlatformInfo(Activity activity, final SHARE_MEDIA platform, final UMAuthListener listener) {
        if (listener == null) {
            return;
        }
        final Map<String, String> data = account;
        Handler main = new Handler(Looper.getMainLooper());
        if (Looper.myLooper() == Looper.getMainLooper()) {
            listener.onStart(platform);
        } else {
            main.post(() -> listener.onStart(platform));
        }
        main.post(() -> {
            if (data == null) {
                listener.onError(platform, ACTION_GET_INFO,
                        new IllegalStateException("sign-in with " + platform + " is not available: no account"));
            } else {
                listener.onComplete(platform, ACTION_GET_INFO, new HashMap<>(data));
            }
        });
    }

    private static String packageOf(SHARE_MEDIA platform) {
        if (platform == null) {
            return null;
        }
        switch (platform) {
            case WEIXIN:
            case WEIXIN_CIRCLE:
                return "com.tencent.mm";
            case QQ:
                return "com.tencent.mobileqq";
            // Every other platform counts as not installed here, though the real isInstall checks
            // their apps too.
            default:
                return null;
        }
    }
}
