/*
 * Opens HTTP connections for the loader after percent-encoding the image URI. The listed URL
 * delimiters and existing % escapes are kept, so a space in "a b.jpg" becomes "a%20b.jpg".
 * Timeouts come from the base downloader, and on API levels 14 to 17 each connection is asked to
 * close after the request.
 */
package com.sydenia.warmup.display;

import android.content.Context;
import android.net.Uri;
import android.os.Build;

import com.nostra13.universalimageloader.core.download.BaseImageDownloader;

import java.io.IOException;
import java.net.HttpURLConnection;
import java.net.URL;

public class UriEncodingDownloader extends BaseImageDownloader {

	public UriEncodingDownloader(Context context) {
		super(context);
	}

	@Override
	protected HttpURLConnection createConnection(String imageUri, Object extra) throws IOException {
		String encodedUrl = Uri.encode(imageUri, "@#&=*+-_.,:!?()/~'%");
		HttpURLConnection conn = (HttpURLConnection) new URL(encodedUrl).openConnection();
		conn.setConnectTimeout(connectTimeout);
		conn.setReadTimeout(readTimeout);
		if (Build.VERSION.SDK_INT > Build.VERSION_CODES.HONEYCOMB_MR2
				&& Build.VERSION.SDK_INT < Build.VERSION_CODES.JELLY_BEAN_MR2) {
			conn.setRequestProperty("Connection", "close");
		}
		return conn;
	}
}
