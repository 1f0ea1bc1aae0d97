// Stand-in for the Umeng share SDK's PlatformConfig: keeps the WeChat app id and secret.
package com.umeng.socialize;

public final class PlatformConfig {
    private static volatile String weixinAppId;
    private static volatile String weixinAppSecret;

    private PlatformConfig() {
    }

    public static void setWeixin(String appId, String appSecret) {
        weixinAppId = appId;
        weixinAppSecret = appSecret;
    }
}
