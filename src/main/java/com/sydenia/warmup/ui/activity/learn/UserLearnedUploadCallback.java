package com.sydenia.warmup.ui.activity.learn;

import com.sydenia.warmup.shared.UploadListener;

/**
 * Follows the cover upload of an edited article; the stored key becomes coverPath and the changes
 * are then saved.
 */
class UserLearnedUploadCallback implements UploadListener {
  /**
   * The activity's progress dialog and fields are driven directly from here.
   */
  final UserLearnedEditActivity activity;

  UserLearnedUploadCallback(UserLearnedEditActivity activity) {
    this.activity = activity;
  }

  @Override
  public void onFailure() {
    // Only failure dismisses the dialog; on success it stays up while saveChanges runs.
    activity.progressDialog.dismiss();
    activity.showToast("封面图片上传失败");
  }

  @Override
  public void onSuccess(String key) {
    activity.coverPath = key;
    activity.saveChanges();
  }

  @Override
  public void onProgress(int percent) {
    // %% prints a literal percent sign: 42 shows as 提交中42%.
    activity.progressDialog.setMessage(String.format("提交中%s%%", percent));
  }
}
