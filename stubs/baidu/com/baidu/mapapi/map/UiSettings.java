package com.baidu.mapapi.map;

// Stand-in for Baidu map's UiSettings: which touch gestures move the map; the stand-in's map
// does not follow gestures.
public final class UiSettings {

    public void setAllGesturesEnabled(boolean enabled) {
    }
}
