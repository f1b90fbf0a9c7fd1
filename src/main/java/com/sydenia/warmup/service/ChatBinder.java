/*
 * Binder handed to bound clients; it holds the ChatService instance that created it.
 */
package com.sydenia.warmup.service;

import android.os.Binder;

public class ChatBinder extends Binder {
    final ChatService service;

    public ChatBinder(ChatService service) {
        this.service = service;
    }
}
