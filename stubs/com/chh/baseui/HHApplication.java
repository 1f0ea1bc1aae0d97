package com.chh.baseui;

import android.app.Application;

import com.chh.baseui.manger.HHUiTopManager;
import com.chh.baseui.model.HHLoadState;
import com.chh.baseui.model.HHLoadViewInfo;

import java.util.Map;

/**
 * Stand-in for the base UI library's HHApplication (com.chh.baseui, served by no registry):
 * the application gives the accent colour of every page's top bar.
 */
public abstract class HHApplication extends Application {

    @Override
    public void onCreate() {
        super.onCreate();
        HHUiTopManager.mTopViewInfo.topBackgroundColor = getAppAcentColor();
    }

    protected abstract int getAppAcentColor();

    /**
     * Custom views for the load states; null keeps the defaults.
     */
    protected abstract Map<HHLoadState, HHLoadViewInfo> getLoadViewInfo();
}
