/*
 * On a click, restores the input box background and collapses the extras, emoji and button panels;
 * unlike the touch handler it leaves the keyboard alone.
 */
package com.sydenia.warmup.ui.activity.chat;

import android.view.View;

import com.sydenia.warmup.R;

class ResetInputPanelClickListener implements View.OnClickListener {
    final ChatActivity activity;

    ResetInputPanelClickListener(ChatActivity chatActivity) {
        activity = chatActivity;
    }

    @Override
    public void onClick(final View v) {
        activity.editTextLayout.setBackgroundResource(R.drawable.chat_edit_text);
        activity.moreLayout.setVisibility(View.GONE);
        // The plain emoji button comes back and its checked twin is hidden, so the emoji toggle
        // reads as off.
        activity.emojiNormalButton.setVisibility(View.VISIBLE);
        activity.emojiCheckedButton.setVisibility(View.GONE);
        activity.emojiContainer.setVisibility(View.GONE);
        activity.buttonContainer.setVisibility(View.GONE);
    }
}
