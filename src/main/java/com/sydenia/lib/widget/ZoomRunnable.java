/*
 * Animates a ClipImageView's zoom around a focus point by multiplying its transform matrix by 1.07
 * or 0.93 on each run, and posts itself again until the scale reaches the target. It then applies
 * one correcting scale so the final scale equals the target exactly.
 */
package com.sydenia.lib.widget;

/**
 * ZoomRunnable is used to animate the zoom of the ClipImageView.
 */
class ZoomRunnable implements Runnable {

    private final float targetScale;
    private final float stepScale;
    private final float focusX;
    private final float focusY;

    final ClipImageView imageView;

    public ZoomRunnable(ClipImageView imageView, float scale, float targetScale,
                        float focusX, float focusY) {
        this.imageView = imageView;
        this.targetScale = targetScale;
        this.focusX = focusX;
        this.focusY = focusY;

        // The direction is fixed here. When the scale already equals the target, it shrinks one
        // step and then corrects back.
        if (scale < targetScale) {
            stepScale = 1.07f;
        } else {
            stepScale = 0.93f;
        }
    }

    @Override
    public void run() {
        imageView.transformMatrix.postScale(stepScale, stepScale, focusX, focusY);
        imageView.applyTransform();

        float currentScale = imageView.getScale();

        // Continues only while the current scale is still short of the target in the chosen
        // direction.
        if ((stepScale > 1.0f) && (currentScale < targetScale) ||
                (stepScale < 1.0f) && (targetScale < currentScale)) {
            imageView.postAnimation(imageView, this);
        } else {
            // The last step overshoots, so a correcting factor is applied. For example, zooming
            // from 1.0 to 2.0 reaches about 1.967 after ten steps and about 2.105 after eleven, so
            // 2.0/2.105, about 0.95, returns it to 2.0.
            float scale = targetScale / currentScale;
            imageView.transformMatrix.postScale(scale, scale, focusX, focusY);
            imageView.applyTransform();
        }
    }

}
