package com.google.android.flexbox;

// Stand-in for Flexbox's JustifyContent: how items share a line's free space.
public @interface JustifyContent {

    int FLEX_START = 0;
}
