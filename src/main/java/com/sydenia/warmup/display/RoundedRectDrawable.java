/*
 * Paints a bitmap centre-cropped into a rounded rectangle inset from the drawable's bounds.
 * onBoundsChange sets the drawn rectangle and a shader matrix that scales and centres the bitmap.
 * draw fills the rounded rectangle, then fills the quadrant behind each corner whose flag is
 * cleared, squaring that corner off.
 */
package com.sydenia.warmup.display;

import android.graphics.Bitmap;
import android.graphics.BitmapShader;
import android.graphics.Canvas;
import android.graphics.ColorFilter;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.PixelFormat;
import android.graphics.Rect;
import android.graphics.RectF;
import android.graphics.Shader;
import android.graphics.drawable.Drawable;

public class RoundedRectDrawable extends Drawable {

	protected final RectF bounds = new RectF();
	protected final int inset;
	protected final BitmapShader shader;
	protected final RectF imageRect;
	protected final float cornerRadius;
	protected byte cornerFlags = 0x01 | 0x02 | 0x04 | 0x08;
	protected final Paint paint;
	private int viewHeight = 0;
	private int viewWidth = 0;
	private int bitmapWidth;
	private int bitmapHeight;

	public RoundedRectDrawable(Bitmap bitmap, int cornerRadius, int inset, byte flags) {
		this.cornerRadius = cornerRadius;
		this.inset = inset;
		// Only the low four bits are kept, one per corner; 0x0F rounds all four.
		this.cornerFlags = (byte) (flags & 0xF);

		bitmapWidth = bitmap.getWidth();
		bitmapHeight = bitmap.getHeight();

		shader = new BitmapShader(bitmap, Shader.TileMode.CLAMP, Shader.TileMode.CLAMP);

		imageRect = new RectF(inset, inset, bitmapWidth - inset, bitmapHeight - inset);

		paint = new Paint();
		paint.setAntiAlias(true);
		paint.setShader(shader);

	}

	@Override
	public void draw(Canvas canvas) {

		canvas.drawRoundRect(bounds, cornerRadius, cornerRadius, paint);

		// a cleared flag bit (1 top-left, 2 top-right, 4 bottom-left, 8 bottom-right) squares off that corner
		if ((~(cornerFlags) & 0x01) == 0x01) {
			canvas.drawRect(bounds.left, bounds.top, bounds.centerX(), bounds.centerY(), paint);
		}
		if ((~(cornerFlags) & 0x02) == 0x02) {
			canvas.drawRect(bounds.centerX(), bounds.top, bounds.right, bounds.centerY(), paint);
		}
		if ((~(cornerFlags) & 0x04) == 0x04) {
			canvas.drawRect(bounds.left, bounds.centerY(), bounds.centerX(), bounds.bottom, paint);
		}
		if ((~(cornerFlags) & 0x08) == 0x08) {
			canvas.drawRect(bounds.centerX(), bounds.centerY(), bounds.right, bounds.bottom, paint);
		}

	}

	@Override
	public int getOpacity() {
		return PixelFormat.TRANSLUCENT;
	}

	@Override
	protected void onBoundsChange(Rect bounds) {
		super.onBoundsChange(bounds);

		viewHeight = bounds.height();
		viewWidth = bounds.width();

		// The shader matrix below is computed from the full bounds, not this inset rectangle, so
		// the inset crops the image edges instead of shrinking the image.
		this.bounds.set(inset, inset, bounds.width() - inset, bounds.height() - inset);

		Matrix matrix = new Matrix();
		float scale;
		float dx = 0;
		float dy = 0;
		// Compares aspect ratios by cross-multiplying. With a 200x100 view and a 100x100 bitmap,
		// 20000 > 10000, so scale is 200/100 = 2. Then dy = (100 - 200) * 0.5 = -50, shifting the
		// 200x200 image up to show its middle band.
		if (viewWidth * bitmapHeight > bitmapWidth * viewHeight) {
			scale = (float) viewWidth / bitmapWidth;
			dy = (viewHeight - bitmapHeight * scale) * 0.5f;
		} else {
			scale = (float) viewHeight / bitmapHeight;
			dx = (viewWidth - bitmapWidth * scale) * 0.5f;
		}

		matrix.postScale(scale, scale);
		// Offsets are truncated toward zero, so -50.5 becomes -50.
		matrix.postTranslate((int) dx, (int) dy);
		shader.setLocalMatrix(matrix);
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
