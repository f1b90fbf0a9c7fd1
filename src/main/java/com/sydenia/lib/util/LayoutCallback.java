package com.sydenia.lib.util;

import android.view.View;
import android.view.ViewTreeObserver;

/**
 * Given to ViewUtils.waitForLayout: onLayoutReady is asked after each layout pass of the view
 * until it returns true.
 */
public abstract class LayoutCallback implements ViewTreeObserver.OnGlobalLayoutListener {
    /**
     * Set by ViewUtils.waitForLayout before the first onLayoutReady call, and needed to remove
     * this listener once done.
     */
    View view;

    /**
     * @return true when the work is done; false keeps waiting for the next layout pass
     */
    public abstract boolean onLayoutReady();

    @Override
    public void onGlobalLayout() {
        if (onLayoutReady()) {
            view.getViewTreeObserver().removeOnGlobalLayoutListener(this);
        }
    }
}
