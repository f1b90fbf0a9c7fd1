/*
 * Starts a new location request when the map screen's retry action is used.
 */
package com.sydenia.warmup.ui.activity.chat;

import com.sydenia.warmup.ui.RetryListener;

class MapEventListener implements RetryListener {
    final ChatBaiduMapActivity activity;

    MapEventListener(ChatBaiduMapActivity chatBaiduMapActivity) {
        activity = chatBaiduMapActivity;
    }

    @Override
    public void onRetry() {
        activity.requestLocation();
    }
}
