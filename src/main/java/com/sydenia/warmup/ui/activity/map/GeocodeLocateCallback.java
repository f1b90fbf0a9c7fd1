/*
 * Fills in the map screen once the device location is known. It shows the reverse-geocoded address
 * of the target, the straight-line distance from the device to the target, and a marker and camera
 * on the point the geocode query used. If no location comes, the state layout shows its default
 * error.
 */
package com.sydenia.warmup.ui.activity.map;

import com.amap.api.maps2d.AMapUtils;
import com.amap.api.maps2d.CameraUpdateFactory;
import com.amap.api.maps2d.model.BitmapDescriptor;
import com.amap.api.maps2d.model.BitmapDescriptorFactory;
import com.amap.api.maps2d.model.CameraPosition;
import com.amap.api.maps2d.model.LatLng;
import com.amap.api.maps2d.model.MarkerOptions;
import com.amap.api.services.geocoder.RegeocodeResult;
import com.sydenia.warmup.LocationCallback;
import com.sydenia.warmup.LocationHelper;
import com.sydenia.warmup.R;
import com.sydenia.warmup.shared.BusRouteUtils;

class GeocodeLocateCallback implements LocationCallback {

    final MapLocationActivity activity;
    final RegeocodeResult result;

    GeocodeLocateCallback(MapLocationActivity activity, RegeocodeResult result) {
        this.activity = activity;
        this.result = result;
    }

    @Override
    public void onLocationFailed() {
        activity.titleBar.showErrorDefault();
    }

    @Override
    public void onLocationReceived(LocationHelper location) {
        activity.titleBar.showContent();
        // The distance runs from the device fix to the activity's intent coordinates.
        // searchAddress built the geocode query from those same values, so this matches the
        // marker's point.
        float distance = AMapUtils.calculateLineDistance(new LatLng(location.getLatitude(), location.getLongitude()), new LatLng(activity.latitude, activity.longitude));
        activity.addressText.setText(result.getRegeocodeAddress().getFormatAddress());
        activity.distanceText.setText(BusRouteUtils.formatDistance(distance));
        LatLng latlng = new LatLng(result.getRegeocodeQuery().getPoint().getLatitude(),
                result.getRegeocodeQuery().getPoint().getLongitude());
        BitmapDescriptor bitmapDescriptor = BitmapDescriptorFactory.fromResource(R.drawable.class_location);
        activity.aMap.addMarker(new MarkerOptions()
                .anchor(0.5f, 0.5f)
                .icon(bitmapDescriptor)
                .position(latlng)
                .title("").snippet("")
                .draggable(false));
        // CameraPosition takes target, zoom, tilt and bearing in that order, so the view centres
        // on the marker at zoom 16 with tilt 104 and no bearing.
        activity.aMap.moveCamera(CameraUpdateFactory.newCameraPosition(
                new CameraPosition(latlng, 16, 104, 0)));
    }
}
