/*
 * Turns touches on a ClipImageView into changes to its transformMatrix, applying each change
 * through applyTransform. Pinches scale the image about the view center, kept within minScale and
 * maxScale. Dragging one or more fingers moves the image by the shift in their centroid. A double
 * tap posts a ZoomRunnable toward the next scale in a mid, max, min cycle. handleTouch is the
 * entry point: each event goes to the GestureDetector, then the ScaleGestureDetector, then the
 * drag tracking here. The drag state persists between events and resets when the finger count
 * changes or the gesture ends.
 */
package com.sydenia.lib.widget;

import android.content.Context;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.ScaleGestureDetector;
import android.view.VelocityTracker;
import android.view.ViewConfiguration;

/**
 * handles touch action for clip image view.
 */
class ClipImageTouchListener extends GestureDetector.SimpleOnGestureListener implements ScaleGestureDetector.OnScaleGestureListener {
    final ClipImageView imageView;
    private final ScaleGestureDetector scaleDetector;
    private final GestureDetector gestureDetector;
    private VelocityTracker velocityTracker;
    /**
     * Becomes true only once the centroid has moved at least touchSlop from the last focus point;
     * reset on every new gesture or finger-count change.
     */
    private boolean dragStarted;
    private final float touchSlop;
    /**
     * Pointer count of the previous event, compared on each event to detect fingers landing or
     * lifting.
     */
    private float lastPointerCount;
    private float lastFocusX;
    private float lastFocusY;

    public ClipImageTouchListener(ClipImageView imageView, Context context) {
        super();
        this.imageView = imageView;
        scaleDetector = new ScaleGestureDetector(context, this);
        gestureDetector = new GestureDetector(context, this);
        // The same object takes scale, gesture and double-tap callbacks, so zoom and drag share
        // imageView and its matrix.
        gestureDetector.setOnDoubleTapListener(this);

        ViewConfiguration configuration = ViewConfiguration.get(context);
        // touchSlop is the platform's density-scaled distance a finger must move before the motion
        // counts as a drag.
        touchSlop = configuration.getScaledTouchSlop();
    }

    @Override
    public boolean onDoubleTap(MotionEvent e) {
        try {
            float scale = imageView.getScale();
            float targetScale = scale;
            float xFocus = imageView.getWidth() / 2;
            float yFocus = imageView.getHeight() / 2;

            if (scale < imageView.midScale) {
                targetScale = imageView.midScale;
                imageView.post(new ZoomRunnable(imageView, scale, targetScale, xFocus, yFocus));
            } else if (scale >= imageView.midScale && scale < imageView.maxScale) {
                targetScale = imageView.maxScale;
                imageView.post(new ZoomRunnable(imageView, scale, targetScale, xFocus, yFocus));
            } else {
                targetScale = imageView.minScale;
                imageView.post(new ZoomRunnable(imageView, scale, targetScale, xFocus, yFocus));
            }
        } catch (Exception e1) {
        }
        return true;
    }

    @Override
    public boolean onScale(ScaleGestureDetector detector) {
        float scale = imageView.getScale();
        float scaleFactor = detector.getScaleFactor();
        if (imageView.getDrawable() != null && ((scale < imageView.maxScale && scaleFactor > 1.0f) || (scale > imageView.minScale && scaleFactor < 1f))) {
            if (scaleFactor * scale < imageView.minScale) scaleFactor = imageView.minScale / scale;
            if (scaleFactor * scale > imageView.maxScale) scaleFactor = imageView.maxScale / scale;
            imageView.transformMatrix.postScale(scaleFactor, scaleFactor, imageView.getWidth() / 2, imageView.getHeight() / 2);
            imageView.applyTransform();
        }
        return true;
    }

    @Override
    public boolean onScaleBegin(ScaleGestureDetector detector) {
        return true;
    }

    @Override
    public void onScaleEnd(ScaleGestureDetector detector) {
    }

    public boolean handleTouch(MotionEvent ev) {
        // When the gesture detector consumes an event, such as a confirmed double tap, the scale
        // detector and drag tracking do not see it.
        if (gestureDetector.onTouchEvent(ev)) return true;

        scaleDetector.onTouchEvent(ev);

        // Get the center x, y of all the pointers
        float sumX = 0, sumY = 0;
        int pointCount = ev.getPointerCount();
        for (int i = 0; i < pointCount; i++) {
            sumX += ev.getX(i);
            sumY += ev.getY(i);
        }
        // Centroid of all pointers; fingers at (100,200) and (300,400) give (200,300).
        float x = sumX / pointCount;
        float y = sumY / pointCount;

        // If the pointer count has changed cancel the drag
        if (pointCount != lastPointerCount) {
            // A finger landing or lifting shifts the centroid abruptly. Re-basing the focus here
            // stops that jump from being applied as a drag.
            dragStarted = false;
            if (velocityTracker != null) velocityTracker.clear();
            lastFocusX = x;
            lastFocusY = y;
        }
        lastPointerCount = pointCount;

        // getAction keeps pointer-index bits, so only first-finger down, last-finger up, moves and
        // cancels match these cases.
        switch (ev.getAction()) {
            case MotionEvent.ACTION_DOWN:
                if (velocityTracker == null) {
                    velocityTracker = VelocityTracker.obtain();
                } else {
                    velocityTracker.clear();
                }
                velocityTracker.addMovement(ev);

                lastFocusX = x;
                lastFocusY = y;
                dragStarted = false;
                break;

            case MotionEvent.ACTION_MOVE:
                float dx = x - lastFocusX;
                float dy = y - lastFocusY;

                // Until the drag starts, lastFocus is not updated, so small moves add up. For
                // example, dx 3 and dy 4 give a distance of 5, which starts the drag if touchSlop
                // is 5 or less.
                if (!dragStarted)
                    dragStarted = Math.sqrt(dx * dx + dy * dy) >= touchSlop;

                if (dragStarted) {
                    if (imageView.getDrawable() != null) {
                        imageView.transformMatrix.postTranslate(dx, dy);
                        imageView.applyTransform();
                    }
                    // Moving the focus after each applied translation makes the next dx and dy
                    // incremental rather than cumulative.
                    lastFocusX = x;
                    lastFocusY = y;
                    if (velocityTracker != null) velocityTracker.addMovement(ev);
                }
                break;

            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                // Zeroing the count makes the next gesture's first event take the re-basing
                // branch. The tracker is recycled back to the platform pool and rebuilt on the
                // next ACTION_DOWN.
                lastPointerCount = 0;
                if (velocityTracker != null) {
                    velocityTracker.recycle();
                    velocityTracker = null;
                }
                break;
        }
        return true;
    }
}
