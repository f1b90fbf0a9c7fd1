/*
 * Turns each finished edit of the feedback field into the remaining-character count shown on
 * FeedbackActivity.
 */
package com.sydenia.warmup.ui.activity.mine;

import android.text.Editable;
import android.text.TextWatcher;

/**
 * Keeps the counter showing how many of the 255 characters are left.
 */
class FeedbackTextWatcher implements TextWatcher {

    final FeedbackActivity activity;

    FeedbackTextWatcher(FeedbackActivity activity) {
        this.activity = activity;
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {
    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
    }

    @Override
    public void afterTextChanged(Editable s) {
        // s.length() counts the chars of the Editable, so 10 typed characters show 245 and an
        // empty field shows 255.
        activity.countLeftText.setText(String.valueOf(255 - s.length()));
    }
}
