/*
 * Handles the like button: toggleLike runs only after checkLogin(true) passes.
 */
package com.sydenia.warmup.ui.activity.learn;

import android.view.View;

class LikeClickListener implements View.OnClickListener {
  final LearnDetailActivity activity;

  LikeClickListener(LearnDetailActivity activity) {
    this.activity = activity;
  }

  @Override
  public void onClick(View v) {
    if(activity.checkLogin(true)) {
      activity.toggleLike();
    }
  }
}
