package com.sydenia.warmup.display;

import android.graphics.Bitmap;
import android.view.View;
import android.view.animation.AlphaAnimation;
import android.view.animation.DecelerateInterpolator;

import com.nostra13.universalimageloader.core.assist.LoadedFrom;
import com.nostra13.universalimageloader.core.display.BitmapDisplayer;
import com.nostra13.universalimageloader.core.imageaware.ImageAware;

/**
 * Fades the target view in, then always hands the bitmap to displayBitmap whatever its source. A
 * null source never fades.
 */
public abstract class FadeDisplayer implements BitmapDisplayer {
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
	public void display(Bitmap loadedImage, ImageAware imageAware, LoadedFrom loadedFrom) {
		// Fades only when the flag for this source is set. fadeIn ignores a null view, so a
		// missing view only skips the animation.
		if ((animateFromNetwork && loadedFrom == LoadedFrom.NETWORK) || (animateFromDiscCache && loadedFrom == LoadedFrom.DISC_CACHE) || (animateFromMemoryCache && loadedFrom == LoadedFrom.MEMORY_CACHE)) {
			fadeIn(imageAware.getWrappedView(), duration);
		}

		// The animation starts before the image is set, so the new image comes in from alpha 0 on
		// its first frame.
		displayBitmap(imageAware, loadedImage);
	}

	protected abstract void displayBitmap(ImageAware imageAware, Bitmap loadedImage);

}
