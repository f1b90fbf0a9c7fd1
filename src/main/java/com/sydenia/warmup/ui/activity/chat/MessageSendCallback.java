package com.sydenia.warmup.ui.activity.chat;

import com.easemob.EMCallBack;

/**
 * Redraws the chat on the main thread once a send has ended, so the row shows its new status.
 */
class MessageSendCallback implements EMCallBack, Runnable {
    final ChatActivity activity;

    MessageSendCallback(ChatActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onSuccess() {
        // The SDK calls back off the main thread. A failure also redraws, so the row shows the
        // resend button.
        activity.runOnUiThread(this);
    }

    @Override
    public void onError(int code, String message) {
        activity.runOnUiThread(this);
    }

    @Override
    public void onProgress(int progress, String status) {
    }

    @Override
    public void run() {
        activity.messageAdapter.refresh();
    }
}
