/*
 * Extends the support ViewPager so its height wraps its content: it measures every child with an
 * unconstrained height and takes the tallest child's height as an exact height. Layout behaves
 * like the base pager and only logs its bounds.
 */
package com.sydenia.lib.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;

import com.sydenia.lib.log.Logger;

public class ViewPager extends android.support.v4.view.ViewPager {
    public ViewPager(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        super.onLayout(changed, l, t, r, b);
        Logger.debug("pageView",
                "onLayout changed:" + changed + " l:" + l + " t:" + t + " r:" + r + " b:" + b);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // Stays 0 with no children, which gives the pager a height of 0.
        int height = 0;
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);

            Logger.debug("pageView",
                    "child:" + child);
            if (child instanceof ViewGroup) {
                ViewGroup viewGroup = (ViewGroup) child;
                Logger.debug("pageView",
                        "child2 count:" + viewGroup.getChildCount() + " view:" + viewGroup.getChildAt(0));
            }
            // Passes the pager's own width spec but an unconstrained height, so each child reports
            // its natural height.
            child.measure(widthMeasureSpec, MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED));
            int h = child.getMeasuredHeight();
            if (h > height) {
                height = h;
            }
        }

        // For example, children of 120 and 300 px give an exact height of 300, whatever height the
        // parent offered.
        heightMeasureSpec = MeasureSpec.makeMeasureSpec(height, MeasureSpec.EXACTLY);
        Logger.debug("pageView",
                "h:" + height + " hm:" + heightMeasureSpec);

        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
    }
}
