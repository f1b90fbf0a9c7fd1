/*
 * Vertical container that stacks its children top to bottom and moves between them by scrolling
 * the whole layout. onMeasure gives each child the layout's height, and onLayout places each child
 * at the running sum of the heights above it. Touch drives scrolling: ACTION_DOWN records the
 * start, ACTION_MOVE scrolls by the finger delta, and ACTION_UP picks the previous or next screen
 * by comparing the last finger y with snapThreshold. snapToScreen then animates with the
 * OverScroller, and computeScroll advances the animation frame by frame. The screen count is fixed
 * in onFinishInflate. Touches are intercepted from children only while the package-visible
 * intercepting flag is true, and a successful snap clears it.
 */
package com.sydenia.warmup.ui.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.util.SparseArray;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.OverScroller;

import com.sydenia.lib.log.Logger;

/**
 * 垂直滑动屏幕容器
 */
public class HSwitchLayout extends ViewGroup {

    /**
     * Index of the child the layout is snapped to, and also the index snapToScreen disables when
     * moving away.
     */
    private int currentScreen;
    /**
     * Recomputed in onMeasure as half the layout height plus 100 px. For example, a height of 1600
     * gives 900.
     */
    private int snapThreshold = 0;
    private int initialScreen = 0;
    /**
     * Finger y at ACTION_DOWN. isCanMove compares against it, so the direction is judged over the
     * whole gesture.
     */
    private float startY;
    private float lastY;

    private float scrollOffset = 0;

    private int maxScreen;

    /**
     * Highest index snapToScreen accepts, set to the child count minus one once inflation ends.
     */
    private int lastScreen;
    /**
     * Animation length in milliseconds for every snap.
     */
    private int snapDuration = 700;
    private OverScroller scroller;
    private OnViewChangeListener viewChangeListener;
    boolean intercepting = false;
    //测量子view后的高度
    private SparseArray<Integer> childApplyHeights;

    public HSwitchLayout(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        init(context);
    }

    public HSwitchLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    /**
     * Over-scroll is always allowed, and the layout starts on screen 0.
     */
    private void init(Context context) {
        setOverScrollMode(OVER_SCROLL_ALWAYS);
        currentScreen = initialScreen;
        scroller = new OverScroller(context);
    }

    /**
     * Blocks movement only while the layout is scrolled to or above the top and the finger sits
     * below its start point, so the first child cannot be pulled downward. Example: scrollY 0,
     * startY 300, y 350 gives false.
     */
    private boolean isCanMove(float y) {
        boolean result = true;
        int sY = getScrollY();
        if (sY <= 0) {
            if (startY < y) {
                result = false;
            }

        }
        Logger.info(HSwitchLayout.class.getSimpleName(), "isCanMove sY:" + sY + " startY:" + startY + " y:" + y + " result:" + result);
        return result;
    }

    /**
     * Sums the heights of the children above position, where onLayout puts its top, and returns 0
     * for position 0 or less. E.g. heights 1000, 900, 700 at position 2 give 1000 + 900 = 1900.
     */
    public int getTargetChildHeight(int position) {
        int targetHeight = 0;
        for (int i = position; i > 0; i--) {
            int h = 0;
            if (i == 0) {
                h = 0;
            } else {
                // getHeight() is the laid-out height, so before the first layout every child adds
                // 0.
                View v = getChildAt(i - 1);
                h = v.getHeight();
            }
            Logger.info(HSwitchLayout.class.getSimpleName(), "getTargetChildHeight position:" + position + " h:" + h);
            targetHeight += h;
        }
        return targetHeight;
    }

    /**
     * Rounds the scroll to the nearest multiple of the layout's own height. Example: height 1600
     * and scrollY 2500 give (2500 + 800) / 1600 = 2. snapToScreen then targets the sum of the real
     * child heights.
     */
    public void snapToDestination() {
        final int destScreen = (getScrollY() + getHeight() / 2) / getHeight();
        snapToScreen(destScreen);
        Logger.info(HSwitchLayout.class.getSimpleName(), "snapToDestination:" + destScreen);
    }

    /**
     * Clamps the index into 0..lastScreen, so -1 becomes 0. When the scroll already equals the
     * target offset nothing happens: no animation, no enable change, and no listener call.
     * Otherwise the animation starts from the current scroll, and the listener hears the new index
     * at its start rather than its end.
     */
    public void snapToScreen(int whichScreen) {
        whichScreen = Math.max(0, Math.min(whichScreen, lastScreen));
        int sY = getScrollY();
        int targetHeight = getTargetChildHeight(whichScreen);
        Logger.info(HSwitchLayout.class.getSimpleName(), "snapToScreen targetY:" + targetHeight);
        if (sY != targetHeight) {
            final int delta = targetHeight - sY;
            scroller.startScroll(0, sY, 0, delta, snapDuration);
            View old = getChildAt(currentScreen);
            old.setEnabled(false);
            View target = getChildAt(whichScreen);
            target.setEnabled(true);
            currentScreen = whichScreen;
            invalidate();
            intercepting = false;
            if (viewChangeListener != null) {
                viewChangeListener.onViewChanged(currentScreen);
            }
        }
    }

    /**
     * While the scroller runs, each draw pass moves to its current position and posts another
     * invalidate, which keeps the animation going until it finishes.
     */
    @Override
    public void computeScroll() {
        if (scroller.computeScrollOffset()) {
            scrollTo(scroller.getCurrX(), scroller.getCurrY());
            postInvalidate();
        }
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        // Children added after inflation are laid out but are never snap targets.
        maxScreen = getChildCount();
        lastScreen = maxScreen - 1;
        Logger.info(HSwitchLayout.class.getSimpleName(), "onFinishInflate maxScreen:" + maxScreen + " lastScreen:" + lastScreen);
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        Logger.debug(HSwitchLayout.class.getSimpleName(), "onInterceptTouchEvent:" + intercepting);
        // While the flag is false every touch goes to the children first. This layout's
        // onTouchEvent then sees only gestures that no child consumes.
        return intercepting;
    }

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        Logger.info(HSwitchLayout.class.getSimpleName(), "onLayout changed:" + changed
                + " l:" + l
                + " t:" + t
                + " r:" + r
                + " b:" + b
        );
        // Each layout pass gives every AbsListView child a new ScrollStateListener bound to this
        // layout, replacing any scroll listener set elsewhere.
        int layoutTop = 0;
        final int count = getChildCount();
        for (int i = 0; i < count; i++) {
            View child = getChildAt(i);
            if (child instanceof AbsListView) {
                //支持下拉刷新事件的子类listView
                AbsListView list = (AbsListView) child;
                list.setOnScrollListener(new ScrollStateListener(this));
            }
            if (child.getVisibility() != View.GONE) {
                final int childHeight = child.getMeasuredHeight();
                Logger.info(HSwitchLayout.class.getSimpleName(), "onLayout  childH:" + childHeight
                        + " childTop:" + layoutTop
                );
                // Children fill the layout's width and are stacked at running tops. Example:
                // heights 1600 and 1600 give tops 0 and 1600. GONE children take no space.
                child.layout(0, layoutTop, r - l, layoutTop + childHeight);
                layoutTop += childHeight;
            }
        }
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        int height = MeasureSpec.getSize(heightMeasureSpec);
        final int heightMode = MeasureSpec.getMode(heightMeasureSpec);

        // getHeight() still holds the previous layout's value, so the first measure pass gives a
        // threshold of 100.
        snapThreshold = getHeight() / 2 + 100;
        int count = getChildCount();

        int childHeightMeasureSpec;

        for (int i = 0; i < count; i++) {
            // Each child gets the layout's own height size and mode, so with EXACTLY every child
            // is one screen tall.
            childHeightMeasureSpec = MeasureSpec.makeMeasureSpec(height, heightMode);
            int applyHeight = -1;
            if (childApplyHeights != null) {
                Logger.info(HSwitchLayout.class.getSimpleName(), "onMeasure childApplyHeight:" + childApplyHeights.size());
                Integer childApplyHeight = childApplyHeights.get(i);
                if (childApplyHeight != null) {
                    applyHeight = childApplyHeight;
                    // Adding to the packed spec raises its size bits while the mode bits stay the
                    // same, so EXACTLY 1600 plus 200 becomes EXACTLY 1800.
                    childHeightMeasureSpec += childApplyHeight;
                }
            }
            View child = getChildAt(i);
            child.measure(widthMeasureSpec, childHeightMeasureSpec);
            Logger.info(HSwitchLayout.class.getSimpleName(), "onMeasure applyHeight:" + applyHeight
                            + " height:" + MeasureSpec.getSize(childHeightMeasureSpec)
                            + " i:" + i
            );
        }

    }

    @Override
    protected void onOverScrolled(int scrollX, int scrollY, boolean clampedX, boolean clampedY) {
        super.onOverScrolled(scrollX, scrollY, clampedX, clampedY);
        Logger.info(HSwitchLayout.class.getSimpleName(), "onOverScrolled scrollY:" + scrollY
                        + " clampedY:" + clampedY
        );
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        boolean result = true;
        final int action = event.getAction();
        event.getX();
        float y = event.getY();
        switch (action) {
            case MotionEvent.ACTION_DOWN:
                if (!scroller.isFinished()) {
                    // Passing true stops the animation where it is instead of jumping to its end.
                    scroller.forceFinished(true);
                }
                lastY = y;
                startY = y;
                Logger.info(HSwitchLayout.class.getSimpleName(), "onTouchEvent ACTION_DOWN mLastY:" + lastY);

                break;
            case MotionEvent.ACTION_MOVE:
                if (isCanMove(y)) {
                    // Example: a finger moving from 500 to 460 gives deltaY 40, which scrolls down
                    // 40 px toward the next child.
                    final int deltaY = (int) (lastY - y);
                    scrollBy(0, deltaY);
                }
                lastY = y;
                Logger.info(HSwitchLayout.class.getSimpleName(), "onTouchEvent ACTION_MOVE mLastY:" + lastY);

                break;
            case MotionEvent.ACTION_UP:
                // Uses the last finger y relative to the layout. Example: threshold 900 on screen
                // 1 snaps to screen 0 on release at 1200, and to screen 2 on release at 400. A
                // release at the threshold, or past an end screen, snaps to the nearest screen,
                // except on the last screen, where ViewGroup's default handling takes over.
                if (lastY > snapThreshold && currentScreen > 0) {
                    Logger.info(HSwitchLayout.class.getSimpleName(), "snap up lastY:" + lastY);
                    snapToScreen(currentScreen - 1);
                } else if (lastY < snapThreshold && currentScreen < lastScreen) {
                    Logger.info(HSwitchLayout.class.getSimpleName(), "snap down lastY:" + lastY);

                    snapToScreen(currentScreen + 1);
                } else if (currentScreen != lastScreen) {
                    snapToDestination();
                } else {
                    result = super.onTouchEvent(event);
                }
                break;
            default:
                // Other actions, such as ACTION_CANCEL, get the default handling and no snap.
                result = super.onTouchEvent(event);
                break;
        }

        return result;
    }

    @Override
    protected boolean overScrollBy(int deltaX, int deltaY, int scrollX, int scrollY, int scrollRangeX, int scrollRangeY, int maxOverScrollX, int maxOverScrollY, boolean isTouchEvent) {
        Logger.info(HSwitchLayout.class.getSimpleName(), "overScrollBy deltaY:" + deltaY + " scrollY:" + scrollY
                + " scrollRangeY:" + scrollRangeY + " maxOverScrollY:" + maxOverScrollY
                + " isTouchEvent:" + isTouchEvent);
        return super.overScrollBy(deltaX, deltaY, scrollX, scrollY, scrollRangeX, scrollRangeY, maxOverScrollX, maxOverScrollY, isTouchEvent);
    }

    /**
     * Called with the new index each time snapToScreen starts moving.
     */
    public void setOnViewChangeListener(OnViewChangeListener listener) {
        this.viewChangeListener = listener;
    }

    /**
     * Affects later snaps only; an animation already running keeps its duration.
     */
    public void setmSnapDuration(int snapDuration) {
        this.snapDuration = snapDuration;
    }

}
