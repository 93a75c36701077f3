// Stand-in for Baidu map's TextureMapView: no map tiles; a plain background with the markers it
// was given, placed around the map's centre at its zoom (Web Mercator, 256 px tiles).
package com.baidu.mapapi.map;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.widget.FrameLayout;

import com.baidu.mapapi.model.LatLng;

public class TextureMapView extends FrameLayout {

    private final BaiduMap map = new BaiduMap(this);
    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);

    public TextureMapView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setWillNotDraw(false);
        paint.setColor(Color.rgb(220, 50, 50));
    }

    public BaiduMap getMap() {
        return map;
    }

    /** The stand-in draws no zoom buttons or scale bar, shown or not. */
    public void showZoomControls(boolean show) {
    }

    public void showScaleControl(boolean show) {
    }

    /** Nothing loads tiles, so there is nothing to resume or pause. */
    public void onResume() {
    }

    public void onPause() {
    }

    public void onDestroy() {
        map.clear();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        canvas.drawColor(Color.rgb(237, 234, 226));
        MapStatus status = map.getMapStatus();
        double worldSize = 256 * Math.pow(2, status.zoom);
        double centerX = mercatorX(status.target, worldSize);
        double centerY = mercatorY(status.target, worldSize);
        for (Overlay overlay : map.overlays) {
            if (!(overlay instanceof Marker)) {
                continue;
            }
            Marker marker = (Marker) overlay;
            float x = (float) (getWidth() / 2.0 + mercatorX(marker.getPosition(), worldSize) - centerX);
            float y = (float) (getHeight() / 2.0 + mercatorY(marker.getPosition(), worldSize) - centerY);
            Bitmap icon = marker.getIcon() == null ? null : marker.getIcon().getBitmap();
            if (icon != null) {
                // The picture's bottom centre sits on the position.
                canvas.drawBitmap(icon, x - icon.getWidth() / 2f, y - icon.getHeight(), null);
            } else {
                canvas.drawCircle(x, y, 8 * getResources().getDisplayMetrics().density, paint);
            }
        }
    }

    private static double mercatorX(LatLng position, double worldSize) {
        return (position.longitude + 180) / 360 * worldSize;
    }

    private static double mercatorY(LatLng position, double worldSize) {
        double lat = Math.toRadians(position.latitude);
        return (1 - Math.log(Math.tan(lat) + 1 / Math.cos(lat)) / Math.PI) / 2 * worldSize;
    }
}
