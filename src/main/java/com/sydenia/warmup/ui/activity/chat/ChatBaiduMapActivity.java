/*
 * Sets up a map screen around three fields, latitude, longitude and address. showLocationOnMap
 * draws them as a single marker, and sendLocation packs them into the result Intent. onCreate
 * binds the MapView and takes its AMap before requestLocation shows the loading state and
 * registers a LocationListener with the app's location helper. Each lifecycle callback is
 * forwarded to the MapView after the superclass call, which the map view needs in order to create,
 * pause, save and release itself.
 */
package com.sydenia.warmup.ui.activity.chat;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import com.amap.api.maps2d.AMap;
import com.amap.api.maps2d.CameraUpdateFactory;
import com.amap.api.maps2d.MapView;
import com.amap.api.maps2d.model.BitmapDescriptorFactory;
import com.amap.api.maps2d.model.CameraPosition;
import com.amap.api.maps2d.model.LatLng;
import com.amap.api.maps2d.model.MarkerOptions;
import com.sydenia.lib.inject.BindView;
import com.sydenia.warmup.AppManager;
import com.sydenia.warmup.R;
import com.sydenia.warmup.shared.MapViewHelper;
import com.sydenia.warmup.ui.StateLayout;
import com.sydenia.warmup.ui.StateLayoutBuilder;
import com.sydenia.warmup.ui.activity.BaseActivity;

/**
 * Finds the user's location and shows it on the map; "send" hands it back to the chat as the
 * result ("latitude", "longitude", "address").
 */
public class ChatBaiduMapActivity extends BaseActivity {

    @BindView(resId = R.id.map)
    private MapView mapView;

    StateLayout loadingView;
    View sendButton;
    double latitude;
    double longitude;
    String address;
    private AMap aMap;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        getTopBar().setCenterTitle("位置信息");
        // Sending waits for a location.
        sendButton = getTopBar().addRightTextButton("发送", new MapClickListener(this));
        // Until a location is known the fields still hold Java defaults (0.0, 0.0, null), so
        // sending stays off at first.
        sendButton.setEnabled(false);

        loadingView = new StateLayoutBuilder(this).build();
        setContentView(loadingView.createView(R.layout.activity_chat_baidu_map));
        loadingView.setRetryListener(new MapEventListener(this));

        // The MapView must get onCreate with the saved state before getMap is used.
        mapView.onCreate(savedInstanceState);
        aMap = mapView.getMap();
        MapViewHelper.initMapView(mapView);
        // Called last, so aMap is already assigned by the time any location result can be drawn.
        requestLocation();
    }

    final void requestLocation() {
        loadingView.showLoading();
        AppManager.getLocationHelper().addCallback(new LocationListener(this));
    }

    final void showLocationOnMap() {
        LatLng latLng = new LatLng(latitude, longitude);
        // Removes any earlier marker, so only the current location is marked.
        aMap.clear();
        // An anchor of 0.5, 0.5 centres the icon on the point.
        aMap.addMarker(new MarkerOptions()
                .anchor(0.5f, 0.5f)
                .icon(BitmapDescriptorFactory.fromResource(R.drawable.chat_location_marker))
                .position(latLng)
                .title(address)
                .draggable(false));
        // Jumps without animation to zoom 16, with tilt 0 and bearing 0.
        aMap.moveCamera(CameraUpdateFactory.newCameraPosition(new CameraPosition(latLng, 16, 0, 0)));
    }

    final void sendLocation() {
        Intent data = new Intent();
        data.putExtra("latitude", latitude);
        data.putExtra("longitude", longitude);
        data.putExtra("address", address);
        // The caller reads the three extras by the names put above; finish then returns to it.
        setResult(RESULT_OK, data);
        finish();
    }

    @Override
    protected void onResume() {
        super.onResume();
        mapView.onResume();
    }

    @Override
    protected void onPause() {
        super.onPause();
        mapView.onPause();
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        mapView.onSaveInstanceState(outState);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        mapView.onDestroy();
    }
}
