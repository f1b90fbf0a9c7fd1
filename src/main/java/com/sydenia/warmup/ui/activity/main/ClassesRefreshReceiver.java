/*
 * Broadcast receiver for city changes. It asks the list to start a pull refresh if needed and sets
 * needRefresh, which stops ClassesHomeCallback from sending the refresh-success broadcast.
 */
package com.sydenia.warmup.ui.activity.main;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

class ClassesRefreshReceiver extends BroadcastReceiver {

    final ClassesFragment owner;

    ClassesRefreshReceiver(final ClassesFragment owner) {
        this.owner = owner;
    }

    @Override
    public void onReceive(final Context context, final Intent intent) {
        owner.listView.pullRefreshOnStartIfNeeded();
        owner.needRefresh = true;
    }
}
