/*
 * On any touch of the attached view, closes the keyboard and resets the input area to its
 * collapsed state, with the extras, emoji and button panels hidden.
 */
package com.sydenia.warmup.ui.activity.chat;

import android.view.MotionEvent;
import android.view.View;

class HidePanelTouchListener implements View.OnTouchListener {
    final ChatActivity activity;

    HidePanelTouchListener(ChatActivity chatActivity) {
        activity = chatActivity;
    }

    @Override
    public boolean onTouch(final View v, final MotionEvent event) {
        activity.hideKeyboard();
        activity.moreLayout.setVisibility(View.GONE);
        // The plain emoji button is shown again and its checked twin hidden, so the pair reads as
        // unselected.
        activity.emojiNormalButton.setVisibility(View.VISIBLE);
        activity.emojiCheckedButton.setVisibility(View.GONE);
        activity.emojiContainer.setVisibility(View.GONE);
        activity.buttonContainer.setVisibility(View.GONE);
        // Returning false lets the touched view still handle the event, for example to scroll,
        // after the panels close.
        return false;
    }
}
