/*
 * Receives the result of a location request for the map screen: on failure the loading view shows
 * its error state, on success the coordinates and address are stored on the activity and drawn.
 */
package com.sydenia.warmup.ui.activity.chat;

import com.sydenia.warmup.LocationCallback;
import com.sydenia.warmup.LocationHelper;

class LocationListener implements LocationCallback {
    final ChatBaiduMapActivity activity;

    LocationListener(ChatBaiduMapActivity chatBaiduMapActivity) {
        activity = chatBaiduMapActivity;
    }


    @Override
    public void onLocationFailed() {
        // Uses the loading view's default error state.
        activity.loadingView.showErrorDefault();
    }

    @Override
    public void onLocationReceived(LocationHelper locationHelper) {
        // Latitude, longitude and address are stored before showLocationOnMap is called.
        activity.latitude = locationHelper.getLatitude();
        activity.longitude = locationHelper.getLongitude();
        activity.address = locationHelper.getAddress();
        activity.showLocationOnMap();
        // The send button is enabled only here, after a fix has arrived.
        activity.sendButton.setEnabled(true);
        activity.loadingView.showContent();
    }
}
