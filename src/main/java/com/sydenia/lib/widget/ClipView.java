package com.sydenia.lib.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Rect;
import android.util.AttributeSet;
import android.view.View;

/**
 * The crop frame laid over a {@link ClipImageView}: dims everything outside a centered square and
 * outlines the square. The part of the image inside the square is what
 * {@link ClipImageView#getClippedBitmap()} returns.
 */
public class ClipView extends View {
    /**
     * Black at alpha 0xaa of 0xff, so the image stays faintly visible outside the frame.
     */
    private static final int MASK_COLOR = 0xaa000000;
    private static final int BORDER_COLOR = Color.WHITE;

    private final Paint maskPaint = new Paint();
    private final Paint borderPaint = new Paint();
    private final Rect clipRect = new Rect();

    public ClipView(Context context) {
        this(context, null);
    }

    public ClipView(Context context, AttributeSet attrs) {
        super(context, attrs);
        maskPaint.setColor(MASK_COLOR);
        maskPaint.setStyle(Paint.Style.FILL);
        borderPaint.setColor(BORDER_COLOR);
        borderPaint.setStyle(Paint.Style.STROKE);
        // A 2 dp stroke, scaled by density to pixels.
        borderPaint.setStrokeWidth(2 * getResources().getDisplayMetrics().density);
    }

    /**
     * The frame for a view of the given size: a centered square with a side of 4/5 of the shorter
     * side.
     */
    static void getClipRect(int width, int height, Rect out) {
        // Multiplying before dividing keeps integer precision. Example: 1080 x 1920 gives side
        // 864, left 108, top 528. ClipImageView uses this same method, so the crop always matches
        // the drawn frame.
        int side = Math.min(width, height) * 4 / 5;
        int left = (width - side) / 2;
        int top = (height - side) / 2;
        out.set(left, top, left + side, top + side);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        int width = getWidth();
        int height = getHeight();
        getClipRect(width, height, clipRect);
        canvas.drawRect(0, 0, width, clipRect.top, maskPaint);
        canvas.drawRect(0, clipRect.bottom, width, height, maskPaint);
        // The side strips span only the frame's height so they don't overlap the top and bottom
        // strips and darken the corners twice.
        canvas.drawRect(0, clipRect.top, clipRect.left, clipRect.bottom, maskPaint);
        canvas.drawRect(clipRect.right, clipRect.top, width, clipRect.bottom, maskPaint);
        canvas.drawRect(clipRect, borderPaint);
    }
}
