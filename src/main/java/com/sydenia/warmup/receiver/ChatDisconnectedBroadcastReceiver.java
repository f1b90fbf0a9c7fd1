/*
 * Announces a lost chat connection by sending an app-wide broadcast on a fixed action, carrying
 * the error code passed in.
 */
package com.sydenia.warmup.receiver;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

public abstract class ChatDisconnectedBroadcastReceiver extends BroadcastReceiver {
    public static void sendDisconnectedBroadcast(Context context, int error) {
        Intent intent = new Intent("com.sydenia.warmup.intent.action.receiver.chat.disconnected");
        // Receivers read the code back under the key "error".
        intent.putExtra("error", error);
        context.sendBroadcast(intent);
    }
}
