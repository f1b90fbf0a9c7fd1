// Stand-in for the AMap 2D map SDK: its renderer draws tiles fetched from AMap's servers, which are
// not reachable here, so this map draws nothing. It keeps what the app puts on it (markers, camera,
// map type, UI settings, click listener) and calls the click listener when its MapView is tapped.
package com.amap.api.maps2d;

import com.amap.api.maps2d.model.CameraPosition;
import com.amap.api.maps2d.model.LatLng;
import com.amap.api.maps2d.model.Marker;
import com.amap.api.maps2d.model.MarkerOptions;

import java.util.ArrayList;
import java.util.List;

public class AMap {
    public static final int MAP_TYPE_NORMAL = 1;
    public static final int MAP_TYPE_SATELLITE = 2;

    public interface OnMapClickListener {
        void onMapClick(LatLng latLng);
    }

    private final UiSettings uiSettings = new UiSettings();
    private final List<Marker> markers = new ArrayList<Marker>();
    private CameraPosition cameraPosition = new CameraPosition(new LatLng(0, 0), 10, 0, 0);
    private int mapType = MAP_TYPE_NORMAL;
    private OnMapClickListener clickListener;

    AMap() {
    }

    public UiSettings getUiSettings() {
        return uiSettings;
    }

    public Marker addMarker(MarkerOptions options) {
        Marker marker = new Marker(options, markers);
        markers.add(marker);
        return marker;
    }

    /** The markers on the map, in the order they were added. */
    public List<Marker> getMapScreenMarkers() {
        return new ArrayList<Marker>(markers);
    }

    public void clear() {
        markers.clear();
    }

    public void moveCamera(CameraUpdate update) {
        cameraPosition = update.position;
    }

    public CameraPosition getCameraPosition() {
        return cameraPosition;
    }

    public void setMapType(int mapType) {
        this.mapType = mapType;
    }

    public int getMapType() {
        return mapType;
    }

    public void setOnMapClickListener(OnMapClickListener listener) {
        clickListener = listener;
    }

    /** A tap on the map: without a projection the stand-in reports the camera's target. */
    void click() {
        if (clickListener != null) {
            clickListener.onMapClick(cameraPosition.target);
        }
    }
}
