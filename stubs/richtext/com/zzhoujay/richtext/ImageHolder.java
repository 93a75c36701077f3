// Stand-in for RichText's ImageHolder: how pictures in the text are scaled.
package com.zzhoujay.richtext;

public class ImageHolder {

    public enum ScaleType {
        center_inside
    }
}
