/*
 * Click handler that starts a web page activity from the identification screen. It builds the
 * intent through ActivityIntents with two null arguments and the default avatar value from
 * AvatarHelper.
 */
package com.sydenia.warmup.ui.activity.user.teacher;

import android.view.View;

import com.sydenia.warmup.ActivityIntents;
import com.sydenia.warmup.AvatarHelper;

class IdentificationIntentClickListener implements View.OnClickListener {
  final TeacherIdentificationActivity activity;

  IdentificationIntentClickListener(TeacherIdentificationActivity activity) {
    this.activity = activity;
  }

  @Override
  public void onClick(View v) {
    activity.startActivity(ActivityIntents.getWebIntent(activity, null, null, AvatarHelper.defaultAvatar()));
  }
}
