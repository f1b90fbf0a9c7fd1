/*
 * Forwards every click on the view it is attached to into the identification activity's chat
 * navigation, whichever view was clicked.
 */
package com.sydenia.warmup.ui.activity.user.teacher;

import android.view.View;

class ChatClickListener implements View.OnClickListener {
  final TeacherIdentificationActivity activity;

  ChatClickListener(TeacherIdentificationActivity activity) {
    this.activity = activity;
  }

  @Override
  public void onClick(View v) {
    activity.toChatPage();
  }
}
