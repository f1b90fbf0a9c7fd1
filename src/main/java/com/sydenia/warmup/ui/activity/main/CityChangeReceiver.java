/*
 * Broadcast receiver that restarts location lookup on its CityPickerFragment whenever a broadcast
 * arrives. The fragment registers it as its refresh-success receiver.
 */
package com.sydenia.warmup.ui.activity.main;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

class CityChangeReceiver extends BroadcastReceiver {

    final CityPickerFragment owner;

    CityChangeReceiver(final CityPickerFragment owner) {
        this.owner = owner;
    }

    @Override
    public void onReceive(final Context context, final Intent intent) {
        owner.locate();
    }
}
