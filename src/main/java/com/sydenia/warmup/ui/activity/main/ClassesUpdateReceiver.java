/*
 * Broadcast receiver, registered for the stop-refresh broadcast, that ends the list's refresh
 * state when a broadcast arrives.
 */
package com.sydenia.warmup.ui.activity.main;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

class ClassesUpdateReceiver extends BroadcastReceiver {

    final ClassesFragment owner;

    ClassesUpdateReceiver(final ClassesFragment owner) {
        this.owner = owner;
    }

    @Override
    public void onReceive(final Context context, final Intent intent) {
        owner.listView.onRefreshComplete();
    }
}
