// Stand-in for the PullZoomView library, which no registry serves: the common part of
// PullToZoomListViewEx and PullToZoomScrollViewEx (obfuscated member names as the app's subclass
// uses them). It holds a scrolling root view with a header on top: the zoom view, with the header
// view over it, inflated from the layouts named by the zoomView and headerView attributes
// (res/values/sdk_attrs.xml). Pulled down while at the top, the header grows by half the pull (at
// most to d, the screen height), which zooms the zoom view; released, it springs back.
package com.ecloud.pulltozoomview;

import android.animation.ValueAnimator;
import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import java.util.Arrays;

public abstract class PullToZoomBase extends LinearLayout {
    private static final String[] ATTRS = {"zoomView", "headerView", "contentView",
            "isHeaderParallax"};

    /** The tallest the header may be pulled to: the screen height. */
    protected int d;

    final View root;
    final FrameLayout headerContainer;
    View zoomView;
    View headerView;
    int contentLayout;
    boolean parallax = true;
    boolean zoomEnabled = true;
    int headerHeight;

    private final int touchSlop;
    private float startY;
    private boolean pulling;
    private int pull;
    private ValueAnimator springBack;

    PullToZoomBase(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(VERTICAL);
        touchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
        d = getResources().getDisplayMetrics().heightPixels;
        headerContainer = new FrameLayout(context);
        int zoomLayout = 0;
        int headerLayout = 0;
        // The attributes are the app's own resources, so they are found by name.
        int[] ids = new int[ATTRS.length];
        for (int i = 0; i < ATTRS.length; i++) {
            ids[i] = getResources().getIdentifier(ATTRS[i], "attr", context.getPackageName());
        }
        if (attrs != null && ids[0] != 0 && ids[1] != 0 && ids[2] != 0 && ids[3] != 0) {
            int[] sorted = ids.clone();
            Arrays.sort(sorted);
            TypedArray a = context.obtainStyledAttributes(attrs, sorted);
            zoomLayout = a.getResourceId(Arrays.binarySearch(sorted, ids[0]), 0);
            headerLayout = a.getResourceId(Arrays.binarySearch(sorted, ids[1]), 0);
            contentLayout = a.getResourceId(Arrays.binarySearch(sorted, ids[2]), 0);
            parallax = a.getBoolean(Arrays.binarySearch(sorted, ids[3]), true);
            a.recycle();
        }
        LayoutInflater inflater = LayoutInflater.from(context);
        if (zoomLayout != 0) {
            zoomView = inflater.inflate(zoomLayout, headerContainer, false);
            headerContainer.addView(zoomView, new FrameLayout.LayoutParams(
                    ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        }
        if (headerLayout != 0) {
            headerView = inflater.inflate(headerLayout, headerContainer, false);
            headerContainer.addView(headerView);
        }
        root = a(context, attrs);
        addView(root, new LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.MATCH_PARENT));
    }

    /** Makes the scrolling root view. */
    protected abstract View a(Context context, AttributeSet attrs);

    /** Whether the root is scrolled to its very top, where a pull zooms. */
    abstract boolean isAtTop();

    public View getPullRootView() {
        return root;
    }

    public View getZoomView() {
        return zoomView;
    }

    public View getHeaderView() {
        return headerView;
    }

    public int getHeaderHeight() {
        return headerHeight;
    }

    public void setZoomEnabled(boolean zoomEnabled) {
        this.zoomEnabled = zoomEnabled;
    }

    public boolean isZoomEnabled() {
        return zoomEnabled;
    }

    public void setParallax(boolean parallax) {
        this.parallax = parallax;
    }

    public boolean isParallax() {
        return parallax;
    }

    void setHeaderParams(ViewGroup.LayoutParams params) {
        headerHeight = params.height;
        headerContainer.setLayoutParams(params);
    }

    /** Pulls the header: scrollValue is minus the pull in pixels (0 puts it back). */
    protected void a(int scrollValue) {
        pull = Math.max(0, -scrollValue);
        ViewGroup.LayoutParams params = headerContainer.getLayoutParams();
        if (params != null) {
            params.height = Math.min(Math.max(d, headerHeight), headerHeight + pull);
            headerContainer.setLayoutParams(params);
        }
    }

    /** Springs the header back to its height. */
    protected void e() {
        if (springBack != null) {
            springBack.cancel();
        }
        springBack = ValueAnimator.ofInt(pull, 0);
        springBack.setDuration(200);
        springBack.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                a(-(Integer) animation.getAnimatedValue());
            }
        });
        springBack.start();
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent event) {
        if (!zoomEnabled) {
            return false;
        }
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                startY = event.getY();
                pulling = false;
                break;
            case MotionEvent.ACTION_MOVE:
                if (event.getY() - startY > touchSlop && isAtTop()) {
                    if (headerHeight <= 0) {
                        headerHeight = headerContainer.getHeight();
                    }
                    startY = event.getY();
                    pulling = true;
                }
                break;
            default:
                break;
        }
        return pulling;
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (!pulling) {
            return false;
        }
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_MOVE:
                a(-(int) (Math.max(0, event.getY() - startY) / 2));
                return true;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                pulling = false;
                e();
                return true;
            default:
                return true;
        }
    }
}
