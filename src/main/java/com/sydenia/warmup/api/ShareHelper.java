package com.sydenia.warmup.api;

import android.content.Context;

/**
 * Made by the share-to-contacts screen with its context. The share itself goes through the chat
 * SDK, so this has no request of its own.
 */
public class ShareHelper {

    /**
     * The context is not kept.
     */
    public ShareHelper(Context context) {
    }
}
