/*
 * Extends the refreshable list with a header view that is drawn over the top of the list, on top
 * of its normal children. On every scroll and layout, updatePinnedHeader asks the adapter, cast to
 * ItemLayoutCallback, for a state for the first visible position. It then hides the header, pins
 * it at the top, or slides it upward and fades it as the first item's bottom edge moves past it.
 * Measured header size is cached in onMeasure and used by every later layout call. The header is
 * drawn in dispatchDraw after the list children, so it covers them.
 */
package com.sydenia.lib.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.util.AttributeSet;
import android.view.View;
import android.widget.AbsListView;
import android.widget.ListAdapter;

/**
 * a listview supports (ios style) pinned-header, see ItemLayoutCallback for details usage is same as
 * ListView
 *
 * @see ItemLayoutCallback
 */
public class PinnedHeaderListView extends RefreshListView {
    /**
     * Set only in setAdapter. It must be non-null before any scroll or layout occurs while a
     * pinned header is present.
     */
    private ItemLayoutCallback pinnedAdapter;
    private View pinnedHeaderView;
    /**
     * Read by dispatchDraw to decide whether to draw the header at all.
     */
    private boolean pinnedVisible;

    /**
     * Header size from the last onMeasure, used for every layout of the header.
     */
    private int pinnedWidth;
    private int pinnedHeight;

    public PinnedHeaderListView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public PinnedHeaderListView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    /**
     * Does nothing until setPinnedHeaderView supplies a view. The adapter's return value selects
     * the case, and any value other than 0, 1 or 2 leaves the previous visibility unchanged.
     */
    public void updatePinnedHeader(int firstVisibleItem) {
        if (pinnedHeaderView != null) {
            int sectionForPosition = firstVisibleItem;

            // 0: hidden, 1: pinned at top, 2: pushed up by the next section
            int type = pinnedAdapter.getItemWidth(sectionForPosition);
            switch (type) {
                case 0:
                    pinnedVisible = false;
                    return;
                case 1:
                    pinnedAdapter.layoutItem(pinnedHeaderView, sectionForPosition, 255);
                    // Re-lays the header only when it has moved, which avoids a layout pass on
                    // every scroll event.
                    if (pinnedHeaderView.getTop() != 0) {
                        pinnedHeaderView.layout(0, 0, pinnedWidth, pinnedHeight);
                    }
                    pinnedVisible = true;
                    break;
                case 2:
                    // Assumes the list has at least one child on screen; getChildAt(0) returns
                    // null on an empty list.
                    View firstView = getChildAt(0);
                    int bottom = firstView.getBottom();
                    int itemHeight = firstView.getHeight();
                    int headerHeight = pinnedHeaderView.getHeight();
                    int y = 0;
                    int alpha = 255;
                    // Once the first item's bottom rises above the header height, the header is
                    // shifted up by the difference and faded in proportion to the part still
                    // showing. For example, with a 40 px header and a bottom of 30, y is -10 and
                    // alpha is 255*30/40 = 191.
                    if (bottom < headerHeight) {
                        y = (bottom - headerHeight);
                        alpha = 255 * (headerHeight + y) / headerHeight;
                    }
                    pinnedAdapter.layoutItem(pinnedHeaderView, sectionForPosition, alpha);
                    if (pinnedHeaderView.getTop() != y) {
                        pinnedHeaderView.layout(0, y, pinnedWidth, pinnedHeight + y);
                    }
                    pinnedVisible = true;
                    break;
            }
        }
    }

    @Override
    protected void dispatchDraw(Canvas canvas) {
        // The header is not a real child, so it is drawn manually after the list content to stay
        // on top.
        super.dispatchDraw(canvas);
        if (pinnedVisible && pinnedHeaderView != null) {
            drawChild(canvas, pinnedHeaderView, getDrawingTime());
        }
    }

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        super.onLayout(changed, l, t, r, b);
        if (pinnedHeaderView != null) {
            // Resets the header to the top first, then lets updatePinnedHeader move or hide it for
            // the current scroll position.
            pinnedHeaderView.layout(0, 0, pinnedWidth, pinnedHeight);
            updatePinnedHeader(getFirstVisiblePosition());
        }
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        if (pinnedHeaderView != null) {
            // Measures the header with the list's own specs so its width can match the list's
            // width.
            measureChild(pinnedHeaderView, widthMeasureSpec, heightMeasureSpec);
            pinnedWidth = pinnedHeaderView.getMeasuredWidth();
            pinnedHeight = pinnedHeaderView.getMeasuredHeight();
        }

    }

    @Override
    public void onScroll(AbsListView view, int firstVisibleItem,
            int visibleItemCount, int totalItemCount) {
        super.onScroll(view, firstVisibleItem, visibleItemCount, totalItemCount);
        // The list registers as its own scroll listener in the parent class, so view is normally
        // this instance.
        if (view instanceof PinnedHeaderListView) {
            ((PinnedHeaderListView) view).updatePinnedHeader(firstVisibleItem);
        }
    }

    @Override
    public void setAdapter(ListAdapter adapter) {
        super.setAdapter(adapter);
        // The adapter must also implement ItemLayoutCallback, or this cast throws
        // ClassCastException.
        pinnedAdapter = (ItemLayoutCallback) adapter;
    }

    public void setPinnedHeaderView(View pinnedHeaderView) {
        this.pinnedHeaderView = pinnedHeaderView;

        if (this.pinnedHeaderView != null) {
            // Removes the fading edge so the list content under a pinned header is not faded.
            setFadingEdgeLength(0);
        }
        // Requests layout so onMeasure and onLayout size and place the new header.
        requestLayout();
    }
}
