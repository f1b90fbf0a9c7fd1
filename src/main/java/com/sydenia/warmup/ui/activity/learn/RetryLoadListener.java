/*
 * Lets the error state's retry action reload the note through loadLearned.
 */
package com.sydenia.warmup.ui.activity.learn;

import com.sydenia.warmup.ui.RetryListener;

class RetryLoadListener implements RetryListener {
  final LearnDetailActivity activity;

  RetryLoadListener(LearnDetailActivity activity) {
    this.activity = activity;
  }

  @Override
  public void onRetry() {
    activity.loadLearned();
  }
}
