/*
 * Circle displayer whose border width is 4 dp instead of 2; the ring is drawn only when withBorder
 * is true.
 */
package com.sydenia.warmup.display;

import android.content.Context;

public class ThickCircleDisplayer extends CircleDisplayer {
    public ThickCircleDisplayer(boolean withBorder, Context context) {
        super(withBorder, context);
        applyThickBorder();
    }
    
    private void applyThickBorder() {
        setBorderWidth(4.0f);
    }
}
