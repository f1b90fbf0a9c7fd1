package com.sydenia.lib.widget;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Matrix;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ImageView;

/**
 * Shows an image to be cropped: the image first covers the {@link ClipView} frame, then it can be
 * dragged, pinched and double-tapped between minScale, midScale and maxScale (scales relative to
 * the covering size). {@link #getClippedBitmap()} gives the part inside the frame.
 */
public class ClipImageView extends ImageView {
    float minScale = 1.0f;
    float midScale = 2.0f;
    float maxScale = 4.0f;

    /**
     * The user's drag and zoom, applied after the base matrix that fits the image to the frame.
     */
    final Matrix transformMatrix = new Matrix();
    private final Matrix baseMatrix = new Matrix();
    private final Matrix drawMatrix = new Matrix();
    private final float[] matrixValues = new float[9];
    private final Rect clipRect = new Rect();
    private final ClipImageTouchListener touchListener;

    public ClipImageView(Context context) {
        this(context, null);
    }

    public ClipImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
        // MATRIX is required for setImageMatrix in applyTransform to take effect.
        setScaleType(ScaleType.MATRIX);
        touchListener = new ClipImageTouchListener(this, context);
    }

    @Override
    public void setImageURI(Uri uri) {
        super.setImageURI(uri);
        // Runs after super so the base matrix is computed from the new drawable.
        reset();
    }

    /**
     * Drops the user's drag and zoom and fits the current image to the frame again.
     */
    public void reset() {
        transformMatrix.reset();
        updateBaseMatrix();
        applyTransform();
    }

    /**
     * The current zoom relative to the covering size.
     */
    float getScale() {
        transformMatrix.getValues(matrixValues);
        // MSCALE_X equals the zoom only while the transform has no rotation or skew.
        return matrixValues[Matrix.MSCALE_X];
    }

    void applyTransform() {
        drawMatrix.set(baseMatrix);
        // postConcat applies the transform after the base matrix, so drag and zoom work in view
        // pixels and a scale of 1 is the covering size.
        drawMatrix.postConcat(transformMatrix);
        setImageMatrix(drawMatrix);
    }

    /**
     * Runs the runnable on the next animation frame of view.
     */
    void postAnimation(View view, Runnable runnable) {
        view.postOnAnimation(runnable);
    }

    /**
     * Scales the image so it just covers the frame, centered in the view.
     */
    private void updateBaseMatrix() {
        baseMatrix.reset();
        Drawable drawable = getDrawable();
        int width = getWidth();
        int height = getHeight();
        if (drawable == null || width <= 0 || height <= 0
                || drawable.getIntrinsicWidth() <= 0 || drawable.getIntrinsicHeight() <= 0) {
            // The base matrix stays identity here; onSizeChanged and reset compute it again once
            // there is an image and a size.
            return;
        }
        int imageWidth = drawable.getIntrinsicWidth();
        int imageHeight = drawable.getIntrinsicHeight();
        ClipView.getClipRect(width, height, clipRect);
        // The larger ratio makes both sides cover the frame. Example: a 1000 x 500 image and an
        // 800 px frame give max(0.8, 1.6) = 1.6, so 1600 x 800.
        float scale = Math.max(clipRect.width() / (float) imageWidth, clipRect.height() / (float) imageHeight);
        baseMatrix.postScale(scale, scale);
        // The frame is centered in the view too, so this also centers the image on the frame.
        baseMatrix.postTranslate((width - imageWidth * scale) / 2f, (height - imageHeight * scale) / 2f);
    }

    /**
     * The part of the image inside the frame, as shown now; null when there is no image or the view
     * has no size yet.
     */
    public Bitmap getClippedBitmap() {
        Drawable drawable = getDrawable();
        if (drawable == null || getWidth() <= 0 || getHeight() <= 0) {
            return null;
        }
        ClipView.getClipRect(getWidth(), getHeight(), clipRect);
        Bitmap bitmap = Bitmap.createBitmap(clipRect.width(), clipRect.height(), Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(bitmap);
        // Shifting by the frame's top-left puts the frame at the bitmap's origin; drawMatrix then
        // places the image exactly as it was last shown.
        canvas.translate(-clipRect.left, -clipRect.top);
        canvas.concat(drawMatrix);
        drawable.draw(canvas);
        return bitmap;
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        // Only the base matrix is recomputed; the user's drag and zoom are kept.
        updateBaseMatrix();
        applyTransform();
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        return touchListener.handleTouch(event);
    }
}
