/*
 * Square ImageView that lets ImageView measure normally, then sets both sides to the larger
 * measured side.
 */
package com.sydenia.warmup.ui.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ImageView;

public class FitImageView extends ImageView {

    public FitImageView(Context context) {
        super(context);
    }

    public FitImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public FitImageView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        // Example: a 200x120 measurement becomes 200x200. The result ignores the parent's limits,
        // so it can exceed them.
        int max = Math.max(getMeasuredWidth(), getMeasuredHeight());
        setMeasuredDimension(max, max);
    }
}
