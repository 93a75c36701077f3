// Stand-in for ImmersionBar 2.x's com.gyf.barlibrary.BarHide: which system bars to hide.
package com.gyf.barlibrary;

public enum BarHide {
    /** The navigation bar is hidden; the status bar stays. */
    FLAG_HIDE_NAVIGATION_BAR
}
