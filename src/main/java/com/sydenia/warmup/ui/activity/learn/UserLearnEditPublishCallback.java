package com.sydenia.warmup.ui.activity.learn;

import android.app.Activity;

import com.sydenia.warmup.net.ApiResponse;
import com.sydenia.warmup.net.ResponseCallback;

/**
 * Handles the create response. On success the screen closes with RESULT_OK so the list reloads;
 * on error it stays open for another try.
 */
class UserLearnEditPublishCallback implements ResponseCallback<Void> {
  final UserLearnEditActivity activity;

  UserLearnEditPublishCallback(UserLearnEditActivity activity) {
    this.activity = activity;
  }

  @Override
  public void onResponse(ApiResponse<Void> response) {
    // The dialog closes on both outcomes, so a failed create leaves the form usable.
    activity.progressDialog.dismiss();
    if (response.hasError()) {
      // Only API errors give a toast; other errors just close the dialog.
      if (response.isApiError()) {
        activity.showToast(response.getErrorMessage());
      }
    } else {
      activity.showToast("发布成功");
      activity.setResult(Activity.RESULT_OK);
      activity.finish();
    }
  }
}
