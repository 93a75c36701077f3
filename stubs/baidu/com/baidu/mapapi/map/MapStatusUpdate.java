package com.baidu.mapapi.map;

// Stand-in for Baidu map's MapStatusUpdate: a change of the map's status.
public final class MapStatusUpdate {

    final MapStatus status;

    MapStatusUpdate(MapStatus status) {
        this.status = status;
    }
}
