/*
 * Measures the app cache off the UI thread and writes the formatted size into the setup screen's
 * cache label.
 */
package com.sydenia.warmup.ui.activity.mine;

import android.os.AsyncTask;

import com.sydenia.lib.util.CacheUtils;
import com.sydenia.lib.util.FileSizeUtils;

class CacheSizeTask extends AsyncTask<Void, Void, Long> {

    final AppSetupActivity activity;

    CacheSizeTask(AppSetupActivity activity) {
        this.activity = activity;
    }

    @Override
    protected Long doInBackground(Void... params) {
        // Stays -1 if getCacheSize throws, and that -1 is still passed to formatSize.
        long cacheSize = -1;
        try {
            cacheSize = CacheUtils.getCacheSize(activity);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return cacheSize;
    }

    @Override
    protected void onPostExecute(Long cacheSize) {
        // Runs on the UI thread, so the label can be updated here.
        String sizeString = FileSizeUtils.formatSize(cacheSize);
        activity.cacheText.setText(sizeString);
    }
}
