/*
 * Receiver registered for stop-refresh events; it only ends the list's refresh indicator and
 * leaves the loaded articles as they are.
 */
package com.sydenia.warmup.ui.activity.main;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

class ReloadReceiver extends BroadcastReceiver {

    final LearnedFragment fragment;

    ReloadReceiver(LearnedFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        fragment.refreshList.onRefreshComplete();
    }
}
