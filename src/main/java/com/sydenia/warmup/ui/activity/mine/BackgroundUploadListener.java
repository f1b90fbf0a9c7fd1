/*
 * Reports a background-image upload to PhotoClipActivity. Progress updates the loading dialog's
 * message from the background string resource, failure dismisses the dialog with a toast, and
 * success hands the result string to uploadPhoto.
 */
package com.sydenia.warmup.ui.activity.mine;

import com.sydenia.warmup.R;
import com.sydenia.warmup.shared.UploadListener;

class BackgroundUploadListener implements UploadListener {

    final PhotoClipActivity activity;

    BackgroundUploadListener(PhotoClipActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onFailure() {
        activity.loadingDialog.dismiss();
        activity.showToast("背景修改失败");
    }

    @Override
    public void onSuccess(String result) {
        activity.uploadPhoto(result);
    }

    @Override
    public void onProgress(int percent) {
        // Example: a reported 50 is shown as 49, and 0 is never turned into -1.
        if (percent > 0) {
            percent = percent - 1;
        }
        activity.loadingDialog.setMessage(activity.getString(R.string.mine_setup_background, percent));
    }
}
