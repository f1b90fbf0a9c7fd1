/*
 * Sets the chat input box background when the box gains or loses focus.
 */
package com.sydenia.warmup.ui.activity.chat;

import android.view.View;

import com.sydenia.warmup.R;

class InputFocusListener implements View.OnFocusChangeListener {
    final ChatActivity activity;

    InputFocusListener(ChatActivity chatActivity) {
        activity = chatActivity;
    }

    @Override
    public void onFocusChange(final View v, final boolean hasFocus) {
        // Both branches apply the same chat_edit_text drawable, so gaining and losing focus end
        // with the same background.
        if (hasFocus) {
            activity.editTextLayout.setBackgroundResource(R.drawable.chat_edit_text);
        } else {
            activity.editTextLayout.setBackgroundResource(R.drawable.chat_edit_text);
        }
    }
}
