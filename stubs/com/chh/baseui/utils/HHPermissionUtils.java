package com.chh.baseui.utils;

import android.content.Context;
import android.content.pm.PackageManager;

/**
 * Stand-in for the base UI library's HHPermissionUtils: whether every permission is granted.
 */
public class HHPermissionUtils {

    public static boolean isPermissionAllHave(Context context, String[] permissions) {
        for (String permission : permissions) {
            if (context.checkSelfPermission(permission) != PackageManager.PERMISSION_GRANTED) {
                return false;
            }
        }
        return true;
    }
}
