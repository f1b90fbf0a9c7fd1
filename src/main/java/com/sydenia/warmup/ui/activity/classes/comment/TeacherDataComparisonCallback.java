/*
 * Delivers teacher comparison data to its activity: success stores the model in comparison and
 * then calls bindData, so binding runs after the field is set; on failure only API errors show a
 * toast.
 */
package com.sydenia.warmup.ui.activity.classes.comment;

import com.sydenia.warmup.model.comment.TeacherDateComparisonModel;
import com.sydenia.warmup.net.ApiResponse;
import com.sydenia.warmup.net.ResponseCallback;

class TeacherDataComparisonCallback implements ResponseCallback<TeacherDateComparisonModel> {

    final TeacherDataComparisonActivity activity;

    TeacherDataComparisonCallback(TeacherDataComparisonActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onResponse(ApiResponse<TeacherDateComparisonModel> r) {
        if (r.hasError()) {
            if (r.isApiError()) {
                this.activity.showToast(r.getErrorMessage());
            }
        } else {
            this.activity.comparison = r.getData();
            this.activity.bindData();
        }
    }
}
