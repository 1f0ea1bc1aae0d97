package com.chh.baseui.manger;

import android.app.Activity;

import com.chh.baseui.model.HHTopViewInfo;

/**
 * Stand-in for the base UI library's HHUiTopManager: holds the top bar style shared by all pages
 * and the top bar of one page.
 */
public class HHUiTopManager {
    public static HHTopViewInfo mTopViewInfo = new HHTopViewInfo();
    private HHDefaultTopViewManager mDefaultTopViewManager;

    public HHUiTopManager(Activity activity) {
        mDefaultTopViewManager = new HHDefaultTopViewManager(activity);
    }

    public HHDefaultTopViewManager getAvalibleManager() {
        return mDefaultTopViewManager;
    }
}
