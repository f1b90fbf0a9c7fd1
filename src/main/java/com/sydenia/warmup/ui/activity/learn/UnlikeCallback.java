/*
 * Mirror of the like path for removing a like: success clears the button's selected state and the
 * note's like flag and sets RESULT_OK so a calling list refreshes; the Boolean payload is not
 * read.
 */
package com.sydenia.warmup.ui.activity.learn;

import android.app.Activity;

import com.sydenia.warmup.net.ApiResponse;
import com.sydenia.warmup.net.ResponseCallback;

class UnlikeCallback implements ResponseCallback<Boolean> {
  final LearnDetailActivity activity;

  UnlikeCallback(LearnDetailActivity activity) {
    this.activity = activity;
  }

  @Override
  public void onResponse(ApiResponse<Boolean> response) {
        if(response.hasError()) {
          activity.showToast(response.getErrorMessage());
          if(response.isApiError()) {
            activity.showToast(response.getErrorMessage());
          }
        } else {
          activity.showToast("取消成功");
          activity.likeView.setSelected(false);
          activity.learned.setIs_like(false);
          activity.setResult(Activity.RESULT_OK);
        }
  }
}
