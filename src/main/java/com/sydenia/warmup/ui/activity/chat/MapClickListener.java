/*
 * Sends the current location when the attached view is clicked.
 */
package com.sydenia.warmup.ui.activity.chat;

import android.view.View;

class MapClickListener implements View.OnClickListener {
    final ChatBaiduMapActivity activity;

    MapClickListener(ChatBaiduMapActivity chatBaiduMapActivity) {
        activity = chatBaiduMapActivity;
    }

    @Override
    public void onClick(View v) {
        activity.sendLocation();
    }
}
