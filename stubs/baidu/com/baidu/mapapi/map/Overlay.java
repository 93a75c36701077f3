package com.baidu.mapapi.map;

// Stand-in for Baidu map's Overlay: something drawn on the map.
public abstract class Overlay {
}
