package com.sydenia.warmup.ui.activity.learn;

import com.sydenia.warmup.shared.UploadListener;

/**
 * Follows the cover upload of a new article; the stored key becomes coverUrl and the article is
 * then submitted.
 */
class UserLearnEditUploadCallback implements UploadListener {
  final UserLearnEditActivity activity;

  UserLearnEditUploadCallback(UserLearnEditActivity activity) {
    this.activity = activity;
  }

  @Override
  public void onFailure() {
    // The dialog stays up through upload and submit; here it closes only on failure.
    activity.progressDialog.dismiss();
    activity.showToast("封面图片上传失败");
  }

  @Override
  public void onSuccess(String key) {
    // Must be set before submit, so the new article carries the uploaded cover.
    activity.coverUrl = key;
    activity.submit();
  }

  @Override
  public void onProgress(int percent) {
    // %% prints a literal percent sign: 40 gives 提交中40%.
    activity.progressDialog.setMessage(String.format("提交中%s%%", percent));
  }
}
