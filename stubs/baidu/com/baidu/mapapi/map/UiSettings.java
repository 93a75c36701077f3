package com.baidu.mapapi.map;

// Stand-in for Baidu map's UiSettings: which touch gestures move the map.
public final class UiSettings {

    private boolean gesturesEnabled = true;

    public void setAllGesturesEnabled(boolean enabled) {
        gesturesEnabled = enabled;
    }

    public boolean isAllGesturesEnabled() {
        return gesturesEnabled;
    }
}
