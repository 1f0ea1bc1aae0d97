// Stand-in for the Umeng share SDK's PlatformConfig: no platform is signed in to here, so
// the WeChat app id and secret are not used.
package com.umeng.socialize;

public final class PlatformConfig {
    private PlatformConfig() {
    }

    public static void setWeixin(String appId, String appSecret) {
    }
}
