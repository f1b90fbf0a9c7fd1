/*
 * Shows each message's obj as text in a single Toast. The Toast is created lazily from the
 * dialog's context and centered. A new message replaces the text of the toast already shown
 * instead of stacking a new one.
 */
package com.sydenia.warmup.ui.dialog;

import android.os.Handler;
import android.os.Message;
import android.view.Gravity;
import android.widget.Toast;

class ToastHandler extends Handler {
    final BaseDialog dialog;

    ToastHandler(BaseDialog dialog) {
        this.dialog = dialog;
    }

    private Toast toast;

    @Override
    public void handleMessage(Message msg) {
        if (toast == null) {
            toast = Toast.makeText(dialog.getContext(), "", Toast.LENGTH_SHORT);
            toast.setGravity(Gravity.CENTER, 0, 0);
        }
        // String.valueOf turns a null obj into the text null rather than throwing.
        toast.setText(String.valueOf(msg.obj));
        toast.show();
    }
}
