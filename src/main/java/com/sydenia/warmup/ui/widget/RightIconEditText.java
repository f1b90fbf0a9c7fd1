/*
 * EditText with a tappable right compound drawable. It registers itself as its own touch and focus
 * listener through super, and overrides the public setters so callers' listeners are stored and
 * called after its own handling. The icon is shown only while the field has focus and holds text.
 * A touch within the icon's width from the right padding edge is consumed, and on ACTION_UP it
 * passes the current text to the OnClearListener.
 */
package com.sydenia.warmup.ui.widget;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.widget.EditText;

import com.sydenia.warmup.R;

/**
 * 右侧可点击的EditText
 * 1.添加不获得焦点将清除图标隐藏
 */
public class RightIconEditText extends EditText implements View.OnFocusChangeListener, View.OnTouchListener {
    private OnClearListener clearListener;
    private Drawable clearIcon;
    private OnTouchListener touchListener;
    private OnFocusChangeListener focusListener;

    public RightIconEditText(Context context) {
        super(context);
        initClearIcon();
    }

    public RightIconEditText(Context context, AttributeSet attrs) {
        super(context, attrs);
        initClearIcon();
    }

    public RightIconEditText(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        initClearIcon();
    }

    private void initClearIcon() {
        // Index 2 of the compound drawables is the right one, in left, top, right, bottom order. A
        // right drawable set in XML is used, and otherwise a default selector.
        clearIcon = getCompoundDrawables()[2];
        if (clearIcon == null) {
            clearIcon = getResources().getDrawable(R.drawable.selector_inputclear);
        }
        //size the image
        clearIcon.setBounds(0, 0,
                clearIcon.getIntrinsicWidth(),
                clearIcon.getIntrinsicHeight());
        //hide clear icon
        setClearIconVisible(false);
        // Calls super directly because the overrides below only store listeners and would not
        // register this view.
        super.setOnTouchListener(this);
        super.setOnFocusChangeListener(this);
        addTextChangedListener(new ClearIconWatcher(this));
    }

    @Override
    public void onFocusChange(View v, boolean hasFocus) {
        if (hasFocus) {
            setClearIconVisible(!TextUtils.isEmpty(getText()));
        } else {
            setClearIconVisible(false);
        }
        if (focusListener != null) {
            focusListener.onFocusChange(v, hasFocus);
        }
    }

    @Override
    public boolean onTouch(View v, MotionEvent event) {
        boolean result = false;
        if (getCompoundDrawables()[2] != null) {
            // Example: width 600, right padding 20 and icon width 48 make any x above 532 a tap on
            // the icon. Down and move touches there are consumed too, so the EditText does not
            // handle them.
            boolean tappedX = event.getX() > (getWidth() - getPaddingRight() - clearIcon.getIntrinsicWidth());
            if (tappedX) {
                if (event.getAction() == MotionEvent.ACTION_UP) {
                    if (clearListener != null) {
                        clearListener.onClear(getText());
                    }
                }
                result = true;
            }
        }
        // The caller's touch listener only sees touches outside the icon, or touches made while
        // the icon is hidden.
        if (!result) {
            if (touchListener != null) {
                result = touchListener.onTouch(v, event);
            }
        }
        return result;
    }

    /**
     * Compares with the current right drawable so setCompoundDrawables runs only on a change. The
     * left, top and bottom drawables are kept.
     */
    protected void setClearIconVisible(boolean visible) {
        boolean wasVisible = (getCompoundDrawables()[2] != null);
        if (visible != wasVisible) {
            Drawable x = visible ? clearIcon : null;
            setCompoundDrawables(getCompoundDrawables()[0], getCompoundDrawables()[1], x, getCompoundDrawables()[3]);
        }
    }

    /**
     * Only one listener is held; a later call replaces the earlier one.
     */
    public void setListener(OnClearListener listener) {
        this.clearListener = listener;
    }

    /**
     * Stores the listener instead of registering it, so the internal focus handler stays installed
     * and forwards to it.
     */
    @Override
    public void setOnFocusChangeListener(OnFocusChangeListener onFocusChangeListener) {
        this.focusListener = onFocusChangeListener;
    }

    /**
     * Same as the focus setter: the internal touch handler stays in place and calls this listener
     * for touches off the icon.
     */
    @Override
    public void setOnTouchListener(OnTouchListener onTouchListener) {
        this.touchListener = onTouchListener;
    }

}
