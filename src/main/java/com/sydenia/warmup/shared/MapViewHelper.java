package com.sydenia.warmup.shared;

import com.amap.api.maps2d.AMap;
import com.amap.api.maps2d.MapView;

/**
 * Settings shared by the app's full-screen maps.
 */
public class MapViewHelper {

    /**
     * Shows the normal map without zoom buttons; gestures stay on, so the user can move and zoom
     * the map by hand.
     */
    public static void initMapView(MapView mapView) {
        AMap aMap = mapView.getMap();
        aMap.setMapType(AMap.MAP_TYPE_NORMAL);
        aMap.getUiSettings().setZoomControlsEnabled(false);
        // Gestures are the only way to zoom and move once the zoom buttons are off.
        aMap.getUiSettings().setAllGesturesEnabled(true);
    }
}
