/*
 * Forwards a click on the detail screen's edit button to LearnDetailActivity.openEdit.
 */
package com.sydenia.warmup.ui.activity.learn;

import android.view.View;

class EditClickListener implements View.OnClickListener {
  final LearnDetailActivity activity;

  EditClickListener(LearnDetailActivity activity) {
    this.activity = activity;
  }

  @Override
  public void onClick(View v) {
    activity.openEdit();
  }
}
