/*
 * Pager that sizes itself to its tallest child. Each child is measured with the pager's width and
 * unbounded height, and the largest result becomes the pager's exact height.
 */
package com.sydenia.warmup.ui.widget;

import android.content.Context;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.view.View;

/**
 * ViewPager 可根据子页面测量高度自适应高度
 */
public class AdaptiveHeightViewPager extends ViewPager {

    private int mMaxChildHeight = 0;

    public AdaptiveHeightViewPager(final Context context, final AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    protected void onMeasure(final int widthMeasureSpec, final int heightMeasureSpec) {
        int height = 0;
        for (int i = 0; i < getChildCount(); i++) {
            final View child = getChildAt(i);
            if (child != null) {
                // Example: pages measuring 300 and 500 px make the pager 500 px tall. With no
                // children the height is 0.
                child.measure(widthMeasureSpec,
                        MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED));
                height = Math.max(height, child.getMeasuredHeight());
                if (height > mMaxChildHeight) {
                    mMaxChildHeight = height;
                }
            }
        }

        // height holds the tallest measured child's height, or 0 with no children.
        super.onMeasure(widthMeasureSpec,
                MeasureSpec.makeMeasureSpec(height, MeasureSpec.EXACTLY));
    }
}
