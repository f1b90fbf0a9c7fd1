// Stand-in for the AMap 2D map SDK (map renderer; see com.amap.api.maps2d.AMap): a marker the map
// keeps until it is removed or the map cleared.
package com.amap.api.maps2d.model;

import java.util.List;

public class Marker {
    private final MarkerOptions options;
    private final List<Marker> owner;

    /** Made by AMap.addMarker, which passes the list that holds the map's markers. */
    public Marker(MarkerOptions options, List<Marker> owner) {
        this.options = options;
        this.owner = owner;
    }

    public LatLng getPosition() {
        return options.position;
    }

    public String getTitle() {
        return options.title;
    }

    public String getSnippet() {
        return options.snippet;
    }

    public BitmapDescriptor getIcon() {
        return options.icon;
    }

    public void remove() {
        owner.remove(this);
    }
}
