/*
 * A vertical layout that puts a loading header above one content view, and lets the user drag down
 * from the top of that content to reveal the header and start a refresh. The header is hidden by a
 * negative top padding equal to its measured height. Pulling scrolls the whole layout to negative
 * Y values, at a reduced rate. Touch interception switches the gesture from the content to this
 * layout once the content is at its top and the finger moves down. On release, the state decides
 * whether a refresh starts. resetScroll then animates either back to 0 or to -headerHeight, which
 * keeps the header in view while refreshing.
 */
package com.sydenia.lib.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.widget.LinearLayout;
import android.widget.ScrollView;

import com.sydenia.lib.util.ViewUtils;

public class PullToRefreshView extends LinearLayout {
    private static final long SMOOTH_SCROLL_DURATION_MS = 150;

    // State definition
    private RefreshState state = RefreshState.NONE;
    /**
     * Checked when deciding whether to intercept, but it is never changed in the code here.
     */
    private RefreshState footerState = RefreshState.NONE;

    /**
     * Y of the previous touch event, used to compute per-event drag deltas.
     */
    private float lastTouchY = -1;
    private int touchSlop;

    private boolean pullEnabled = true;
    private boolean interceptEnabled = true;

    /**
     * True while this layout owns the current gesture. It is cleared on down, up, cancel, or when
     * the content leaves its top.
     */
    private boolean intercepting = false;

    // View
    private HeaderLoadingLayout headerLayout;
    PullToRefreshReadyListener refreshListener;
    // content view
    View contentView;

    /**
     * The animation currently running, if any. It is stopped before a new one starts, so two
     * animations never run against the scroll at once.
     */
    private ScrollAnimationRunnable scroller;

    private boolean refreshOnAttach = false;

    public PullToRefreshView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public PullToRefreshView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs);
        initView(context, attrs);
    }

    /**
     * on move up. scroll to top.
     *
     * {@link View#scrollBy(int, int)} (0, (int)dy)
     */
    private void onPull(float dy) {
        // Scroll Y is negative while the header is revealed; 0 means fully hidden.
        int scrollY = getScrollYValue();

        // Moving up by more than the revealed amount would scroll past 0 into the content, so the
        // scroll snaps to 0. For example, a scrollY of -10 and a dy of -15 gives 5, which is at
        // least 0, so the scroll is set to 0.
        if (dy < 0 && (scrollY - dy >= 0)) {
            setScroll(0, 0);
        } else {
            // A positive dy, meaning a downward drag, becomes a negative scrollBy and reveals more
            // of the header.
            moveBy(0, -(int) dy);
            if (headerLayout != null && headerHeight != 0) {
                // The pull scale is the revealed height over the header height. It goes above 1
                // once the pull passes the full header.
                float scale = Math.abs(getScrollYValue()) / (float) headerHeight;
                headerLayout.setPullScale(scale);
            }

            int height = Math.abs(getScrollYValue());
            if (canPull() && !isRefreshing()) {
                // Dragging beyond the full header height arms a refresh on release; less than that
                // only shows the pull hint.
                if (height > headerHeight) {
                    state = RefreshState.RELEASE_TO_REFRESH;
                } else {
                    state = RefreshState.PULL_TO_REFRESH;
                }
                headerLayout.setState(state);
                onStateChanged(state, true);
            }
        }
    }

    private void smoothScrollTo(int y) {
        startScroll(y, getSmoothScrollDuration(), 0);
    }

    private void setScroll(int x, int y) {
        scrollTo(x, y);
    }

    private void startScroll(int y, long duration, long delayMillis) {
        if (scroller != null) {
            scroller.stop();
        }

        final int oldY = getScrollYValue();
        // When the target equals the current position, nothing is posted, and any earlier
        // animation has already been stopped.
        final boolean post = oldY != y;
        if (post) {
            scroller = new ScrollAnimationRunnable(this, oldY, y, duration);
        }

        if (post) {
            if (delayMillis > 0) {
                postDelayed(scroller, delayMillis);
            } else {
                post(scroller);
            }
        }
    }

    private void addHeader(final Context context) {
        LayoutParams lp = new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
        if (headerLayout != null) {
            // Removes the header first when it is already a child, so calling this again does not
            // add it twice.
            if (this == headerLayout.getParent()) {
                removeView(headerLayout);
            }

            // Index 0 places the header above the content, which onFinishInflate relies on.
            addView(headerLayout, 0, lp);
        }
    }

    private void initView(Context context, AttributeSet attrs) {
        setOrientation(LinearLayout.VERTICAL);
        final ViewConfiguration config = ViewConfiguration.get(context);
        touchSlop = config.getScaledTouchSlop();
        // Reads the platform touch slop, the minimum movement before a drag counts in the
        // intercept logic.
        headerLayout = new HeaderLoadingLayout(context);
    }

    /**
     * state change hook, does nothing
     */
    private void onStateChanged(RefreshState state, boolean b) {

    }

    private void moveBy(int x, int y) {
        scrollBy(x, y);
    }

    private boolean isInterceptEnabled() {
        return interceptEnabled;
    }

    private boolean isRefreshing() {
        return state == RefreshState.REFRESHING;
    }

    private boolean isFooterRefreshing() {
        return footerState == RefreshState.REFRESHING;
    }

    /**
     * after touch up, Replies the view to the initial offset position
     */
    private void resetScroll() {
        final int scrollY = Math.abs(getScrollYValue());
        final boolean refreshing = isRefreshing();

        // While refreshing, a pull that stops within the header height returns to 0, and a deeper
        // pull settles at -headerHeight so the full header stays visible. Without a refresh, the
        // scroll always returns to 0.
        if (refreshing && scrollY <= headerHeight) {
            smoothScrollTo(0);
        } else if (refreshing) {
            smoothScrollTo(-headerHeight);
        } else {
            smoothScrollTo(0);
        }
    }

    /**
     * triggered to set state=Refreshing
     */
    final void startRefresh() {
        // Guards against restarting a refresh that is already in progress.
        if (!isRefreshing()) {
            state = RefreshState.REFRESHING;

            onStateChanged(RefreshState.REFRESHING, true);

            if (headerLayout != null) {
                headerLayout.setState(RefreshState.REFRESHING);
            }

            if (refreshListener != null) {
                // Posts the listener notification after the smooth scroll duration, 150 ms, so it
                // follows the scroll-back animation that onTouchEvent starts right after this
                // call.
                postDelayed(new RefreshTriggerRunnable(this), getSmoothScrollDuration());
            }
        }
    }

    /**
     * update the header size
     */
    private void updateHeaderPadding() {
        int newPadding = 0;
        if ((headerLayout != null ? headerLayout.getContentHeight() : 0) < 0) {
            // nothing to do
        }

        // set the padding on the view
        if (headerLayout != null) {
            // The header's measured height becomes a negative top padding, which pushes the header
            // above the visible area until a pull scrolls it into view.
            newPadding = headerLayout.getMeasuredHeight();
        }
        setPadding(getPaddingLeft(), -newPadding, getPaddingRight(), getPaddingBottom());
        // headerHeight stays 0 until the header has a nonzero measured height. onMeasure keeps
        // calling this until then.
        headerHeight = newPadding;
    }

    int headerHeight;

    private int getScrollYValue() {
        return getScrollY();
    }

    /**
     * @return The duration in milliseconds that {@link #smoothScrollTo(int)} will take
     */
    private long getSmoothScrollDuration() {
        return SMOOTH_SCROLL_DURATION_MS;
    }

    private boolean isAtTop() {
        // Requires contentView, which is set in onFinishInflate; before that this throws
        // NullPointerException.
        return contentView.getScrollY() <= 0;
    }

    /**
     * @param b the interceptEnabled to set
     */
    private void setInterceptTouchEventEnabled(boolean b) {
        this.interceptEnabled = b;
    }

    public void setRefreshListener(PullToRefreshReadyListener refreshListener, boolean refreshOnAttach) {
        this.refreshListener = refreshListener;
        this.refreshOnAttach = refreshOnAttach;
    }

    public boolean canPull() {
        return pullEnabled && headerLayout != null;
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        if (refreshOnAttach) { // refresh when attach to window
            // Posts a RefreshFinishRunnable once the view is attached, when refreshOnAttach was
            // set through setRefreshListener.
            post(new RefreshFinishRunnable(this));
        }
    }

    @Override
    protected void onFinishInflate() {
        // init header view.
        addHeader(getContext());
        // After the header is added at index 0, exactly one inflated child gives a count of 2.
        // Zero or several children throw.
        if (getChildCount() == 2) {
            contentView = getChildAt(1);
            if (contentView instanceof ScrollView) {
                // Turns off overscroll on a ScrollView content so its edge effect does not compete
                // with the pull gesture.
                ViewUtils.disableOverScroll(contentView);
            }
        } else {
            throw new IllegalArgumentException("PullToRefreshScrollView only supports include one view.");
        }
        super.onFinishInflate();
    }

    @Override
    public final boolean onInterceptTouchEvent(MotionEvent e) {
        boolean intercept = false;

        if (isInterceptEnabled() && canPull()) {
            final int action = e.getAction();

            // Up or cancel ends any takeover and leaves the event to the children.
            if (action == MotionEvent.ACTION_CANCEL || action == MotionEvent.ACTION_UP) {
                intercepting = false;

                return false;
            }

            // Once intercepting, every later event of the gesture goes to this layout's
            // onTouchEvent.
            if (action != MotionEvent.ACTION_DOWN && intercepting) {
                return true;
            }

            switch (action) {
                case MotionEvent.ACTION_MOVE:
                    final float top = e.getY() - lastTouchY;

                    // Moves within the touch slop are ignored unless a refresh is running.
                    // lastTouchY is only updated past this check, so small moves add up until they
                    // cross the slop.
                    if ((Math.abs(top) > touchSlop || isRefreshing() || isFooterRefreshing())) {
                        lastTouchY = e.getY();

                        if (canPull() && isAtTop()) {
                            // Intercepts when the header is already partly shown or the finger
                            // moves down; an upward drag with the header hidden stays with the
                            // content.
                            if (Math.abs(getScrollYValue()) > 0 || top > 0.5f) {
                                intercept = true;
                            }

                            intercepting = intercept;

                            if (intercepting) {
                                // Passes this move to the content as well, so the content also
                                // sees the event at the moment of takeover.
                                contentView.onTouchEvent(e);
                            }
                        }
                    }

                    break;
                case MotionEvent.ACTION_DOWN:
                    lastTouchY = e.getY();

                    intercepting = false;
                    break;
            }
        }

        return intercept;
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        if (headerHeight == 0) {
            updateHeaderPadding();
        }
    }

    @Override
    protected final void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
    }

    @Override
    public final boolean onTouchEvent(MotionEvent e) {
        boolean handled = false;

        switch (e.getAction()) {
            case MotionEvent.ACTION_CANCEL:
            case MotionEvent.ACTION_UP:
                if (intercepting) {
                    intercepting = false;

                    if (isAtTop()) {
                        // startRefresh runs before resetScroll so that isRefreshing is already
                        // true, and the scroll settles at -headerHeight instead of 0.
                        if (pullEnabled && state == RefreshState.RELEASE_TO_REFRESH) {
                            startRefresh();
                            handled = true;
                        }
                        resetScroll();
                    }
                }
                break;
            case MotionEvent.ACTION_DOWN:
                // record the start position on down event
                lastTouchY = e.getY();
                intercepting = false;
                break;
            case MotionEvent.ACTION_MOVE:
                float top = e.getY() - lastTouchY;

                lastTouchY = e.getY();
                if (canPull() && isAtTop()) {
                    // For example, a 50 px finger move becomes a 20 px pull.
                    onPull(top / 2.5f); // slow down its effect

                    handled = true;
                } else {
                    // Once the content scrolls away from its top, the pull ends and later events
                    // follow the normal path.
                    intercepting = false;
                }
                break;
        }

        return handled;
    }

    public void setLastUpdatedLabel(CharSequence label) {
        if (headerLayout != null) {
            headerLayout.setLastUpdatedLabel(label);
        }
    }

    public void setOnRefreshListener(PullToRefreshReadyListener refreshListener) {
        // This overload never refreshes on attach.
        setRefreshListener(refreshListener, false);
    }
}
