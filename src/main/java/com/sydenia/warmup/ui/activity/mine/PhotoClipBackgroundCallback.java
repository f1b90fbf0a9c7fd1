/*
 * Handles the background upload response in PhotoClipActivity. It mirrors the avatar flow but
 * writes the saved path into the account's background field.
 */
package com.sydenia.warmup.ui.activity.mine;

import com.sydenia.warmup.AppManager;
import com.sydenia.warmup.net.ApiResponse;
import com.sydenia.warmup.net.ResponseCallback;

class PhotoClipBackgroundCallback implements ResponseCallback<Void> {

    final PhotoClipActivity activity;

    PhotoClipBackgroundCallback(PhotoClipActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onResponse(ApiResponse<Void> response) {
        if (response.hasError()) {
            activity.loadingDialog.dismiss();
            if (response.isApiError()) {
                activity.showToast(response.getErrorMessage());
            }
            activity.showPreview();
        } else {
            activity.loadingDialog.setMessage("背景修改成功");
            // UserCenterActivity reads this value back from AppManager when request 18 returns
            // RESULT_OK, to refresh its header image.
            AppManager.getInstance().getAccount().setBackground(activity.savedPath);
            AppManager.getInstance().save();
            // Success keeps the loading dialog up with the message above until the delayed step
            // runs.
            activity.runDelayed(1500);
        }
    }
}
