/*
 * Clears and measures the app's internal and external cache directories through FileUtils, and
 * reports whether external storage is mounted.
 */
package com.sydenia.lib.util;

import android.content.Context;
import android.os.Environment;

public class CacheUtils {
    public static void clearCache(Context context) {
        FileUtils.clearDir(context.getCacheDir(), false);
        FileUtils.clearDir(context.getExternalCacheDir(), false);
    }


    public static boolean isExternalStorageMounted() {
        // A read-only mount reports a different state, so it yields false.
        return Environment.getExternalStorageState().equals(Environment.MEDIA_MOUNTED);
    }

    public static long getCacheSize(Context context) {
        return FileUtils.getDirSize(context.getCacheDir()) +
                FileUtils.getDirSize(context.getExternalCacheDir());
    }
}
