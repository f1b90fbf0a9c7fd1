// Stand-in for the PullZoomView library, which no registry serves: a ScrollView holding the zooming
// header (see PullToZoomBase) and below it the content inflated from the contentView attribute.
// With parallax on, the header moves at half the scroll speed.
package com.ecloud.pulltozoomview;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.ScrollView;

public class PullToZoomScrollViewEx extends PullToZoomBase {
    private View contentView;

    public PullToZoomScrollViewEx(Context context) {
        this(context, null);
    }

    public PullToZoomScrollViewEx(Context context, AttributeSet attrs) {
        super(context, attrs);
        LinearLayout column = new LinearLayout(context);
        column.setOrientation(LinearLayout.VERTICAL);
        column.addView(headerContainer, new LinearLayout.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        if (contentLayout != 0) {
            contentView = LayoutInflater.from(context).inflate(contentLayout, column, false);
            column.addView(contentView);
        }
        ((ScrollView) root).addView(column);
    }

    @Override
    protected View a(Context context, AttributeSet attrs) {
        return new ParallaxScrollView(context);
    }

    public View getContentView() {
        return contentView;
    }

    public void setHeaderLayoutParams(LinearLayout.LayoutParams params) {
        setHeaderParams(params);
    }

    @Override
    boolean isAtTop() {
        return root.getScrollY() == 0;
    }

    private class ParallaxScrollView extends ScrollView {
        ParallaxScrollView(Context context) {
            super(context);
        }

        @Override
        protected void onScrollChanged(int l, int t, int oldl, int oldt) {
            super.onScrollChanged(l, t, oldl, oldt);
            if (parallax && zoomView != null) {
                zoomView.setTranslationY(t / 2f);
            }
        }
    }
}
