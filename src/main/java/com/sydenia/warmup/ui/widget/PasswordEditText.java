/*
 * Password field built on ClearableEditText that replaces the right icon with an eye selector and
 * its tap handler with a TogglePasswordListener. setValueType switches the input type between
 * visible and hidden password text.
 */
package com.sydenia.warmup.ui.widget;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.text.InputType;
import android.util.AttributeSet;

import com.sydenia.warmup.R;

public class PasswordEditText extends ClearableEditText {

    boolean visible = true;
    public PasswordEditText(Context context) {
        super(context);
        initEyeIcon();
    }

    public PasswordEditText(Context context, AttributeSet attrs) {
        super(context, attrs);
        initEyeIcon();
    }

    private void initEyeIcon() {
        Drawable icon = getContext().getResources().getDrawable(R.drawable.selector_for_eyes);
        icon.setBounds(0, 0, icon.getIntrinsicWidth(), icon.getIntrinsicHeight());
        // The right drawable is set after the parent constructors have run, so the icon that
        // RightIconEditText stored during its own setup stays the one it toggles.
        setCompoundDrawables(null, null, icon, null);
        // RightIconEditText keeps one listener, so this replaces the ClearTextListener that
        // ClearableEditText installed.
        setListener(new TogglePasswordListener(this));
    }

    /**
     * Each variation is combined with TYPE_CLASS_TEXT because a variation only has meaning within
     * its input class.
     */
    public void setValueType(boolean isVisible){
        visible = isVisible;
        if(visible){
            setInputType(InputType.TYPE_TEXT_VARIATION_VISIBLE_PASSWORD|InputType.TYPE_CLASS_TEXT);
        }else{
            setInputType(InputType.TYPE_TEXT_VARIATION_PASSWORD|InputType.TYPE_CLASS_TEXT);
        }
    }

}
