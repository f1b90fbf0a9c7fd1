/*
 * Writes the clipped region of the clip view to activity.savePath as a JPEG at quality 100, in the
 * background under the loading dialog. It starts the upload only after the write succeeds. The
 * bitmap is recycled after the attempt whether or not it succeeded.
 */
package com.sydenia.warmup.ui.activity.mine;

import android.graphics.Bitmap;
import android.os.AsyncTask;

import com.sydenia.lib.log.Logger;
import com.sydenia.lib.util.IoUtils;

import java.io.BufferedOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;

class PhotoClipSaveTask extends AsyncTask<Void, Void, Boolean> {

    final PhotoClipActivity activity;

    PhotoClipSaveTask(PhotoClipActivity activity) {
        this.activity = activity;
    }

    @Override
    protected Boolean doInBackground(Void... params) {
        // getClippedBitmap is called on the worker thread, so it must not touch UI state that
        // needs the main thread.
        final Bitmap clippedBitmap = activity.clipImageView.getClippedBitmap();
        Logger.debug("test", "w:" + clippedBitmap.getWidth() +
                " h:" +
                clippedBitmap.getHeight());
        BufferedOutputStream stream = null;
        try {
            stream = new BufferedOutputStream(new FileOutputStream(new File
                    (activity.savePath)));
            // The result of compress becomes the task result; a false here also skips the upload.
            return clippedBitmap.compress(Bitmap.CompressFormat.JPEG, 100, stream);
        } catch (IOException e) {
            e.printStackTrace();
        } finally {
            // The finally block runs after the return value is computed, so the bitmap is recycled
            // only after compress used it. closeQuietly also gets a null stream when opening the
            // file failed.
            clippedBitmap.recycle();
            IoUtils.closeQuietly(stream);
        }
        // Reached only when opening or writing the file threw an IOException.
        return false;
    }

    @Override
    protected void onCancelled() {
        activity.loadingDialog.dismiss();
    }

    @Override
    protected void onPreExecute() {
        activity.loadingDialog.show();
    }

    @Override
    protected void onPostExecute(Boolean success) {
        activity.loadingDialog.dismiss();
        if (success) {
            // Upload starts only once the file at savePath is fully written.
            activity.uploadClippedPhoto();
        } else {
            activity.showToast("图片处理失败请重试");
        }
    }
}
