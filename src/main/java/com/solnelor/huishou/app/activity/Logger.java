/*
 * Wraps the i, v, d, w and e calls of android.util.Log behind the constant LOG_ENABLE. Because
 * that constant is true, every call passes its tag and message straight to Log.
 */
package com.solnelor.huishou.app.activity;

import android.util.Log;

/**
 * 用于日志输出的类，可以打开和关闭
 */
public class Logger {

    /**
     * 是否需要日志开关
     */
    private final static boolean LOG_ENABLE = true;


    public static void i(String tag, String msg) {
        if (LOG_ENABLE) {
            Log.i(tag, msg);
        }
    }



    public static void v(String tag, String msg) {
        if (LOG_ENABLE) {
            Log.v(tag, msg);
        }
    }

    public static void d(String tag, String msg) {
        if (LOG_ENABLE) {
            Log.d(tag, msg);
        }
    }

    public static void w(String tag, String msg) {
        if (LOG_ENABLE) {
            Log.w(tag, msg);
        }
    }

    public static void e(String tag, String msg) {
        if (LOG_ENABLE) {
            Log.e(tag, msg);
        }
    }

}
