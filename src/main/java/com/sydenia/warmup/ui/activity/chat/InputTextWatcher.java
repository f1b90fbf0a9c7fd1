/*
 * Switches the input bar between the send button and the more button, depending on whether the
 * message box holds any text.
 */
package com.sydenia.warmup.ui.activity.chat;

import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;

class InputTextWatcher implements TextWatcher {
    final ChatActivity activity;

    InputTextWatcher(ChatActivity chatActivity) {
        activity = chatActivity;
    }

    @Override
    public void beforeTextChanged(final CharSequence s, final int start, final int count, final int after) {

    }

    @Override
    public void onTextChanged(final CharSequence s, final int start, final int before, final int count) {
        // TextUtils.isEmpty treats null and zero-length text alike; typing "a" shows send, and
        // deleting back to "" shows more again.
        if (!TextUtils.isEmpty(s)) {
            // Exactly one of the two buttons is visible at a time, and the two share the same
            // place in the bar.
            activity.moreButton.setVisibility(View.GONE);
            activity.sendButton.setVisibility(View.VISIBLE);
        } else {
            activity.moreButton.setVisibility(View.VISIBLE);
            activity.sendButton.setVisibility(View.GONE);
        }
    }

    @Override
    public void afterTextChanged(final Editable s) {

    }
}
