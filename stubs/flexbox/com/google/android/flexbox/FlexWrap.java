package com.google.android.flexbox;

// Stand-in for Flexbox's FlexWrap: whether items wrap onto more lines.
public @interface FlexWrap {

    int NOWRAP = 0;
    int WRAP = 1;
}
