/*
 * Extends the support SwipeRefreshLayout with an upward-drag load-more for a ListView found as its
 * first child. Raw touch Y values are recorded in dispatchTouchEvent before children see the
 * events. On each list scroll and on finger up, a load starts when the list shows its last item,
 * no load is running, and the finger has moved up by at least the touch slop. setLoading(false)
 * must be called after a load to allow the next one. When no refresh listener is set, downward
 * drags are kept from starting the swipe-to-refresh gesture. A refresh at attach can be posted
 * through notifyRefreshOnStart.
 */
package com.sydenia.lib.widget;

import android.content.Context;
import android.support.v4.view.MotionEventCompat;
import android.support.v4.widget.SwipeRefreshLayout.OnRefreshListener;
import android.util.AttributeSet;
import android.util.Log;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.widget.AbsListView;
import android.widget.ListView;

import com.sydenia.lib.util.ViewUtils;

public class SwipeRefreshLayout extends android.support.v4.widget.SwipeRefreshLayout
        implements AbsListView.OnScrollListener {
    /**
     * Kept alongside the base class copy so onInterceptTouchEvent can check whether a refresh
     * listener exists.
     */
    OnRefreshListener refreshListener;
    private RefreshStartListener loadMoreListener;
    private boolean loading;
    private int touchSlop;

    /**
     * Pointer tracked since the last down event, whose Y is compared with initialMotionY.
     */
    private int activePointerId;
    private float initialMotionY;
    private ListView listView;
    private int downRawY;
    private int moveRawY;
    private boolean pullRefreshOnStart = false;

    public SwipeRefreshLayout(Context context, AttributeSet attrs) {
        super(context, attrs);

        init(context);
    }

    /**
     * Returns -1 when the pointer is no longer in the event.
     */
    private float getMotionY(MotionEvent ev, int activePointerId) {
        final int index = MotionEventCompat.findPointerIndex(ev, activePointerId);
        if (index < 0) {
            return -1;
        }
        return MotionEventCompat.getY(ev, index);
    }

    private void init(Context context) {
        ViewConfiguration configuration = ViewConfiguration.get(context);
        touchSlop = configuration.getScaledTouchSlop();
        ViewUtils.disableOverScroll(this);
    }

    private void findListView() {
        // Called on every attach, so a pending refresh-on-start is posted before the list is
        // looked up.
        notifyRefreshOnStart();

        if (getChildCount() > 0) {
            View view = getChildAt(0);
            // Only a ListView as the first child is used. It gets this object as its scroll
            // listener, which replaces any listener set on it before.
            if (view instanceof ListView) {
                listView = (ListView) view;
                listView.setOnScrollListener(this);
                Log.d("View", "### \u627e\u5230listview");
            }
        }
    }

    private boolean isPullDistanceReached() {
        // Positive when the finger moved up. For example, a down at 800 and a move at 780 give 20,
        // which passes a touch slop of 16.
        int pullDelta = downRawY - moveRawY;
        return pullDelta >= touchSlop;
    }

    private boolean shouldLoadMore() {
        return listView != null && isListAtBottom() && !loading && isPullDistanceReached();
    }

    private boolean isListAtBottom() {
        // True when the adapter's last position is on screen. It is false with no list or no
        // adapter.
        return listView != null && listView.getAdapter() != null && listView.getLastVisiblePosition() == listView.getAdapter().getCount() - 1;
    }

    private void loadMore() {
        if (loadMoreListener != null) {
            // Marks loading before notifying, so scroll events raised during the callback do not
            // start a second load.
            setLoading(true);
            loadMoreListener.onRefreshStart();
        }
    }

    private void checkLoadMore() {
        if (loadMoreListener != null && shouldLoadMore()) {
            loadMore();
        }
    }

    /**
     * posts a refresh start when pull-refresh on start is enabled and a refresh listener is set.
     */
    public void notifyRefreshOnStart() {
        if (pullRefreshOnStart && refreshListener != null) {
            post(new SwipeRefreshStartRunnable(this));
        }
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        if (loadMoreListener != null) {
            switch (ev.getAction()) {
                case MotionEvent.ACTION_DOWN:
                    // Raw screen coordinates are used so the measure does not change as content
                    // scrolls under the finger.
                    downRawY = (int) ev.getRawY();

                    break;
                case MotionEvent.ACTION_MOVE:
                    moveRawY = (int) ev.getRawY();

                    break;
                case MotionEvent.ACTION_UP:
                    checkLoadMore();
            }
        }

        // Always passes the event on, so load-more tracking never changes normal touch handling.
        return super.dispatchTouchEvent(ev);
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        findListView();
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        boolean onInterceptTouchEvent = false;
        // With no refresh listener, a downward drag beyond the slop returns false instead of
        // reaching the base class, so a pull cannot start a refresh no one handles.
        if (refreshListener == null) {
            switch (MotionEventCompat.getActionMasked(ev)) {
                case MotionEvent.ACTION_DOWN:
                    activePointerId = MotionEventCompat.getPointerId(ev, 0);
                    initialMotionY = getMotionY(ev, activePointerId);
                    break;
                case MotionEvent.ACTION_MOVE:
                    if (activePointerId != -1) {
                        float i = getMotionY(ev, activePointerId) - initialMotionY;
                        if (i > touchSlop && i > 0) {
                            return onInterceptTouchEvent;
                        }
                    }
                    break;
            }
        }


        onInterceptTouchEvent = super.onInterceptTouchEvent(ev);
        return onInterceptTouchEvent;
    }

    @Override
    public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
        // Runs on every scroll so a load can start as soon as the last item comes into view during
        // a drag.
        checkLoadMore();
    }


    @Override
    public void onScrollStateChanged(AbsListView view, int scrollState) {
    }

    public void setLoading(boolean loading) {
        this.loading = loading;
        // Clearing both raw Y values after a load resets the pull distance to 0, so the next load
        // needs a new upward drag.
        if (!loading) {
            downRawY = 0;
            moveRawY = 0;
        }
    }

    @Override
    public void setOnRefreshListener(OnRefreshListener listener) {
        this.refreshListener = listener;
        // Also passes the listener to the base class so the standard refresh gesture still reports
        // to it.
        super.setOnRefreshListener(listener);
    }

    public void setPullRefreshOnStart(boolean pullRefreshOnStart) {
        this.pullRefreshOnStart = pullRefreshOnStart;
    }
}
