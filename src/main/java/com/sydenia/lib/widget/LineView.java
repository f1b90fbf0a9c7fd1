/*
 * Draws one straight line across the view, either horizontally through the vertical center or
 * vertically through the horizontal center of the canvas clip bounds. Color, stroke width,
 * orientation and dash lengths are read once from XML attributes in the constructor and built into
 * a single Paint. The Paint and the Path are allocated up front and reused on every draw, so
 * onDraw only resets the path and recomputes its two end points.
 */
package com.sydenia.lib.widget;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.DashPathEffect;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.Rect;
import android.util.AttributeSet;
import android.view.View;

import com.sydenia.lib.R;

public class LineView extends View {
    private Paint paint;
    private int orientation = ORIENTATION_HORIZONTAL;
    private Path path;
    private static final int ORIENTATION_HORIZONTAL = 0;
    private static final int ORIENTATION_VERTICAL = 1;
    private int color = Color.RED;
    private float strokeWidth = 1f;
    private float dashOn = 1f;
    private float dashOff = 0f;
    private Rect clipRect;
    public LineView(Context context, AttributeSet attrs) {
        super(context, attrs);
        // Attributes are read by their index in the LineView styleable array, not by named
        // constants, so the index order here must match that array.
        TypedArray ta = context.getTheme().obtainStyledAttributes(attrs, R.styleable.LineView, 0, 0);
        try {
            // Defaults when an attribute is absent: horizontal, red, dash lengths of 0 and a
            // stroke width of 1 pixel.
            orientation = ta.getInt(0, ORIENTATION_HORIZONTAL);
            color = ta.getColor(4, Color.RED);
            dashOn = ta.getDimension(1, 0);
            dashOff = ta.getDimension(2, 0);
            strokeWidth = ta.getDimension(3, 1f);
        } finally {
            ta.recycle();
        }
        // Intervals alternate an on length and an off length in pixels. The phase of 1 shifts
        // where the pattern starts along the path by one pixel.
        DashPathEffect dashPathEffect = new DashPathEffect(new float[]{dashOn, dashOff}, 1);
        paint = new Paint();
        paint.setStyle(Paint.Style.STROKE);
        paint.setColor(color);
        paint.setPathEffect(dashPathEffect);
        paint.setStrokeWidth(strokeWidth);
        path = new Path();
        clipRect = new Rect();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        // Skips drawing in the layout editor preview.
        if(isInEditMode()) return;
        // Uses the clip bounds rather than the view size, so the line spans only the region being
        // redrawn. For example, a clip of left 0, top 0, right 200, bottom 10 gives a horizontal
        // line from (0,5) to (200,5).
        canvas.getClipBounds(clipRect);
        int startX = 0;
        int startY = 0;
        int stopX = 0;
        int stopY = 0;
        // Any orientation value other than 0 or 1 leaves all four coordinates at 0, so the path
        // has zero length.
        switch(orientation){
        case ORIENTATION_HORIZONTAL:
            startX = clipRect.left;
            startY = clipRect.centerY();
            stopX = clipRect.right;
            stopY = startY;
            break;
        case ORIENTATION_VERTICAL:
            startX = clipRect.centerX();
            startY = clipRect.top;
            stopX = startX;
            stopY = clipRect.bottom;
            break;
        }
        // The path is reused across draws, so it must be cleared before the new segment is added.
        path.reset();
        path.moveTo(startX, startY);
        path.lineTo(stopX, stopY);
        canvas.drawPath(path, paint);
    }
}
