package com.github.mikephil.charting.animation;

// Stand-in for MPAndroidChart's Easing: the easing options the app passes to animateX/Y.
public class Easing {

    public enum EasingOption {
        EaseInOutQuad,
        EaseInOutQuart
    }
}
