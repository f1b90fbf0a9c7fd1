/*
 * Tracks how far a view sits below the bottom edge of the status bar and action bar, and turns
 * that distance into a progress value from 0 to 100. The first scroll callback only records the
 * starting distance as the full range. Later callbacks make the action bar's color more opaque as
 * that distance shrinks, and report each changed progress to the listener.
 */
package com.sydenia.warmup.ui.activity;

import android.graphics.Color;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;
import android.view.View;
import android.view.ViewTreeObserver;

import com.sydenia.lib.util.DeviceUtils;
import com.sydenia.lib.util.ViewUtils;

class ToolbarScrollListener implements
        ViewTreeObserver.OnScrollChangedListener {
    /**
     * Each of these uses -1 to mean not measured yet.
     */
    private int startOffset;
    private int scrollRange;
    private int lastProgress;
    final View view;
    final boolean includeBottom;
    final Drawable drawable;
    final int color;
    final ScrollProgressListener listener;
    final TopBarHelper activity;

    ToolbarScrollListener(TopBarHelper activity, View view,
                          boolean includeBottom, Drawable background, int color,
                          ScrollProgressListener listener) {
        this.activity = activity;
        this.view = view;
        this.includeBottom = includeBottom;
        this.drawable = background;
        this.color = color;
        this.listener = listener;
        startOffset = -1;
        scrollRange = -1;
        lastProgress = -1;
    }

    @Override
    public void onScrollChanged() {
        int[] loc;
        Rect r;
        int height;
        int bottom;

        // Computed once, on the first callback, as status bar height plus action bar height.
        if (startOffset == -1) {
            startOffset = DeviceUtils
                    .getStatusBarHeight(activity.activity)
                    + activity.getActionBarHeight();
        }
        loc = new int[2];
        view.getLocationInWindow(loc);
        r = new Rect();
        view.getLocalVisibleRect(r);
        // This is the distance from the view's top to the bar's lower edge. With includeBottom,
        // the bottom of the view's visible part is added, so its lower edge is tracked instead.
        bottom = loc[1] - startOffset;
        if (includeBottom) {
            bottom = bottom + r.bottom;
        }

        // The first measured position defines the full scroll range.
        if (scrollRange == -1) {
            scrollRange = bottom;
            return;
        }

        int progress;
        // With scrollRange 400 and bottom 100, ratio is 0.25 and progress is 25. Values outside 0
        // to scrollRange are clamped below.
        float ratio = ((float) bottom) / ((float) scrollRange);
        progress = (int) (ratio * 100);
        if (bottom <= 0) {
            progress = 0;
            ratio = 0f;
        } else if (bottom >= scrollRange) {
            progress = 100;
            ratio = 1f;
        }
        // The bar is only updated when progress changes, so repeated callbacks at the same
        // position do no work.
        if (lastProgress != progress) {
            lastProgress = progress;
            if (drawable != null && progress == 100) {
                ViewUtils.setBackground(activity.actionBarView, drawable);
            }
            // Alpha falls as ratio rises. A ratio of 0.25 gives alpha 191, so the bar is opaque at
            // 0 and transparent at full range.
            int c = Color.argb((int) (255f * (1f - ratio)),
                    Color.red(color), Color.green(color), Color.blue(color));
            activity.actionBarView.setBackgroundColor(c);
            listener.onProgressChanged(progress);
        }
    }
}
