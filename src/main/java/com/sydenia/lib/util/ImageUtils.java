package com.sydenia.lib.util;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;

import java.io.BufferedOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

public class ImageUtils {
    /**
     * Decodes the image at uri, scales it down so neither side is over maxSize pixels and writes it
     * to output as a JPEG of the given quality (0-100).
     *
     * @return false when the image can't be read or decoded, or the file can't be written
     */
    public static boolean compressImage(Context context, Uri uri, File output, int maxSize, int quality) {
        InputStream stream = null;
        OutputStream out = null;
        Bitmap bitmap = null;
        try {
            // First pass reads only the size, to pick a power-of-two sample size.
            BitmapFactory.Options options = new BitmapFactory.Options();
            options.inJustDecodeBounds = true;
            stream = context.getContentResolver().openInputStream(uri);
            BitmapFactory.decodeStream(stream, null, options);
            // The bounds pass uses up the stream, so the real decode below opens a new one from
            // the same uri.
            IoUtils.closeQuietly(stream);
            if (options.outWidth <= 0 || options.outHeight <= 0) {
                return false;
            }
            int sampleSize = 1;
            // Doubles only while the next halving still leaves the long side at or above maxSize.
            // Example: 4000 px and maxSize 1024 give 2000 at 2 and 1000 at 4, so sampleSize stays
            // 2 and about 2000 px are decoded.
            while (Math.max(options.outWidth, options.outHeight) / (sampleSize * 2) >= maxSize) {
                sampleSize *= 2;
            }
            options = new BitmapFactory.Options();
            options.inSampleSize = sampleSize;
            stream = context.getContentResolver().openInputStream(uri);
            bitmap = BitmapFactory.decodeStream(stream, null, options);
            if (bitmap == null) {
                return false;
            }
            // A power-of-two sample can leave the long side up to twice maxSize; this exact scale
            // brings it down to maxSize.
            int longSide = Math.max(bitmap.getWidth(), bitmap.getHeight());
            if (longSide > maxSize) {
                float scale = maxSize / (float) longSide;
                Bitmap scaled = Bitmap.createScaledBitmap(bitmap,
                        Math.max(1, Math.round(bitmap.getWidth() * scale)),
                        Math.max(1, Math.round(bitmap.getHeight() * scale)), true);
                // createScaledBitmap can hand back the same bitmap, and recycling that one would
                // leave nothing to compress.
                if (scaled != bitmap) {
                    bitmap.recycle();
                    bitmap = scaled;
                }
            }
            out = new BufferedOutputStream(new FileOutputStream(output));
            return bitmap.compress(Bitmap.CompressFormat.JPEG, quality, out);
        } catch (IOException e) {
            e.printStackTrace();
            return false;
        } catch (OutOfMemoryError e) {
            return false;
        } finally {
            IoUtils.closeQuietly(stream);
            IoUtils.closeQuietly(out);
            // The bitmap is only written to output, never returned, so it is recycled on every
            // path.
            if (bitmap != null) {
                bitmap.recycle();
            }
        }
    }
}
