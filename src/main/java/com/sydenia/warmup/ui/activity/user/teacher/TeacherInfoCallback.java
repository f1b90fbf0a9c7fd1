/*
 * Response handler for the teacher information request. On success it hands the payload to the
 * identification activity for display. On failure it shows a toast only for API errors, so other
 * failures end without any message.
 */
package com.sydenia.warmup.ui.activity.user.teacher;

import com.sydenia.warmup.model.user.TeacherInformation;
import com.sydenia.warmup.net.ApiResponse;
import com.sydenia.warmup.net.ResponseCallback;

class TeacherInfoCallback implements ResponseCallback<TeacherInformation> {
  final TeacherIdentificationActivity activity;

  TeacherInfoCallback(TeacherIdentificationActivity activity) {
    this.activity = activity;
  }

  @Override
  public void onResponse(ApiResponse<TeacherInformation> response) {
    if (response.hasError()) {
      if (response.isApiError()) {
        activity.showToast(response.getErrorMessage());
      }
    } else {
      TeacherInformation info = response.getData();
      activity.showInformation(info);
    }
  }
}
