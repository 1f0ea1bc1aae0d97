/*
 * Reads strings and colors through the instance returned by HuiShouApplication.getApp(), so
 * callers need no Context of their own.
 */
package com.solnelor.huishou.app.utils;

import com.solnelor.huishou.app.HuiShouApplication;

/**
 * 资源读取工具
 */
public class ResUtils {

    public static String getString(int id) {
        return HuiShouApplication.getApp().getString(id);
    }

    public static int getColor(int id) {
        return HuiShouApplication.getApp().getColor(id);
    }
}
