/*
 * Handles a like request: failures show the error message, and success marks the button and the
 * note as liked and sets RESULT_OK, which makes UserLearnedListActivity refresh its list on
 * return.
 */
package com.sydenia.warmup.ui.activity.learn;

import android.app.Activity;

import com.sydenia.warmup.net.ApiResponse;
import com.sydenia.warmup.net.ResponseCallback;

class LikeCallback implements ResponseCallback<Void> {
  final LearnDetailActivity activity;

  LikeCallback(LearnDetailActivity activity) {
    this.activity = activity;
  }

  @Override
  public void onResponse(ApiResponse<Void> response) {
        if(response.hasError()) {
          activity.showToast(response.getErrorMessage());
          if(response.isApiError()) {
            activity.showToast(response.getErrorMessage());
          }
        } else {
          activity.showToast("添加成功");
          activity.likeView.setSelected(true);
          activity.learned.setIs_like(true);
          activity.setResult(Activity.RESULT_OK);
        }
  }
}
