package com.zzhoujay.richtext;

// Stand-in for RichText's ImageHolder: how pictures in the text are scaled.
public class ImageHolder {

    public enum ScaleType {
        center_inside
    }
}
