/*
 * Drives a pull-to-refresh header at the top of a RefreshListView. attach wraps the inflated
 * header in a LinearLayout container, hides it with a negative top padding equal to the header
 * height, and adds it as a list header. As the finger moves, handlePullMove switches between
 * reset, pulling and release-to-refresh, and reveals half the pull distance through that padding.
 * onPullRelease either animates the header closed or enters refreshing, which shows the whole
 * header and calls the RefreshListener. Subclasses draw each state through the abstract on
 * callbacks.
 */
package com.sydenia.lib.widget;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.AccelerateDecelerateInterpolator;
import android.widget.AbsListView;
import android.widget.LinearLayout;

import com.nineoldandroids.animation.ValueAnimator;
import com.sydenia.lib.util.ViewUtils;

/**
 * 1，添加listener
 * 2，如果有headerLayout则加载headerLayout
 * 3，为headerLayout设置container
 * 4，加入listview.
 * 5，如果有bg则设置bg。
 */
public abstract class RefreshHeaderView {
    private static final int RELEASE_TO_REFRESH = 0;
    private static final int PULL_TO_REFRESH = 1;
    private static final int REFRESHING = 2;
    private static final int REFRESH_FAILED = 3;
    private static final int RESET = 4;

    /**
     * The container is the view added to the list; its top padding, from -headerHeight (hidden) to
     * 0 (fully shown), controls how much header is visible.
     */
    LinearLayout container;
    private View headerView;
    private RefreshListView listView;
    private int state = RESET;
    private int headerHeight;
    /**
     * Starts at 10, and attach adds headerHeight to it: with an 80 px header, half the pull must
     * reach 90, meaning a 180 px drag, before release triggers a refresh.
     */
    private int pullThreshold = 10;
    private int headerWidth;
    private int headerLayoutResId = -1;
    /**
     * Tracks the last pull distance applied to the padding; zeroed on release.
     */
    private int pullOffset;
    private int backgroundResId = -1;
    private RefreshListener listener;
    private ValueAnimator animator;

    public abstract void onReleaseToRefresh(View headerView);

    public abstract void onPulling(View headerView);

    public abstract void onRefreshing(View headerView);

    public abstract void onRefreshFailed(View headerView);

    public abstract void onReset(View headerView);

    /**
     * deltaY is the finger's distance below initialTop. The three state checks run in order, so a
     * state reached in one block can be acted on by a later block during the same call. The
     * RESET-to-pulling change happens last, so reaching release-to-refresh waits for the next move
     * event.
     */
    final void handlePullMove(int initialTop, MotionEvent e) {
        int deltaY = (int) e.getY() - initialTop;
        if (state == RELEASE_TO_REFRESH) {
            listView.setSelection(0);
            // Dropping below the threshold while still pulled down returns to pulling; moving back
            // to or above the start point resets.
            if (deltaY > 0 && deltaY / 2 < pullThreshold) {
                setState(PULL_TO_REFRESH);
            } else if (deltaY <= 0) {
                setState(RESET);
            }
        }
        if (state == PULL_TO_REFRESH) {
            listView.setSelection(0);
            if (deltaY / 2 >= pullThreshold) {
                setState(RELEASE_TO_REFRESH);
            } else if (deltaY <= 0) {
                setState(RESET);
            }
        }
        if (state == RESET && deltaY > 0) {
            setState(PULL_TO_REFRESH);
        }
        // pullOffset steps one unit at a time toward deltaY, setting the padding at each step. The
        // end value is deltaY / 2 - headerHeight: with an 80 px header, a 100 px drag gives -30,
        // showing 50 px of header.
        if (state == PULL_TO_REFRESH || state == RELEASE_TO_REFRESH) {
            while (pullOffset > deltaY) {
                pullOffset -= 1;
                container.setPadding(0, pullOffset / 2 - headerHeight, 0, 0);
            }
            while (pullOffset < deltaY) {
                pullOffset += 1;
                container.setPadding(0, pullOffset / 2 - headerHeight, 0, 0);
            }
        }
    }

    public void onHeaderCreated(View headerView) {
    }

    /**
     * Requires setHeaderLayout first, otherwise it throws. headerHeight comes from the measured
     * size taken after ViewUtils.measureView, and the padding uses it so the header starts hidden
     * above the list.
     */
    final void attach(RefreshListView listView, RefreshListener listener, Context context) {
        this.listView = listView;
        this.listener = listener;
        LayoutInflater inflater = LayoutInflater.from(context);

        container = new LinearLayout(context);
        container.setLayoutParams(new AbsListView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams
                .WRAP_CONTENT));
        container.setOrientation(LinearLayout.VERTICAL);

        if (headerLayoutResId != -1) {
            headerView = inflater.inflate(headerLayoutResId, container, false);
        }
        if (headerView == null) {
            throw new IllegalArgumentException("please setView!");
        }
        ViewUtils.measureView(headerView);
        headerWidth = headerView.getMeasuredWidth();
        headerHeight = headerView.getMeasuredHeight();
        pullThreshold += headerHeight;
        container.setPadding(0, -headerHeight, 0, 0);
        container.addView(headerView, headerView.getLayoutParams());

        if (backgroundResId != -1)
            container.setBackgroundResource(backgroundResId);
        this.listView.addHeaderView(container, null, false);

        onHeaderCreated(headerView);
    }

    private void notifyRefresh() {
        ((RefreshListView) listView).loading = true;
        if (listener != null) {
            listener.onRefresh();
        }
    }

    /**
     * Stores the new state, then runs that state's visual effect and subclass callback.
     */
    private void setState(int state) {
        this.state = state;
        switch (state) {
            case RESET:
                // Cancelling any running animation first stops two animators from writing the
                // padding at once.
                if (animator != null && animator.isRunning()) {
                    animator.cancel();
                }
                // Animates the padding from its current value back to fully hidden over 400 ms.
                // onReset runs immediately rather than when the animation ends.
                animator = ValueAnimator.ofInt(new int[]{container.getPaddingTop(), -headerHeight}).setDuration(400L);
                animator.setInterpolator(new AccelerateDecelerateInterpolator());
                animator.addUpdateListener(new HeaderPaddingUpdater(this));
                animator.addListener(new HeaderAnimatorListener(this));
                animator.start();
                onReset(headerView);
                break;
            case RELEASE_TO_REFRESH:
                onReleaseToRefresh(headerView);
                break;
            case PULL_TO_REFRESH:
                onPulling(headerView);
                break;
            case REFRESHING:
                // Zero top padding shows the whole header while the refresh runs.
                container.setPadding(0, 0, 0, 0);
                onRefreshing(headerView);
                break;
            case REFRESH_FAILED:
                onRefreshFailed(headerView);
                break;
            default:
                break;
        }
    }

    /**
     * Enters the refreshing state and then notifies the listener. onPullRelease calls it after a
     * pull past the threshold.
     */
    final void finishRefresh() {
        setState(REFRESHING);
        notifyRefresh();
    }

    /**
     * A release below the threshold collapses the header, and a release past it starts a refresh.
     * Releases in any other state only clear pullOffset.
     */
    final void onPullRelease() {
        pullOffset = 0;
        if (state == PULL_TO_REFRESH) {
            setState(RESET);
        }
        if (state == RELEASE_TO_REFRESH) {
            finishRefresh();
        }
    }

    final void showRefreshFailed() {
        setState(REFRESH_FAILED);
    }

    /**
     * Collapses the header and clears the list's loading flag so another refresh can start.
     */
    public void resetHeader() {
        setState(RESET);
        ((RefreshListView) listView).loading = false;
    }

    public final void setHeaderLayout(int layout) {
        headerLayoutResId = layout;
    }
}
