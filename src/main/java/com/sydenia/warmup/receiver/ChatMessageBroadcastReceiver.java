/*
 * Bridges the chat SDK's new-message broadcast to subclasses. A subclass is registered for the
 * SDK's own action string. Each broadcast is then resolved by id to the stored message object and
 * handed to onNewMessage, together with the sender, the type and the message's "user" attribute.
 */
package com.sydenia.warmup.receiver;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;

import com.easemob.chat.EMChatManager;
import com.easemob.chat.EMMessage;
import com.sydenia.lib.log.Logger;

public abstract class ChatMessageBroadcastReceiver extends BroadcastReceiver {
    public static void registerChatMessageReceiver(Context context,
            ChatMessageBroadcastReceiver receiver) {
        context.registerReceiver(receiver, new IntentFilter(EMChatManager.getInstance()
                .getNewMessageBroadcastAction()));
    }

    /**
     * Subclass hook; user is null when the message carries no "user" attribute.
     */
    protected abstract void onNewMessage(String msgId, String from, int type, EMMessage message,
            String user);

    @Override
    public void onReceive(Context context, Intent intent) {
        // 消息id
        String msgId = intent.getStringExtra("msgid");
        String msgFrom = intent.getStringExtra("from");
        // Type falls back to 0 when the extra is absent.
        int type = intent.getIntExtra("type", 0);
        // Fetches the full message from the SDK's store using the id from the broadcast.
        EMMessage message = EMChatManager.getInstance().getMessage(msgId);

        String user = message.getStringAttribute("user", null);
        Logger.debug("receiverMessage", "new message id:" + msgId + " from:" + msgFrom + " type:"
                + type + " message:" + message.getBody());
        onNewMessage(msgId, msgFrom, type, message, user);
    }

}
