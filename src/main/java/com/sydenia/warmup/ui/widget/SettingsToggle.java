/*
 * Draws a rounded track and a round white thumb, both placed and coloured from thumbOffset.
 * setChecked changes the state at once and then either sets thumbOffset to its end value or
 * animates it there over 200 ms, redrawing on every frame. Detaching from the window cancels a
 * running animation and puts the thumb at the end that matches the state.
 */
package com.sydenia.warmup.ui.widget;

import android.animation.ValueAnimator;
import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.View;

/**
 * On/off switch for settings rows. A click only reaches the OnClickListener; the state changes
 * through setChecked, so the owner can switch it after its request succeeds.
 */
public class SettingsToggle extends View {
    private static final int COLOR_ON = 0xFF66CCFF;
    private static final int COLOR_OFF = 0xFFE6E6E6;
    private static final long ANIMATION_DURATION = 200L;

    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final RectF rect = new RectF();
    private boolean checked = false;
    /**
     * Thumb position: 0 at the off end, 1 at the on end.
     */
    private float thumbOffset = 0f;
    private ValueAnimator animator;

    public SettingsToggle(Context context) {
        this(context, null);
    }

    public SettingsToggle(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public SettingsToggle(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        setClickable(true);
    }

    public boolean isChecked() {
        return checked;
    }

    public void setChecked(boolean checked, boolean animate) {
        this.checked = checked;
        // A running animation is cancelled first so that two animators never write thumbOffset at
        // once.
        if (animator != null) {
            animator.cancel();
            animator = null;
        }
        float target = checked ? 1f : 0f;
        if (animate) {
            // Starts from the current offset, so a reversal partway through continues from where
            // the thumb is, for example from 0.4 back to 0.
            animator = ValueAnimator.ofFloat(thumbOffset, target);
            animator.setDuration(ANIMATION_DURATION);
            animator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
                @Override
                public void onAnimationUpdate(ValueAnimator animation) {
                    thumbOffset = (Float) animation.getAnimatedValue();
                    invalidate();
                }
            });
            animator.start();
        } else {
            thumbOffset = target;
            invalidate();
        }
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        float density = getResources().getDisplayMetrics().density;
        // Default size is 51×31 dp plus padding; at density 2 that is 102×62 px, and resolveSize
        // then fits it to the parent's spec.
        int width = resolveSize((int) (51 * density) + getPaddingLeft() + getPaddingRight(), widthMeasureSpec);
        int height = resolveSize((int) (31 * density) + getPaddingTop() + getPaddingBottom(), heightMeasureSpec);
        setMeasuredDimension(width, height);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        float left = getPaddingLeft();
        float top = getPaddingTop();
        float right = getWidth() - getPaddingRight();
        float bottom = getHeight() - getPaddingBottom();
        float height = bottom - top;
        // Nothing is drawn unless the track has height and is wider than it is tall.
        if (right - left <= height || height <= 0) {
            return;
        }
        float radius = height / 2;
        // Track: the off colour blends into the on colour as the thumb moves.
        paint.setStyle(Paint.Style.FILL);
        paint.setColor(blend(COLOR_OFF, COLOR_ON, thumbOffset));
        rect.set(left, top, right, bottom);
        canvas.drawRoundRect(rect, radius, radius, paint);
        // Thumb.
        float inset = height / 16;
        // The centre moves from left+radius to right-radius; with width 102, height 62 and offset
        // 0.5, radius is 31 and cx = 31 + 40×0.5 = 51.
        float cx = left + radius + (right - left - height) * thumbOffset;
        paint.setColor(Color.WHITE);
        // The inset leaves a ring of track around the thumb; at height 62 the inset is 3.875 and
        // the thumb radius is 27.125.
        canvas.drawCircle(cx, top + radius, radius - inset, paint);
    }

    @Override
    protected void onDetachedFromWindow() {
        if (animator != null) {
            animator.cancel();
            animator = null;
            // Runs only when an animation was cut off, so the next draw matches checked.
            thumbOffset = checked ? 1f : 0f;
        }
        super.onDetachedFromWindow();
    }

    /**
     * Mixes each channel linearly and truncates it to an int; ratio 0 returns from and ratio 1
     * returns to.
     */
    private static int blend(int from, int to, float ratio) {
        float inverse = 1f - ratio;
        int a = (int) (Color.alpha(from) * inverse + Color.alpha(to) * ratio);
        int r = (int) (Color.red(from) * inverse + Color.red(to) * ratio);
        int g = (int) (Color.green(from) * inverse + Color.green(to) * ratio);
        int b = (int) (Color.blue(from) * inverse + Color.blue(to) * ratio);
        return Color.argb(a, r, g, b);
    }
}
