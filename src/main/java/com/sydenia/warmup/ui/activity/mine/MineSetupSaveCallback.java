/*
 * Handles the server reply to a profile save. The loading dialog is dismissed in every case and
 * server-reported errors show their message. On success the account is persisted, RESULT_OK is set
 * and the screen closes.
 */
package com.sydenia.warmup.ui.activity.mine;

import android.app.Activity;

import com.sydenia.warmup.net.ApiResponse;
import com.sydenia.warmup.net.ResponseCallback;

class MineSetupSaveCallback implements ResponseCallback<Void> {

    final MineSetupActivity activity;

    MineSetupSaveCallback(MineSetupActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onResponse(ApiResponse<Void> response) {
        activity.loadingDialog.dismiss();
        if (response.hasError()) {
            // Errors that are not API errors show nothing, and the activity stays open.
            if (response.isApiError()) {
                activity.showToast(response.getErrorMessage());
            }
        } else {
            activity.persistAccount();
            activity.showToast("保存成功");
            activity.setResult(Activity.RESULT_OK);
            activity.finish();
        }
    }
}
