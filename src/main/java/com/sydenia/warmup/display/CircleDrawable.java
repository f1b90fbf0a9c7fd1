/*
 * Paints a bitmap as an anti-aliased circle centred in the drawable's bounds, with an optional
 * translucent white ring around it. The shader matrix and both radii are recomputed only in
 * onBoundsChange, so draw relies on setBounds having been called first; until then both radii are
 * zero.
 */
package com.sydenia.warmup.display;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapShader;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.ColorFilter;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.PixelFormat;
import android.graphics.Rect;
import android.graphics.Shader;
import android.graphics.drawable.Drawable;

import com.sydenia.lib.util.DeviceUtils;

class CircleDrawable extends Drawable {

	protected final Paint paint;
	protected Bitmap bitmap;
	private Context context;
	protected final int inset;
	protected final BitmapShader shader;
	private boolean hasBorder = false;
	private float borderWidthDp;
	protected float borderRadius;
	protected float circleRadius;

	public CircleDrawable(Bitmap bitmap, int inset, boolean hasBorder, float borderWidth, Context context) {
		this.hasBorder = hasBorder;
		this.borderWidthDp = borderWidth;
		this.inset = inset;
		this.bitmap = bitmap;
		this.context = context;
		shader = new BitmapShader(bitmap, Shader.TileMode.CLAMP, Shader.TileMode.CLAMP);

		paint = new Paint();
		paint.setAntiAlias(true);
		paint.setShader(shader);
	}

	private void updateShaderMatrix() {
		Rect bounds = getBounds();
		if (bounds == null) {
			return;
		}

		Matrix matrix = new Matrix();

		float scaleX = (float) bounds.width() / bitmap.getWidth();
		float scaleY = (float) bounds.height() / bitmap.getHeight();
		// Takes the larger scale so the bitmap covers the bounds in both directions: bounds
		// 200x100 and a 100x100 bitmap give scale 2 and a 200x200 image. No translation is
		// applied, so any overflow lies to the right and below.
		float scale = scaleX > scaleY ? scaleX : scaleY;
		matrix.postScale(scale, scale);

		shader.setLocalMatrix(matrix);
	}

	private void updateRadii() {
		Rect bounds = getBounds();
		// The radius fits the shorter side minus the inset. For example, bounds 100x80, inset 0
		// and a 4 px border give 40. borderRadius is then 38 and circleRadius 36, so the 4 px
		// stroke centred at 38 covers 36 to 40, just outside the image.
		circleRadius = bounds.width() < bounds.height() ? bounds.width() / 2f - inset : bounds.height() / 2f - inset;
		int scaledBorderWidth = DeviceUtils.dipToPx(context, borderWidthDp);
		// This is integer division, so an odd pixel width such as 5 halves to 2.
		borderRadius = circleRadius - scaledBorderWidth / 2;
		circleRadius -= scaledBorderWidth;
	}

	@Override
	public void draw(Canvas canvas) {
		Rect bounds = getBounds();

		if (hasBorder) {
			Paint borderPaint = new Paint();
			borderPaint.setAntiAlias(true);
			borderPaint.setStyle(Paint.Style.STROKE);
			borderPaint.setStrokeWidth(DeviceUtils.dipToPx(context, borderWidthDp));
			borderPaint.setColor(Color.WHITE);
			borderPaint.setAlpha(45);
			canvas.drawCircle(bounds.width() / 2f, bounds.height() / 2f, borderRadius, borderPaint);
		}
		canvas.drawCircle(bounds.width() / 2f, bounds.height() / 2f, circleRadius, paint);
	}

	@Override
	public int getOpacity() {
		return PixelFormat.TRANSLUCENT;
	}

	@Override
	protected void onBoundsChange(Rect bounds) {
		super.onBoundsChange(bounds);
		updateShaderMatrix();
		updateRadii();
	}

	@Override
	public void setAlpha(int alpha) {
		paint.setAlpha(alpha);
	}

	@Override
	public void setColorFilter(ColorFilter cf) {
		paint.setColorFilter(cf);
	}
}
