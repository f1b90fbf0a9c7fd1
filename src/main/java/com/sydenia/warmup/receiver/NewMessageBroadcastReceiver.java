/*
 * Carries a has-new-message flag between app components on a private action string. The sender
 * puts the boolean under "new_msg", and subclasses registered through the helper receive it.
 */
package com.sydenia.warmup.receiver;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;

public abstract class NewMessageBroadcastReceiver extends BroadcastReceiver {
    public static void registerNewMessageReceiver(Context context,
            NewMessageBroadcastReceiver receiver) {
        // The filter matches only this action, so the receiver gets no other broadcasts.
        context.registerReceiver(receiver, new IntentFilter("com.sydenia.warmup.intent.action.receiver.newMsg"));
    }

    public static void sendNewMessageBroadcast(Context context, boolean hasNewMessage) {
        Intent intent = new Intent("com.sydenia.warmup.intent.action.receiver.newMsg");
        intent.putExtra("new_msg", hasNewMessage);
        context.sendBroadcast(intent);
    }


}
