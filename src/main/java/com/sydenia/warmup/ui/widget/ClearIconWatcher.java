package com.sydenia.warmup.ui.widget;

import android.text.Editable;
import android.text.TextWatcher;

/**
 * Shows the clear icon while the focused field has text, and hides it once the text is empty.
 */
class ClearIconWatcher implements TextWatcher {
    final RightIconEditText editText;

    ClearIconWatcher(RightIconEditText editText) {
        this.editText = editText;
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {
    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
        // Only the focused field reacts, so text set on an unfocused field leaves the icon as it
        // was.
        if (editText.isFocused()) {
            editText.setClearIconVisible(s.length() > 0);
        }
    }

    @Override
    public void afterTextChanged(Editable s) {
    }
}
