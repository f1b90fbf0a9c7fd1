/*
 * Receiver registered for city changes; it starts the list's pull refresh, which reloads learned
 * articles for the city id then stored in AppPrefs.
 */
package com.sydenia.warmup.ui.activity.main;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

class RefreshReceiver extends BroadcastReceiver {

    final LearnedFragment fragment;

    RefreshReceiver(LearnedFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        fragment.refreshList.pullRefreshOnStartIfNeeded();
    }
}
