package com.google.android.flexbox;

// Stand-in for Flexbox's AlignItems: how items sit across a line.
public @interface AlignItems {

    int STRETCH = 4;
}
