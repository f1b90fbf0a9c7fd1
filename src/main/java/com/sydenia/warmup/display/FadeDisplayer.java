package com.sydenia.warmup.display;

import android.graphics.Bitmap;
import android.view.View;
import android.view.animation.AlphaAnimation;
import android.view.animation.DecelerateInterpolator;

/**
 * Fades the target view in, then always hands the bitmap to displayBitmap whatever its source. A
 * null source never fades.
 */
public abstract class FadeDisplayer implements com.d.a.b.c.a_2 {
	private final int duration;
	private final boolean animateFromNetwork;
	private final boolean animateFromDiscCache;
	private final boolean animateFromMemoryCache;

	/**
	 * Creates {@link FadeDisplayer} which fades in images loaded from network or disk cache. Duration = 400 ms.
	 */
	public FadeDisplayer() {
		// Images already in the memory cache appear without a fade; network and disk-cache loads
		// fade over 400 ms.
		this(400, true, true, false);
	}

	/**
	 * @param duration
	 *            Duration of image display animation (in milliseconds)
	 * @param animateFromNetwork
	 *            Whether animate image displaying if it was loaded from network
	 * @param animateFromDisk
	 *            Whether animate image displaying if it was loaded from disk cache
	 * @param animateFromMemory
	 *            Whether animate image displaying if it was loaded from memory cache
	 */
	public FadeDisplayer(int duration, boolean animateFromNetwork, boolean animateFromDisk, boolean animateFromMemory) {
		this.duration = duration;
		this.animateFromNetwork = animateFromNetwork;
		this.animateFromDiscCache = animateFromDisk;
		this.animateFromMemoryCache = animateFromMemory;
	}

	/**
	 * Animates {@link android.view.View view} with "fade-in" effect
	 * 
	 * @param view
	 *            {@link android.view.View View} which should be animated
	 */
	public static void fadeIn(View view) {
		fadeIn(view, 400);
	}

	/**
	 * Animates {@link android.view.View view} with "fade-in" effect
	 * 
	 * @param view
	 *            {@link android.view.View View} which should be animated
	 * @param duration
	 *            Duration of animation
	 */
	public static void fadeIn(View view, int duration) {
		if (view != null) {
			AlphaAnimation fadeImage = new AlphaAnimation(0, 1);
			fadeImage.setDuration(duration);
			fadeImage.setInterpolator(new DecelerateInterpolator());
			view.startAnimation(fadeImage);
		}
	}

	@Override
	public void a(Bitmap loadedImage, com.d.a.b.e.a_2 imageAware, com.d.a.b.a.g_2 loadedFrom) {
		// Fades only when the flag for this source is set. fadeIn ignores a null view, so a
		// missing view only skips the animation.
		if ((animateFromNetwork && loadedFrom == com.d.a.b.a.g_2.NETWORK) || (animateFromDiscCache && loadedFrom == com.d.a.b.a.g_2.DISC_CACHE) || (animateFromMemoryCache && loadedFrom == com.d.a.b.a.g_2.MEMORY_CACHE)) {
			fadeIn(imageAware.d(), duration);
		}

		// The animation starts before the image is set, so the new image comes in from alpha 0 on
		// its first frame.
		displayBitmap(imageAware, loadedImage);
	}

	protected abstract void displayBitmap(com.d.a.b.e.a_2 imageAware, Bitmap loadedImage);

}
