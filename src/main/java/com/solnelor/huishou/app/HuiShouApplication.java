/*
 * Sets up process-wide services when the app starts: JPush push registration, the shared
 * HttpRequest, title-bar styling for the base UI library, Umeng share and analytics settings,
 * WeChat login keys, and a relaxed StrictMode VM policy. onCreate stores this object in a static
 * field, so getInstance and getApp return null until it has run. getUserApi and getHomeApi forward
 * to the HttpRequest captured in onCreate.
 */
package com.solnelor.huishou.app;

import android.content.Context;
import android.os.Build;
import android.os.StrictMode;
import android.util.Log;

import cn.jpush.android.api.JPushInterface;

import com.solnelor.huishou.app.net.HttpRequest;
import com.solnelor.huishou.app.net.api.HomeApi;
import com.solnelor.huishou.app.net.api.UserApi;
import com.chh.baseui.HHApplication;
import com.chh.baseui.manger.HHUiTopManager;
import com.chh.baseui.model.HHLoadState;
import com.chh.baseui.model.HHLoadViewInfo;
import com.umeng.commonsdk.UMConfigure;
import com.umeng.socialize.Config;
import com.umeng.socialize.PlatformConfig;
import com.umeng.socialize.UMShareAPI;
import com.umeng.socialize.UMShareConfig;

import java.util.Map;

/**
 * 自定义Application
 */

public class HuiShouApplication extends HHApplication{
    public static String APP_NAME;//app名称
    public static String APP_VERSION;//app版本号

    /**
     * Assigned in onCreate, and read by both static getters.
     */
    private static HuiShouApplication sInstance;
    private HttpRequest mHttpRequest;//网络请求类

    @Override
    protected void attachBaseContext(Context base) {
        super.attachBaseContext(base);
    }

    @Override
    public void onCreate() {
        super.onCreate();

        JPushInterface.setDebugMode(true);
        JPushInterface.init(this);//初始化极光推送

        // Read right after init and only logged, for debugging.
        String id = JPushInterface.getRegistrationID(this);
        Log.e("1099", "run:--------->registrationId： " + id);

        sInstance = this;

        mHttpRequest = HttpRequest.getInstance();

        // These writes go to a static shared style object, so they apply across the whole process
        // rather than to this instance.
        HHUiTopManager.mTopViewInfo.titleSize = 18;
        HHUiTopManager.mTopViewInfo.titleTextColor = getResources().getColor(R.color.white);
        HHUiTopManager.mTopViewInfo.backLeftDrawable = R.mipmap.base_back;
        HHUiTopManager.mTopViewInfo.topLineColor = getResources().getColor(R.color.background);

        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            StrictMode.setVmPolicy(new StrictMode.VmPolicy.Builder().build());
        }

        sInstance = this;

        UMShareAPI.get(this);

        //开启isNeedAuthOnGetUserInfo，登录之后再次获取用户信息也会是授权页面
        UMShareConfig config = new UMShareConfig();
        config.isNeedAuthOnGetUserInfo(true);
        UMShareAPI.get(this).setShareConfig(config);

        UMConfigure.setLogEnabled(true);// 打印友盟日志，调试用
        // Logging is switched on just before this, so the SDK's init output is printed.
        UMConfigure.init(this, UMConfigure.DEVICE_TYPE_PHONE, "YOUR_UMENG_APP_KEY");
        Config.DEBUG = true;

        mHttpRequest = HttpRequest.getInstance();

        HHUiTopManager.mTopViewInfo.titleSize = 18;
        HHUiTopManager.mTopViewInfo.titleTextColor = getResources().getColor(R.color.white);
        HHUiTopManager.mTopViewInfo.backLeftDrawable = R.mipmap.base_back;
        HHUiTopManager.mTopViewInfo.topLineColor = getResources().getColor(R.color.background);

        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            StrictMode.setVmPolicy(new StrictMode.VmPolicy.Builder().build());
        }

        //配置微信
        PlatformConfig.setWeixin("YOUR_WEIXIN_APP_ID", "YOUR_WEIXIN_APP_SECRET");
    }

    @Override
    protected int getAppAcentColor() {
        return getResources().getColor(R.color.main_base_color);
    }

    /**
     * The lock only guards this read; getApp returns the same field without it.
     */
    public static synchronized HuiShouApplication getInstance() {
        return sInstance;
    }

    public static HuiShouApplication getApp() {
        return sInstance;
    }

    /**
     * Both API getters depend on mHttpRequest, which onCreate sets.
     */
    public UserApi getUserApi() {

        return mHttpRequest.getUserApi();
    }

    public HomeApi getHomeApi() {

        return mHttpRequest.getHomeApi();
    }

    /**
     * Returning null gives the base class no custom views for load states.
     */
    @Override
    protected Map<HHLoadState, HHLoadViewInfo> getLoadViewInfo() {
        return null;
    }

}
