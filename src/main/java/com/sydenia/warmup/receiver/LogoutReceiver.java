/*
 * Broadcast receiver whose onReceive takes no action, so any broadcast delivered to it is dropped.
 */
package com.sydenia.warmup.receiver;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

public class LogoutReceiver extends BroadcastReceiver {
    @Override
    public void onReceive(Context context, Intent intent) {
    }
}
