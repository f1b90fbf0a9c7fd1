/*
 * Chat SDK logout callback that only logs the outcome. Progress is ignored, and neither error nor
 * success changes any state in the service.
 */
package com.sydenia.warmup.service;

import com.easemob.EMCallBack;
import com.sydenia.lib.log.Logger;

class ChatLogoutCallback implements EMCallBack {
    final ChatService service;

    ChatLogoutCallback(ChatService service) {
        this.service = service;
    }

    @Override
    public void onError(int code, String msg) {
        Logger.debug("ChatService", "登出 onError code:" + code + " msg:" + msg);
    }

    @Override
    public void onProgress(int arg0, String arg1) {
    }

    @Override
    public void onSuccess() {
        Logger.debug("ChatService", "登出 onSuccess");
    }
}
