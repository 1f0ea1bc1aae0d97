package com.chh.baseui.model;

/**
 * Stand-in for the base UI library's top bar style: what HHDefaultTopViewManager draws with.
 */
public class HHTopViewInfo {
    public int titleSize = 18;
    public int titleTextColor = 0xFFFFFFFF;
    public int backLeftDrawable;
    public int topLineColor = 0xFFDDDDDD;
    public int topBackgroundColor = 0xFF333333;
}
