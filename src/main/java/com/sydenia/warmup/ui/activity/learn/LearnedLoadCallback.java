/*
 * Handles the result of loading a note: on failure it shows the API's message when there is one
 * and switches to the retryable error state; on success it stores the note and its author, then
 * hands the note to showLearned.
 */
package com.sydenia.warmup.ui.activity.learn;

import com.sydenia.warmup.model.learned.UserLearned;
import com.sydenia.warmup.net.ApiResponse;
import com.sydenia.warmup.net.ResponseCallback;

class LearnedLoadCallback implements ResponseCallback<UserLearned> {
  final LearnDetailActivity activity;

  LearnedLoadCallback(LearnDetailActivity activity) {
    this.activity = activity;
  }

  @Override
  public void onResponse(ApiResponse<UserLearned> response) {
    if (response.hasError()) {
      if (response.isApiError()) {
        activity.showToast(response.getErrorMessage());
      }
      activity.pageHelper.showErrorDefault();
    } else {
      activity.learned = response.getData();
      activity.author = activity.learned.getUser();
      activity.showLearned(activity.learned);
    }
  }
}
