package com.sydenia.warmup.display;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

import java.io.Closeable;
import java.io.File;
import java.io.InputStream;

public class FileBitmapDecoder extends com.d.a.b.b.a_2 {

	public FileBitmapDecoder(boolean loggingEnabled) {
		super(loggingEnabled);
	}

	@Override
	public Bitmap a(com.d.a.b.b.e_2 imageDecodingInfo) {

		InputStream imageStream = b(imageDecodingInfo);
		Bitmap decodedBitmap = null;
		com.d.a.b.b.c_2 imageInfo;
		try {
			imageInfo = a(imageStream, imageDecodingInfo);
			// The stream from here on is the one decoded from and the one closed in the finally
			// block.
			imageStream = b(imageStream, imageDecodingInfo);

			BitmapFactory.Options decodingOptions = a(imageInfo.a, imageDecodingInfo);

			decodedBitmap = BitmapFactory.decodeStream(imageStream, null, decodingOptions);

			// stream decoding failed: fall back to decoding the file path directly
			if (decodedBitmap == null) {
				// Retries from the file path with the same decoding options when stream decoding
				// returns null.
				File file = new File(com.d.a.b.d.d_2.FILE.c(imageDecodingInfo.b()));
				decodedBitmap = BitmapFactory.decodeFile(file.getAbsolutePath(), decodingOptions);
			}
		} finally {
			// Runs even if decoding throws, so the stream never stays open.
			com.d.a.c.c_2.a((Closeable) imageStream);
		}

		// A failed decode is logged and returns null. Only a successful decode gets the
		// post-processing pass.
		if (decodedBitmap == null) {
			com.d.a.c.e_2.d("Image can't be decoded [%s]", imageDecodingInfo.a());
		} else {
			decodedBitmap = a(decodedBitmap, imageDecodingInfo, imageInfo.b.a, imageInfo.b.b);
		}

		return decodedBitmap;

	}

}
