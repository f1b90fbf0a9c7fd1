package com.sydenia.warmup.ui.activity.learn;

import com.sydenia.warmup.model.learned.UserLearned;
import com.sydenia.warmup.net.ApiResponse;
import com.sydenia.warmup.net.ResponseCallback;

/**
 * Fills the edit form with the article loaded from the server.
 */
class UserLearnedLoadCallback implements ResponseCallback<UserLearned> {
  final UserLearnedEditActivity activity;

  UserLearnedLoadCallback(UserLearnedEditActivity activity) {
    this.activity = activity;
  }

  @Override
  public void onResponse(ApiResponse<UserLearned> response) {
    if (response.hasError()) {
      // Other errors show nothing, and learned keeps its previous value.
      if (response.isApiError()) {
        activity.showToast(response.getErrorMessage());
      }
    } else {
      // saveChanges reads learned, so it is kept before the form is filled.
      activity.learned = response.getData();
      activity.showLearned(activity.learned);
    }
  }
}
