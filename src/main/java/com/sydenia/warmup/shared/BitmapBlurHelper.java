package com.sydenia.warmup.shared;

import android.app.ActivityManager;
import android.content.Context;
import android.graphics.Bitmap;
import android.os.AsyncTask;
import android.text.TextUtils;
import android.util.LruCache;

/**
 * Blurs bitmaps off the main thread for the frosted backgrounds. The blur runs on a copy scaled
 * down by SCALE with the radius scaled alike, so the result is small and the view that shows it
 * stretches it. Results asked to be cached are kept in memory under their key (an image URL or a
 * resource id), so blurring the same image again answers from the cache.
 */
public class BitmapBlurHelper {

    static final int SCALE = 4;

    private static BitmapBlurHelper instance;

    final LruCache<String, Bitmap> cache;

    private BitmapBlurHelper(Context context) {
        // An eighth of the app's memory class, in kilobytes.
        ActivityManager manager = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
        // Without an ActivityManager a memory class of 16 is assumed, which gives a 2048 KB cache.
        int memoryClass = manager != null ? manager.getMemoryClass() : 16;
        // For example a memory class of 64 gives 64 * 1024 / 8 = 8192 KB.
        cache = new BlurCache(memoryClass * 1024 / 8);
    }

    public static synchronized BitmapBlurHelper getInstance(Context context) {
        if (instance == null) {
            // The application context is kept, so the lasting instance holds no screen.
            instance = new BitmapBlurHelper(context.getApplicationContext());
        }
        return instance;
    }

    /**
     * Blurs without caching the result.
     */
    public AsyncTask blur(Context context, Bitmap bitmap, int radius, BlurCallback callback) {
        return blur(context, bitmap, radius, callback, null, false);
    }

    /**
     * Starts the blur and returns its task, which the caller may cancel; a cancelled task does
     * not call back. With useCache and a non-empty key the result is kept under that key and a
     * result already kept there is handed back without blurring again.
     */
    public AsyncTask blur(Context context, Bitmap bitmap, int radius, BlurCallback callback,
            String key, boolean useCache) {
        // The radius is part of the key: "url#20" and "url#8" are kept apart.
        String cacheKey = useCache && !TextUtils.isEmpty(key) ? key + "#" + radius : null;
        BlurTask task = new BlurTask(this, bitmap, radius, callback, cacheKey);
        task.execute();
        return task;
    }

    /**
     * The blurred copy of the bitmap: scaled down, then three box-blur passes each way, which
     * come close to a Gaussian blur.
     */
    static Bitmap blurBitmap(Bitmap source, int radius, AsyncTask<?, ?, ?> task) {
        // At least 1 pixel each way, so images smaller than SCALE still blur; 1080x1920 becomes
        // 270x480.
        int width = Math.max(1, source.getWidth() / SCALE);
        int height = Math.max(1, source.getHeight() / SCALE);
        Bitmap scaled = Bitmap.createScaledBitmap(source, width, height, true);
        // Radius 20 becomes 5; any radius under 8 becomes 1.
        int r = Math.max(1, radius / SCALE);
        int[] pixels = new int[width * height];
        scaled.getPixels(pixels, 0, width, 0, 0, width, height);
        int[] buffer = new int[pixels.length];
        // The two calls must stay paired, since each transposes; a cancelled task stops between
        // passes with a partial blur.
        for (int pass = 0; pass < 3 && !task.isCancelled(); pass++) {
            boxBlur(pixels, buffer, width, height, r);
            boxBlur(buffer, pixels, height, width, r);
        }
        // ARGB_8888 matches the packed alpha-red-green-blue ints in pixels.
        Bitmap result = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
        result.setPixels(pixels, 0, width, 0, 0, width, height);
        return result;
    }

    /**
     * One box-blur pass along the rows of in (rows of length w, h rows). It writes the result
     * transposed into out, so calling it again with w and h swapped blurs along the columns and
     * turns the picture back. Pixels outside the edges repeat the edge pixel.
     */
    private static void boxBlur(int[] in, int[] out, int w, int h, int r) {
        // The window width; r = 5 averages 11 pixels.
        int size = r * 2 + 1;
        for (int y = 0; y < h; y++) {
            int row = y * w;
            int a = 0, red = 0, green = 0, blue = 0;
            for (int i = -r; i <= r; i++) {
                // Indexes before the row start reuse pixel 0, and beyond the end the last pixel,
                // so the first window counts the edge r + 1 times.
                int p = in[row + Math.min(Math.max(i, 0), w - 1)];
                // Unsigned shift, so alpha is not sign-extended; the other channels are masked
                // instead.
                a += p >>> 24;
                red += (p >> 16) & 0xff;
                green += (p >> 8) & 0xff;
                blue += p & 0xff;
            }
            for (int x = 0; x < w; x++) {
                // Transposed write: row y, column x lands at x * h + y. The division truncates.
                out[x * h + y] = ((a / size) << 24) | ((red / size) << 16) | ((green / size) << 8)
                        | (blue / size);
                // Slides the window one pixel: the leftmost leaves and the next enters, both
                // clamped to the row.
                int leaving = in[row + Math.max(x - r, 0)];
                int entering = in[row + Math.min(x + r + 1, w - 1)];
                a += (entering >>> 24) - (leaving >>> 24);
                red += ((entering >> 16) & 0xff) - ((leaving >> 16) & 0xff);
                green += ((entering >> 8) & 0xff) - ((leaving >> 8) & 0xff);
                blue += (entering & 0xff) - (leaving & 0xff);
            }
        }
    }
}
