package com.sydenia.warmup.ui.activity.learn;

import android.view.View;

/**
 * The top-bar save button of the edit screen.
 */
class UserLearnEditSubmitClickListener implements View.OnClickListener {
  final UserLearnedEditActivity activity;

  UserLearnEditSubmitClickListener(UserLearnedEditActivity activity) {
    this.activity = activity;
  }

  @Override
  public void onClick(View v) {
    // Saving is left entirely to the activity's saveLearned.
    activity.saveLearned();
  }
}
