package com.sydenia.warmup.ui.widget;

import android.text.Editable;

/**
 * Switches the password between shown and masked each time the eye icon is tapped.
 */
class TogglePasswordListener implements OnClearListener {
    final PasswordEditText editText;

    TogglePasswordListener(PasswordEditText editText) {
        this.editText = editText;
    }

    @Override
    public void onClear(Editable text) {
        // The Editable is ignored; only the current visible flag decides the next state.
        editText.setValueType(!editText.visible);
    }
}
