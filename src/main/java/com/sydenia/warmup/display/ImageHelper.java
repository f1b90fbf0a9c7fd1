package com.sydenia.warmup.display;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.widget.AbsListView;
import android.widget.ImageView;

import com.sydenia.lib.util.StringUtils;
import com.sydenia.warmup.R;

import java.io.File;

public class ImageHelper {

	private static com.d.a.b.d_2 topRoundedOptions, circleOptions, roundedOptions, borderedCircleOptions, thickCircleOptions;
	private static com.d.a.b.d_2 defaultOptions;
	private static CircleDisplayer borderedCircleDisplayer;
	private static com.d.a.b.g_2 imageLoader;

	public static void displayResource(int resId, ImageView imageView) {
		displayResource(resId, imageView, circleOptions);
	}

	public static void displayResource(int resId, ImageView imageView, com.d.a.b.d_2 options) {
		// init must run first. Until then imageLoader is null and every call through it fails.
		imageLoader.a("drawable://" + resId, imageView, options);
	}

	public static void init(Context context) {

		// Built first because every other options set below is created from it.
		defaultOptions = new com.d.a.b.f_2().b(true).c(true)
				.d(true).a(true).a(R.color.transparent).b(R.color.transparent).a(new SimpleDisplayer()).a();

		// Flags 0x0F round all four corners with a radius of 6.
		roundedOptions = new com.d.a.b.f_2().a(defaultOptions)
				.a(new RoundedRectDisplayer(6, 0, (byte) (0x01 | 0x02 | 0x04 | 0x08))).a();

		// Flags 0x01 | 0x02 round only the two top corners with a radius of 18. The bottom corners
		// are squared off.
		topRoundedOptions = new com.d.a.b.f_2().a(defaultOptions)
				.a(new RoundedRectDisplayer(18, 0, (byte) (0x01 | 0x02))).a();

		circleOptions = new com.d.a.b.f_2().a(defaultOptions).a(new CircleDisplayer(false, context))
				.a();

		borderedCircleDisplayer = new CircleDisplayer(true, context);
		borderedCircleOptions = new com.d.a.b.f_2().a(defaultOptions).a(borderedCircleDisplayer)
				.a();
		
		thickCircleOptions = new com.d.a.b.f_2().a(defaultOptions).a(new ThickCircleDisplayer(true, context)).a();

		// The downloader gets the application context, so it holds no reference to an Activity
		// passed to init.
		com.d.a.b.h config = new com.d.a.b.j(context).a(3).b(15).a()
				.a(new com.d.a.a.a.b.c_2()).a(com.d.a.b.a.h.LIFO).a(new UriEncodingDownloader(context.getApplicationContext()))
				.a(defaultOptions).a(new FileBitmapDecoder(false)).b();
		com.d.a.b.g_2.a().a(config);

		imageLoader = com.d.a.b.g_2.a();

	}

	public static void attachPauseOnScroll(AbsListView listView) {
		// This replaces any scroll listener the list already had.
		listView.setOnScrollListener(new com.d.a.b.f.c_2(imageLoader, false, true));

	}

	public static void displayFile(File file, ImageView imageView) {
		// Decodes on the calling thread without the loader or its caches. A failed decode clears
		// the image.
		imageView.setImageDrawable(Drawable.createFromPath(file.getAbsolutePath()));
	}

	public static void display(String url, ImageView imageView) {
		if (isHttpUrl(url)) {
			imageLoader.a(url, imageView);
		}

	}

	public static void displayWithOptions(String url, ImageView imageView, com.d.a.b.d_2 options) {
		if (isHttpUrl(url)) {
			imageLoader.a(url, imageView, options);
		}

	}
	
	public static void displayWithOptionsAndListener(String url, ImageView imageView, com.d.a.b.d_2 options, com.d.a.b.f.a_2 listener) {
		if (isHttpUrl(url)) {
			imageLoader.a(url, imageView, options, listener, new EmptyProgressListener());
		}
	}

	public static void displayWithListener(String url, ImageView imageView, com.d.a.b.f.a_2 listener) {
		displayWithOptionsAndListener(url, imageView, topRoundedOptions, listener);
	}

	public static void loadImage(String url, com.d.a.b.f.a_2 listener) {
		imageLoader.a(url, listener);
	}

	private static boolean isHttpUrl(String url) {
		return StringUtils.isEmpty(url) ? false : url.startsWith("http://");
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
