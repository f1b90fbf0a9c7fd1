/*
 * Clears the app cache in the background and shows an in-progress label while it runs. On success
 * it starts a fresh CacheSizeTask to show the new size.
 */
package com.sydenia.warmup.ui.activity.mine;

import android.os.AsyncTask;

import com.sydenia.lib.util.CacheUtils;

class ClearCacheTask extends AsyncTask<Void, Void, Boolean> {

    final AppSetupActivity activity;

    ClearCacheTask(AppSetupActivity activity) {
        this.activity = activity;
    }

    @Override
    protected void onPreExecute() {
        super.onPreExecute();
        // This text stays until a CacheSizeTask overwrites it.
        activity.cacheText.setText("清理中...");
    }

    @Override
    protected Boolean doInBackground(Void... params) {
        try {
            CacheUtils.clearCache(activity);
        } catch (Exception e) {
            e.printStackTrace();
            // Returning false skips the size reload in onPostExecute, so the label keeps the
            // in-progress text.
            return false;
        }
        return true;
    }

    @Override
    protected void onPostExecute(Boolean success) {
        if (success) {
            // Stored in activity.loadTask, the same field that holds the size loader.
            activity.loadTask = new CacheSizeTask(activity);
            activity.loadTask.execute();
        }
    }
}
