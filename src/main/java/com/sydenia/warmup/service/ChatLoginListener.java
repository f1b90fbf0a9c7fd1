/*
 * Login result hook whose default does nothing; subclasses override onResult.
 */
package com.sydenia.warmup.service;

public abstract class ChatLoginListener {
    public void onResult(boolean success, int code, String msg) {

    }
}
