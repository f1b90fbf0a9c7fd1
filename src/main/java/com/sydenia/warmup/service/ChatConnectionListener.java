/*
 * Chat SDK connection listener that ChatService adds at init. Connecting does nothing, while a
 * disconnect is logged and rebroadcast with its error code.
 */
package com.sydenia.warmup.service;

import com.easemob.EMConnectionListener;
import com.sydenia.lib.log.Logger;
import com.sydenia.warmup.receiver.ChatDisconnectedBroadcastReceiver;

class ChatConnectionListener implements EMConnectionListener {
    final ChatService service;

    ChatConnectionListener(ChatService service) {
        this.service = service;
    }

    @Override
    public void onConnected() {
    }

    @Override
    public void onDisconnected(int error) {
        Logger.debug("onDisconnected", "error:" + error);
        // The service acts as the Context for sending.
        ChatDisconnectedBroadcastReceiver.sendDisconnectedBroadcast(service, error);
    }
}
