// Stand-in for the AMap 2D map SDK's route overlays (BusRouteOverlay, DrivingRouteOverlay,
// WalkRouteOverlay): the map draws nothing here, so a route is shown as markers on the AMap: one at
// the start of each step (titled with its instruction) and one at the end; zoomToSpan centres the
// camera on them with a zoom that fits their span.
package com.amap.api.maps2d.overlay;

import com.amap.api.maps2d.AMap;
import com.amap.api.maps2d.CameraUpdateFactory;
import com.amap.api.maps2d.model.CameraPosition;
import com.amap.api.maps2d.model.LatLng;
import com.amap.api.maps2d.model.Marker;
import com.amap.api.maps2d.model.MarkerOptions;
import com.amap.api.services.core.LatLonPoint;
import com.amap.api.services.route.RouteStep;

import java.util.ArrayList;
import java.util.List;

public abstract class RouteOverlay {
    private final AMap map;
    private final LatLonPoint start;
    private final LatLonPoint end;
    private final List<Marker> markers = new ArrayList<Marker>();

    RouteOverlay(AMap map, LatLonPoint start, LatLonPoint end) {
        this.map = map;
        this.start = start;
        this.end = end;
    }

    /** The route's steps, in order. */
    abstract List<? extends RouteStep> steps();

    public void addToMap() {
        List<? extends RouteStep> steps = steps();
        for (int i = 0; i < steps.size(); i++) {
            RouteStep step = steps.get(i);
            LatLonPoint at = i == 0 || step.getPolyline().isEmpty() ? start
                    : step.getPolyline().get(0);
            add(at, step.getInstruction());
        }
        if (steps.isEmpty()) {
            add(start, "起点");
        }
        add(end, "终点");
    }

    public void removeFromMap() {
        for (Marker marker : markers) {
            marker.remove();
        }
        markers.clear();
    }

    public void zoomToSpan() {
        if (markers.isEmpty()) {
            return;
        }
        double south = 90, north = -90, west = 180, east = -180;
        for (Marker marker : markers) {
            LatLng p = marker.getPosition();
            south = Math.min(south, p.latitude);
            north = Math.max(north, p.latitude);
            west = Math.min(west, p.longitude);
            east = Math.max(east, p.longitude);
        }
        // Markers 0.5 degrees apart give floor(log2 720) = 9, and 0.001 degrees apart give 18. A
        // single point gives 19, and spans over 45 degrees stay at 3.
        double span = Math.max(north - south, east - west);
        // Each zoom level halves the degrees shown; 360 degrees fit at level 0.
        float zoom = span <= 0 ? 19 : (float) Math.max(3,
                Math.min(19, Math.floor(Math.log(360 / span) / Math.log(2))));
        LatLng centre = new LatLng((south + north) / 2, (west + east) / 2);
        map.moveCamera(CameraUpdateFactory.newCameraPosition(
                new CameraPosition(centre, zoom, 0, 0)));
    }

    private void add(LatLonPoint point, String title) {
        markers.add(map.addMarker(new MarkerOptions()
                .position(new LatLng(point.getLatitude(), point.getLongitude()))
                .title(title)));
    }
}
