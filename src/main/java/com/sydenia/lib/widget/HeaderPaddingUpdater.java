/*
 * Update listener for the header's reset animation. Each frame's Integer value becomes the
 * container's top padding, so the animator must be built with ofInt.
 */
package com.sydenia.lib.widget;

import com.nineoldandroids.animation.ValueAnimator;
import com.nineoldandroids.animation.ValueAnimator.AnimatorUpdateListener;

class HeaderPaddingUpdater implements AnimatorUpdateListener {
    final RefreshHeaderView header;

    HeaderPaddingUpdater(RefreshHeaderView header) {
        this.header = header;
    }

    @Override
    public void onAnimationUpdate(ValueAnimator animation) {
        int t = (Integer) animation.getAnimatedValue();
        header.container.setPadding(0, t, 0, 0);
        // Padding alone does not force a re-layout inside the list, so one is requested
        // explicitly.
        header.container.requestLayout();
    }


}
