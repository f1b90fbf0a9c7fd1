package com.sydenia.warmup.ui.widget;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.view.View;
import android.widget.PopupWindow;

/**
 * Drop-down popup holding the city list under the top bar. A touch outside or the back key
 * closes it, which fires the dismiss listener.
 */
public class CityPopupWindow extends PopupWindow {

    public CityPopupWindow(Context context) {
        super(context);
        // A background lets a touch outside or the back key close the popup.
        setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        setOutsideTouchable(true);
        setFocusable(true);
    }

    /**
     * Shows the content under the anchor; width and height are layout sizes (-1 match parent,
     * -2 wrap content) or pixels.
     */
    public void show(View content, View anchor, int width, int height) {
        // Content and size are set on every show, so one window can hold different lists.
        setContentView(content);
        setWidth(width);
        setHeight(height);
        // The size has to be set before showing; changing it later does not resize an open popup.
        showAsDropDown(anchor);
    }
}
