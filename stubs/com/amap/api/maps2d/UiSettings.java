// Stand-in for the AMap 2D map SDK (map renderer; see AMap): the map's control switches.
package com.amap.api.maps2d;

public class UiSettings {
    private boolean zoomControlsEnabled = true;
    private boolean allGesturesEnabled = true;

    /**
     * Only stored here; in AMap this switch shows or hides the map's zoom buttons.
     */
    public void setZoomControlsEnabled(boolean enabled) {
        zoomControlsEnabled = enabled;
    }

    public boolean isZoomControlsEnabled() {
        return zoomControlsEnabled;
    }

    public void setAllGesturesEnabled(boolean enabled) {
        allGesturesEnabled = enabled;
    }

    public boolean isAllGesturesEnabled() {
        return allGesturesEnabled;
    }
}
