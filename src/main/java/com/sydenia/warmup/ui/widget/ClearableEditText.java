/*
 * Edit text that installs a ClearTextListener in both constructors as the handler
 * RightIconEditText calls when its right icon is tapped.
 */
package com.sydenia.warmup.ui.widget;

import android.content.Context;
import android.util.AttributeSet;

public class ClearableEditText extends RightIconEditText {

    public ClearableEditText(Context context) {
        super(context);
        initClearListener();
    }

    public ClearableEditText(Context context, AttributeSet attrs) {
        super(context, attrs);
        initClearListener();
    }

    private void initClearListener() {
        setListener(new ClearTextListener(this));
    }
}
