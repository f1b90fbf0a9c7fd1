/*
 * Static front end to the image loader singleton. init builds the shared display options and the
 * loader configuration. It must run before any display or load call, because those read the static
 * fields it sets. Most display methods accept only http or https URLs and do nothing otherwise.
 * The circle, rounded, bordered and thick variants differ only in which prebuilt options they
 * pass.
 */
package com.sydenia.warmup.display;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.widget.AbsListView;
import android.widget.ImageView;

import com.sydenia.lib.util.StringUtils;
import com.nostra13.universalimageloader.cache.disc.naming.Md5FileNameGenerator;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.ImageLoaderConfiguration;
import com.nostra13.universalimageloader.core.assist.QueueProcessingType;
import com.nostra13.universalimageloader.core.listener.ImageLoadingListener;
import com.nostra13.universalimageloader.core.listener.PauseOnScrollListener;
import com.sydenia.warmup.R;

import java.io.File;

public class ImageHelper {

	private static DisplayImageOptions topRoundedOptions, circleOptions, roundedOptions, borderedCircleOptions, thickCircleOptions;
	private static DisplayImageOptions defaultOptions;
	private static CircleDisplayer borderedCircleDisplayer;
	private static ImageLoader imageLoader;

	public static void displayResource(int resId, ImageView imageView) {
		displayResource(resId, imageView, circleOptions);
	}

	public static void displayResource(int resId, ImageView imageView, DisplayImageOptions options) {
		// Loads a drawable resource through the loader's drawable scheme; the http check used by
		// the URL methods is not applied here.
		imageLoader.displayImage("drawable://" + resId, imageView, options);
	}

	public static void init(Context context) {

		// Base options turn on memory and disk caching and honour EXIF rotation. They clear the
		// view to a transparent colour while loading or for an empty URI, and use a
		// SimpleDisplayer. The other option sets clone these and change only the displayer.
		defaultOptions = new DisplayImageOptions.Builder().cacheInMemory(true).cacheOnDisk(true)
				.considerExifParams(true).resetViewBeforeLoading(true).showImageOnLoading(R.color.transparent).showImageForEmptyUri(R.color.transparent).displayer(new SimpleDisplayer()).build();

		roundedOptions = new DisplayImageOptions.Builder().cloneFrom(defaultOptions)
				.displayer(new RoundedRectDisplayer(6, 0, (byte) (0x01 | 0x02 | 0x04 | 0x08))).build();

		// Flags 0x01 and 0x02 keep only the top-left and top-right corners rounded, with radius
		// 18; the lower corners are drawn square.
		topRoundedOptions = new DisplayImageOptions.Builder().cloneFrom(defaultOptions)
				.displayer(new RoundedRectDisplayer(18, 0, (byte) (0x01 | 0x02))).build();

		circleOptions = new DisplayImageOptions.Builder().cloneFrom(defaultOptions).displayer(new CircleDisplayer(false, context))
				.build();

		borderedCircleDisplayer = new CircleDisplayer(true, context);
		borderedCircleOptions = new DisplayImageOptions.Builder().cloneFrom(defaultOptions).displayer(borderedCircleDisplayer)
				.build();
		
		thickCircleOptions = new DisplayImageOptions.Builder().cloneFrom(defaultOptions).displayer(new ThickCircleDisplayer(true, context)).build();

		// Sets three loader threads and 15 percent of app memory for the cache, with one cached
		// size per image. Disk files get MD5 names and the newest request runs first. URLs are
		// percent-encoded by UriEncodingDownloader, and files are decoded by FileBitmapDecoder
		// with logging off.
		ImageLoaderConfiguration config = new ImageLoaderConfiguration.Builder(context).threadPoolSize(3).memoryCacheSizePercentage(15).denyCacheImageMultipleSizesInMemory()
				.diskCacheFileNameGenerator(new Md5FileNameGenerator()).tasksProcessingOrder(QueueProcessingType.LIFO).imageDownloader(new UriEncodingDownloader(context.getApplicationContext()))
				.defaultDisplayImageOptions(defaultOptions).imageDecoder(new FileBitmapDecoder(false)).build();
		ImageLoader.getInstance().init(config);

		imageLoader = ImageLoader.getInstance();

	}

	public static void attachPauseOnScroll(AbsListView listView) {
		// Replaces any existing scroll listener on the list. Loading keeps running while scrolling
		// and pauses only during a fling.
		listView.setOnScrollListener(new PauseOnScrollListener(imageLoader, false, true));

	}

	public static void displayFile(File file, ImageView imageView) {
		// Bypasses the loader: the file is decoded on the calling thread with no caching, shaping
		// or fade.
		imageView.setImageDrawable(Drawable.createFromPath(file.getAbsolutePath()));
	}

	public static void display(String url, ImageView imageView) {
		if (isHttpUrl(url)) {
			imageLoader.displayImage(url, imageView);
		}

	}

	public static void displayWithOptions(String url, ImageView imageView, DisplayImageOptions options) {
		if (isHttpUrl(url)) {
			imageLoader.displayImage(url, imageView, options);
		}

	}
	
	public static void displayWithOptionsAndListener(String url, ImageView imageView, DisplayImageOptions options, ImageLoadingListener listener) {
		if (isHttpUrl(url)) {
			imageLoader.displayImage(url, imageView, options, listener, new EmptyProgressListener());
		}
	}

	public static void displayWithListener(String url, ImageView imageView, ImageLoadingListener listener) {
		displayWithOptionsAndListener(url, imageView, topRoundedOptions, listener);
	}

	public static void loadImage(String url, ImageLoadingListener listener) {
		imageLoader.loadImage(url, listener);
	}

	private static boolean isHttpUrl(String url) {
		return StringUtils.isEmpty(url) ? false : (url.startsWith("http://") || url.startsWith("https://"));
	}

	public static void displayBorderedCircle(String url, ImageView imageView) {
		displayWithOptions(url, imageView, borderedCircleOptions);
	}

	public static void displayThickCircle(String url, ImageView imageView) {
		displayWithOptions(url, imageView, thickCircleOptions);
	}
	
	public static void displayCircle(String url, ImageView imageView) {
		displayWithOptions(url, imageView, circleOptions);
	}

	public static void displayRounded(String url, ImageView imageView) {
		displayWithOptions(url, imageView, roundedOptions);

	}
}
