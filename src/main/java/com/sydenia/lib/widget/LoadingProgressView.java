/*
 * Draws a white, round-capped 270-degree arc inside a square centred in the view, and turns it by
 * moving the start angle forward on every draw. The whole animation runs in onDraw. Each frame
 * schedules the next one only while the view is visible and attached. It stops by itself after
 * that, and any later redraw starts it again.
 */
package com.sydenia.lib.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.View;

/**
 * An endless spinner: an open ring that turns while the view is shown.
 */
public class LoadingProgressView extends View {
    private static final int DEFAULT_SIZE_DP = 48;
    private static final float SWEEP_ANGLE = 270f;
    private static final float STEP_ANGLE = 8f;

    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final RectF arcRect = new RectF();
    private final int defaultSize;
    private float startAngle = 0f;

    public LoadingProgressView(Context context) {
        this(context, null);
    }

    public LoadingProgressView(Context context, AttributeSet attrs) {
        super(context, attrs);
        float density = getResources().getDisplayMetrics().density;
        // 48 dp rounded to the nearest pixel; at density 2.0 this gives 96 px.
        defaultSize = (int) (DEFAULT_SIZE_DP * density + 0.5f);
        paint.setColor(Color.WHITE);
        paint.setStyle(Paint.Style.STROKE);
        paint.setStrokeCap(Paint.Cap.ROUND);
        paint.setStrokeWidth(3 * density);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // resolveSize keeps the default size unless the parent's spec forces an exact size or a
        // smaller maximum.
        setMeasuredDimension(resolveSize(defaultSize, widthMeasureSpec), resolveSize(defaultSize, heightMeasureSpec));
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        float inset = paint.getStrokeWidth();
        // The stroke is drawn centred on the arc, so insetting by the stroke width keeps it inside
        // the view. At density 2 (6 px stroke) a 96 px view gives a side of 84 px, with left at 6.
        float side = Math.min(getWidth(), getHeight()) - 2 * inset;
        float left = (getWidth() - side) / 2f;
        float top = (getHeight() - side) / 2f;
        arcRect.set(left, top, left + side, top + side);
        canvas.drawArc(arcRect, startAngle, SWEEP_ANGLE, false, paint);
        if (getVisibility() == VISIBLE && getWindowToken() != null) {
            // 8 degrees per frame, wrapped into 0 to 360 so the float stays small.
            startAngle = (startAngle + STEP_ANGLE) % 360f;
            postInvalidateOnAnimation();
        }
    }
}
