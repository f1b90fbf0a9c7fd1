package com.sydenia.warmup.ui.widget;

import android.text.Editable;

/**
 * Empties the field when its clear icon is tapped.
 */
class ClearTextListener implements OnClearListener {
    final ClearableEditText editText;

    ClearTextListener(ClearableEditText editText) {
        this.editText = editText;
    }

    @Override
    public void onClear(Editable text) {
        // The passed Editable is ignored; the field is emptied through setText.
        editText.setText("");
    }
}
