package com.chh.baseui.utils;

import android.os.Environment;

/**
 * Stand-in for the base UI library's HHSystemUtils: whether external storage is mounted.
 */
public class HHSystemUtils {

    public static boolean isSDExist() {
        return Environment.MEDIA_MOUNTED.equals(Environment.getExternalStorageState());
    }
}
