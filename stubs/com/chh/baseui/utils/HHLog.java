package com.chh.baseui.utils;

import android.util.Log;

/**
 * Stand-in for the base UI library's HHLog: logs to logcat.
 */
public class HHLog {

    public static void i(String tag, String msg) {
        Log.i(tag, msg);
    }
}
