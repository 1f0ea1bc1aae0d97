package com.chh.baseui.model;

/**
 * Stand-in for the base UI library's HHLoadState: the states a data page shows.
 */
public enum HHLoadState {
    LOADING, SUCCESS
}
