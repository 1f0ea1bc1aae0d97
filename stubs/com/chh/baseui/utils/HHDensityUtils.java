package com.chh.baseui.utils;

import android.content.Context;

/**
 * Stand-in for the base UI library's HHDensityUtils: dp to pixels.
 */
public class HHDensityUtils {

    public static int dip2px(Context context, float dpValue) {
        return (int) (dpValue * context.getResources().getDisplayMetrics().density + 0.5f);
    }
}
