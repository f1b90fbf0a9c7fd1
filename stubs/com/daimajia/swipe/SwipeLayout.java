// Stand-in for the daimajia SwipeLayout library, which no registry serves: a row whose last child
// (the surface) slides left under a horizontal drag to uncover the other children (the bottom views,
// laid out at the right edge). Released past half way it opens, else it closes; a(smooth) closes it
// (obfuscated name used by the callers), animated when smooth.
package com.daimajia.swipe;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.widget.FrameLayout;

/**
 * Unlike the daimajia library, which drags through ViewDragHelper and offers other drag edges,
 * show modes and swipe listeners, this stub only slides the surface left and reports no events.
 */
public class SwipeLayout extends FrameLayout {
    private static final int ANIMATION_MS = 200;
    private final int touchSlop;
    private float downX;
    private float downY;
    private float startTranslation;
    private boolean dragging;

    public SwipeLayout(Context context) {
        this(context, null);
    }

    public SwipeLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        touchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
    }

    /** Closes the row. */
    public void a(boolean smooth) {
        slideTo(0, smooth);
    }

    private View surface() {
        return getChildCount() == 0 ? null : getChildAt(getChildCount() - 1);
    }

    /** How far the surface can slide: the widest bottom view. */
    private int openDistance() {
        int width = 0;
        for (int i = 0; i < getChildCount() - 1; i++) {
            width = Math.max(width, getChildAt(i).getMeasuredWidth());
        }
        return width;
    }

    private void slideTo(float translation, boolean smooth) {
        View surface = surface();
        if (surface == null) {
            return;
        }
        surface.animate().cancel();
        if (smooth) {
            surface.animate().translationX(translation).setDuration(ANIMATION_MS).start();
        } else {
            surface.setTranslationX(translation);
        }
    }

    @Override
    protected void onLayout(boolean changed, int left, int top, int right, int bottom) {
        super.onLayout(changed, left, top, right, bottom);
        int width = right - left;
        for (int i = 0; i < getChildCount() - 1; i++) {
            View child = getChildAt(i);
            child.layout(width - child.getMeasuredWidth(), child.getTop(), width,
                    child.getTop() + child.getMeasuredHeight());
        }
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent event) {
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                downX = event.getX();
                downY = event.getY();
                dragging = false;
                break;
            case MotionEvent.ACTION_MOVE:
                float dx = Math.abs(event.getX() - downX);
                if (dx > touchSlop && dx > Math.abs(event.getY() - downY) && surface() != null) {
                    startDrag(event);
                }
                break;
            default:
                break;
        }
        return dragging;
    }

    private void startDrag(MotionEvent event) {
        dragging = true;
        downX = event.getX();
        startTranslation = surface().getTranslationX();
        if (getParent() != null) {
            getParent().requestDisallowInterceptTouchEvent(true);
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        View surface = surface();
        if (surface == null) {
            return false;
        }
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                downX = event.getX();
                downY = event.getY();
                return true;
            case MotionEvent.ACTION_MOVE:
                if (!dragging) {
                    float dx = Math.abs(event.getX() - downX);
                    if (dx <= touchSlop || dx <= Math.abs(event.getY() - downY)) {
                        return true;
                    }
                    startDrag(event);
                }
                float translation = startTranslation + event.getX() - downX;
                surface.setTranslationX(Math.max(-openDistance(), Math.min(0, translation)));
                return true;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                if (dragging) {
                    dragging = false;
                    // Only the release position counts here, not the fling speed the library also
                    // weighs. With a 200 px bottom view, a release at −120 opens to −200 and one
                    // at −90 closes to 0.
                    boolean open = -surface.getTranslationX() > openDistance() / 2f;
                    slideTo(open ? -openDistance() : 0, true);
                }
                return true;
            default:
                return true;
        }
    }
}
