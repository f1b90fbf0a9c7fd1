/*
 * Runs on ChatService's background looper and passes each queued start intent to handleCommand, so
 * commands execute one at a time off the main thread.
 */
package com.sydenia.warmup.service;

import android.content.Intent;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;

final class ChatHandler extends Handler {
    final ChatService service;

    public ChatHandler(ChatService service, Looper looper) {
        super(looper);
        this.service = service;
    }

    @Override
    public void handleMessage(Message message) {
        // obj holds the Intent set in onStartCommand, which may be null.
        Intent intent = (Intent) message.obj;
        service.handleCommand(intent);
    }
}
