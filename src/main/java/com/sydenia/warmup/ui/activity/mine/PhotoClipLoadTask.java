/*
 * Copies the photo named by activity.photoUri into the given file through
 * ImageUtils.compressImage, off the UI thread. A loading dialog shows during the copy. The copy,
 * not the original URI, is then shown in the clip view, or a toast reports failure.
 */
package com.sydenia.warmup.ui.activity.mine;

import android.net.Uri;
import android.os.AsyncTask;

import com.sydenia.lib.util.ImageUtils;

import java.io.File;

class PhotoClipLoadTask extends AsyncTask<Void, Void, Uri> {

    final PhotoClipActivity activity;

    /**
     * Parsed once in the constructor, so photoUri must already be set when the task is built.
     */
    private Uri uri;
    private File file;

    public PhotoClipLoadTask(PhotoClipActivity activity, File file) {
        this.activity = activity;
        this.uri = Uri.parse(activity.photoUri);
        this.file = file;
    }

    @Override
    protected void onPreExecute() {
        activity.loadingDialog.setMessage("图片加载中...");
        activity.loadingDialog.show();
    }

    @Override
    protected Uri doInBackground(Void... params) {
        boolean succeed = false;
        // A null URI skips compression, leaving succeed false.
        if (uri != null) {
            // The 1080 and 100 arguments go to ImageUtils as they stand; the file becomes the
            // working copy.
            succeed = ImageUtils.compressImage(activity,
                    uri,
                    file,
                    1080,
                    100);
        }
        // A null result tells onPostExecute that loading failed.
        return succeed ? Uri.fromFile(file) : null;
    }

    @Override
    protected void onCancelled() {
        // AsyncTask calls onCancelled instead of onPostExecute after a cancel, so the dialog must
        // be closed here too.
        activity.loadingDialog.dismiss();
    }

    @Override
    protected void onPostExecute(Uri uri) {
        activity.loadingDialog.dismiss();
        if (uri == null) {
            activity.showToast("图片加载失败");
        } else {
            // Shows the local copy, so later clipping works on the compressed file.
            activity.clipImageView.setImageURI(uri);
        }
    }
}
