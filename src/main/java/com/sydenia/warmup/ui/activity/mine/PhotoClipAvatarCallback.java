/*
 * Handles the avatar upload response in PhotoClipActivity. On failure it closes the loading
 * dialog, shows any API error and goes back to the preview. On success it records the saved path
 * as the account avatar, persists it and schedules the finish.
 */
package com.sydenia.warmup.ui.activity.mine;

import com.sydenia.warmup.AppManager;
import com.sydenia.warmup.net.ApiResponse;
import com.sydenia.warmup.net.ResponseCallback;

class PhotoClipAvatarCallback implements ResponseCallback<Void> {

    final PhotoClipActivity activity;

    PhotoClipAvatarCallback(PhotoClipActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onResponse(ApiResponse<Void> response) {
        if (response.hasError()) {
            activity.loadingDialog.dismiss();
            if (response.isApiError()) {
                activity.showToast(response.getErrorMessage());
            }
            // Returns to the preview so the user can retry without reloading the image.
            activity.showPreview();
        } else {
            activity.loadingDialog.setMessage("头像修改成功");
            // The local account now points at the local savedPath, not a server URL, and save()
            // persists that change.
            AppManager.getInstance().getAccount().setAvatar(activity.savedPath);
            AppManager.getInstance().save();
            // The dialog is left open showing the success text while runDelayed receives the 1500
            // value.
            activity.runDelayed(1500);
        }
    }
}
