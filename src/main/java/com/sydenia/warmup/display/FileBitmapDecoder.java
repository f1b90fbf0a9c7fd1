/*
 * Decodes an image for the loader. It reads the image's size and EXIF rotation, rewinds the
 * stream, and decodes with sampling options chosen from that size. It then applies exact scaling
 * and orientation. If stream decoding returns null, it retries from the file path taken from the
 * image URI; a bitmap that still cannot be decoded is logged and returned as null.
 */
package com.sydenia.warmup.display;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

import com.nostra13.universalimageloader.core.decode.BaseImageDecoder;
import com.nostra13.universalimageloader.core.decode.ImageDecodingInfo;
import com.nostra13.universalimageloader.core.download.ImageDownloader.Scheme;
import com.nostra13.universalimageloader.utils.IoUtils;
import com.nostra13.universalimageloader.utils.L;

import java.io.Closeable;
import java.io.File;
import java.io.IOException;
import java.io.InputStream;

public class FileBitmapDecoder extends BaseImageDecoder {

	public FileBitmapDecoder(boolean loggingEnabled) {
		super(loggingEnabled);
	}

	@Override
	public Bitmap decode(ImageDecodingInfo imageDecodingInfo) throws IOException {

		InputStream imageStream = getImageStream(imageDecodingInfo);
		Bitmap decodedBitmap = null;
		ImageFileInfo imageInfo;
		try {
			imageInfo = defineImageSizeAndRotation(imageStream, imageDecodingInfo);
			// The reset stream replaces the old reference, so the finally block closes the stream
			// actually in use.
			imageStream = resetStream(imageStream, imageDecodingInfo);

			BitmapFactory.Options decodingOptions = prepareDecodingOptions(imageInfo.imageSize, imageDecodingInfo);

			decodedBitmap = BitmapFactory.decodeStream(imageStream, null, decodingOptions);

			// stream decoding failed: fall back to decoding the file path directly
			if (decodedBitmap == null) {
				// crop removes the file scheme prefix from the URI, leaving a filesystem path.
				File file = new File(Scheme.FILE.crop(imageDecodingInfo.getImageUri()));
				decodedBitmap = BitmapFactory.decodeFile(file.getAbsolutePath(), decodingOptions);
			}
		} finally {
			IoUtils.closeSilently((Closeable) imageStream);
		}

		if (decodedBitmap == null) {
			L.e("Image can't be decoded [%s]", imageDecodingInfo.getImageKey());
		} else {
			decodedBitmap = considerExactScaleAndOrientatiton(decodedBitmap, imageDecodingInfo, imageInfo.exif.rotation, imageInfo.exif.flipHorizontal);
		}

		return decodedBitmap;

	}

}
