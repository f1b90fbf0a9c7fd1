package com.sydenia.warmup.ui.widget;

import android.text.Editable;

/**
 * Told when the right icon of a RightIconEditText is tapped, with the field's current text.
 */
public interface OnClearListener {
    /**
     * ClearTextListener ignores the text and empties the field instead.
     */
    void onClear(Editable text);
}
