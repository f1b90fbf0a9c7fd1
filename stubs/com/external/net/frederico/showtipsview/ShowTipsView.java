// Stand-in for the ShowTipsView library, which no registry serves: a full-window overlay in the
// builder's colour (a_2) with a hole and a ring around the target view and the tip text below (or
// above) it. a(activity) shows it after the delay; a tap anywhere removes it and calls the callback.
package com.external.net.frederico.showtipsview;

import android.app.Activity;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Path;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

public class ShowTipsView extends FrameLayout {
    private final a_2 options;
    private final TextView textView;
    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Path path = new Path();
    private float centreX;
    private float centreY;
    private float radius;

    ShowTipsView(a_2 options) {
        super(options.context);
        this.options = options;
        setWillNotDraw(false);
        textView = new TextView(options.context);
        textView.setText(options.text);
        textView.setTextColor(Color.WHITE);
        textView.setGravity(Gravity.CENTER);
        addView(textView, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
    }

    public void a(final Activity activity) {
        final ViewGroup decor = (ViewGroup) activity.getWindow().getDecorView();
        decor.postDelayed(new Runnable() {
            @Override
            public void run() {
                if (!activity.isFinishing() && getParent() == null) {
                    decor.addView(ShowTipsView.this, new ViewGroup.LayoutParams(
                            ViewGroup.LayoutParams.MATCH_PARENT,
                            ViewGroup.LayoutParams.MATCH_PARENT));
                }
            }
        }, options.delay);
    }

    @Override
    protected void onLayout(boolean changed, int left, int top, int right, int bottom) {
        int[] self = new int[2];
        getLocationInWindow(self);
        if (options.target != null) {
            int[] at = new int[2];
            options.target.getLocationInWindow(at);
            centreX = at[0] - self[0] + options.target.getWidth() / 2f;
            centreY = at[1] - self[1] + options.target.getHeight() / 2f;
            radius = Math.max(options.target.getWidth(), options.target.getHeight()) / 2f;
        }
        super.onLayout(changed, left, top, right, bottom);
        // The text goes below the hole, or above it when the hole is in the lower half.
        int h = textView.getMeasuredHeight();
        int y = centreY > (bottom - top) / 2f ? (int) (centreY - radius) - h
                : (int) (centreY + radius);
        textView.layout(0, y, right - left, y + h);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        path.reset();
        path.setFillType(Path.FillType.EVEN_ODD);
        path.addRect(0, 0, getWidth(), getHeight(), Path.Direction.CW);
        if (radius > 0) {
            path.addCircle(centreX, centreY, radius, Path.Direction.CW);
        }
        paint.setStyle(Paint.Style.FILL);
        paint.setColor(options.backgroundColor);
        canvas.drawPath(path, paint);
        if (radius > 0) {
            paint.setStyle(Paint.Style.STROKE);
            paint.setStrokeWidth(4);
            paint.setColor(options.circleColor);
            canvas.drawCircle(centreX, centreY, radius, paint);
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (event.getActionMasked() == MotionEvent.ACTION_UP) {
            dismiss();
        }
        return true;
    }

    private void dismiss() {
        if (getParent() instanceof ViewGroup) {
            ((ViewGroup) getParent()).removeView(this);
            if (options.callback != null) {
                options.callback.a();
            }
        }
    }
}
