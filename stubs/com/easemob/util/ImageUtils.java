// Stand-in for the Easemob chat SDK, which no registry serves: decodes an image file scaled down (by
// a power of two) to about the given size; null when the file is not an image.
package com.easemob.util;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

public class ImageUtils {
    public static Bitmap decodeScaleImage(String path, int width, int height) {
        BitmapFactory.Options options = new BitmapFactory.Options();
        options.inJustDecodeBounds = true;
        BitmapFactory.decodeFile(path, options);
        int sampleSize = 1;
        while (width > 0 && height > 0
                && (options.outWidth / (sampleSize * 2) >= width
                || options.outHeight / (sampleSize * 2) >= height)) {
            sampleSize *= 2;
        }
        options.inJustDecodeBounds = false;
        options.inSampleSize = sampleSize;
        return BitmapFactory.decodeFile(path, options);
    }
}
