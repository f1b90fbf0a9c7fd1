/*
 * Gesture listener for HorizontalListView. Flings and downs are forwarded to the list, and scrolls
 * are added to its nextX offset before a re-layout. Taps and long presses are hit-tested against
 * the visible children by screen coordinates. The child that matches gets its adapter position and
 * item id sent to the registered listeners.
 */
package com.sydenia.lib.widget;

import android.graphics.Rect;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.View;

class HorizontalListGestureListener extends GestureDetector.SimpleOnGestureListener {
    final HorizontalListView listView;

    HorizontalListGestureListener(HorizontalListView listView) {
        super();
        this.listView = listView;
    }

    /**
     * Compares raw screen coordinates of the event with the child's on-screen rectangle, so the
     * list's own offset on screen does not matter.
     */
    private boolean isEventInsideView(MotionEvent e, View view) {
        Rect rect = new Rect();
        int[] xy = new int[2];
        view.getLocationOnScreen(xy);
        int x = xy[0];
        int y = xy[1];
        rect.set(x, y, x + view.getWidth(), y + view.getHeight());
        return rect.contains((int) e.getRawX(), (int) e.getRawY());
    }

    @Override
    public boolean onFling(MotionEvent e1, MotionEvent e2, float velocityX,
                           float velocityY) {
        return listView.onFling(e1, e2, velocityX, velocityY);
    }

    @Override
    public boolean onDown(MotionEvent e) {
        return listView.onDown(e);
    }

    @Override
    public boolean onScroll(MotionEvent e1, MotionEvent e2, float distanceX,
                            float distanceY) {
        synchronized (listView) {
            // The platform's distanceX is the previous x minus the current x, so dragging left
            // adds to nextX. The later layout pass reads nextX.
            listView.nextX += (int) distanceX;
        }
        listView.requestLayout();

        return true;
    }

    @Override
    public boolean onSingleTapConfirmed(MotionEvent e) {
        // Child i shows adapter position leftViewIndex + 1 + i; with leftViewIndex 4, the third
        // child (i = 2) is position 7. Only the first child containing the tap is reported, to
        // both the click and the selected listeners.
        for (int i = 0; i < listView.getChildCount(); i++) {
            View child = listView.getChildAt(i);
            if (isEventInsideView(e, child)) {
                if (listView.onItemClickListener != null) {
                    listView.onItemClickListener.onItemClick(listView, child, listView.leftViewIndex + 1 + i, listView.adapter.getItemId(listView.leftViewIndex + 1 + i));
                }
                if (listView.onItemSelectedListener != null) {
                    listView.onItemSelectedListener.onItemSelected(listView, child, listView.leftViewIndex + 1 + i, listView.adapter.getItemId(listView.leftViewIndex + 1 + i));
                }
                break;
            }
        }
        return true;
    }

    @Override
    public void onLongPress(MotionEvent e) {
        // Uses the same position mapping as a single tap, but reports only to the long-click
        // listener. A press that hits no child does nothing.
        int childCount = listView.getChildCount();
        for (int i = 0; i < childCount; i++) {
            View child = listView.getChildAt(i);
            if (isEventInsideView(e, child)) {
                if (listView.onItemLongClickListener != null) {
                    listView.onItemLongClickListener.onItemLongClick(listView, child, listView.leftViewIndex + 1 + i, listView.adapter.getItemId(i + (listView.leftViewIndex + 1)));
                }
                break;
            }
        }
    }


}
