/*
 * Reports an avatar upload back to PhotoClipActivity. Progress rewrites the loading dialog's
 * message, failure dismisses the dialog with a toast, and success passes the server's result
 * string to uploadPhoto.
 */
package com.sydenia.warmup.ui.activity.mine;

import com.sydenia.warmup.R;
import com.sydenia.warmup.shared.UploadListener;

class AvatarUploadListener implements UploadListener {

    final PhotoClipActivity activity;

    AvatarUploadListener(PhotoClipActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onFailure() {
        activity.loadingDialog.dismiss();
        activity.showToast("头像修改失败");
    }

    @Override
    public void onSuccess(String result) {
        activity.uploadPhoto(result);
    }

    @Override
    public void onProgress(int percent) {
        // Shown progress is one less than reported, so 100 displays as 99; 0 stays 0 because the
        // decrement is skipped.
        if(percent > 0){
            percent = percent-1;
        }
        activity.loadingDialog.setMessage(activity.getString(R.string.mine_setup_avatar, percent));
    }
}
