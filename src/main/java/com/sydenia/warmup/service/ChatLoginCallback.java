/*
 * Reports the chat login outcome to the service's loginListener, when one is set. On success it
 * first loads all stored conversations.
 */
package com.sydenia.warmup.service;

import com.easemob.EMCallBack;
import com.easemob.chat.EMChatManager;
import com.sydenia.lib.log.Logger;

class ChatLoginCallback implements EMCallBack {
    final ChatService service;

    ChatLoginCallback(ChatService service) {
        this.service = service;
    }

    @Override
    public void onError(int code, String msg) {
        Logger.debug("ChatService", "聊天登陆 onError code:" + code + " msg:" + msg);
        if (service.loginListener != null) {
            service.loginListener.onResult(false, code, msg);
        }
    }

    @Override
    public void onProgress(int arg0, String arg1) {
    }

    @Override
    public void onSuccess() {
        Logger.debug("ChatService", "聊天登陆 onSuccess");
        // Conversations are loaded before the listener is told of success.
        EMChatManager.getInstance().loadAllConversations();
        if (service.loginListener != null) {
            // Success is reported with code 0 and a null message.
            service.loginListener.onResult(true, 0, null);
        }
    }
}
