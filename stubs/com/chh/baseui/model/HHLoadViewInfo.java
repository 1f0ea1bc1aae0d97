package com.chh.baseui.model;

/**
 * Stand-in for the base UI library's HHLoadViewInfo: a custom view for a load state. The app
 * gives none, so the default loading view shows.
 */
public class HHLoadViewInfo {
}
