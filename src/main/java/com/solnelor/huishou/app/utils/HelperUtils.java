/*
 * Returns the versionName from the app's own package info, or an empty string if the package
 * manager can't find the package.
 */
package com.solnelor.huishou.app.utils;

import android.content.Context;
import android.content.pm.PackageManager;

/**
 * 应用信息工具
 */
public class HelperUtils {

    /**
     * The app's versionName, "" when it can't be read.
     */
    public static String getPackageName(Context context) {
        try {
            return context.getPackageManager().getPackageInfo(context.getPackageName(), 0).versionName;
        } catch (PackageManager.NameNotFoundException e) {
            return "";
        }
    }
}
