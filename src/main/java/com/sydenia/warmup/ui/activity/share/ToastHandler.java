/*
 * Shows toast messages for WarmUpPlatform on the thread whose looper the handler was created on,
 * reusing one centered short toast.
 */
package com.sydenia.warmup.ui.activity.share;

import android.os.Handler;
import android.os.Message;
import android.view.Gravity;
import android.widget.Toast;

class ToastHandler extends Handler {
    private Toast toast;
    final WarmUpPlatform platform;

    ToastHandler(WarmUpPlatform platform) {
        this.platform = platform;
    }

    @Override
    public void handleMessage(Message msg) {
        // Created on first use and kept, so a new message replaces the text of the showing toast
        // rather than queuing another toast.
        if (toast == null) {
            toast = Toast.makeText(platform.getContext(), "", Toast.LENGTH_SHORT);
            toast.setGravity(Gravity.CENTER, 0, 0);
        }
        // The message object is turned into text with String.valueOf, so a null becomes the text
        // null.
        toast.setText(String.valueOf(msg.obj));
        toast.show();
    }
}
