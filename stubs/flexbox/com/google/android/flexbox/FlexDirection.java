package com.google.android.flexbox;

// Stand-in for Flexbox's FlexDirection: the direction items are placed in.
public @interface FlexDirection {

    int ROW = 0;
}
