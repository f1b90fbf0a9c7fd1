/*
 * Handles the reply to the teacher detail request. On success it stores the response on the
 * fragment and shows it. On failure, only API errors show their message, and the buttons stay
 * disabled.
 */
package com.sydenia.warmup.ui.activity.search.subject;

import com.sydenia.warmup.model.subject.SubjectTeacherRecommend;
import com.sydenia.warmup.net.ApiResponse;
import com.sydenia.warmup.net.ResponseCallback;

class TeacherLoadCallback implements ResponseCallback<SubjectTeacherRecommend> {

    final SubjectTeacherFragment fragment;

    TeacherLoadCallback(SubjectTeacherFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onResponse(ApiResponse<SubjectTeacherRecommend> response) {
        if (response.hasError()) {
            if (response.isApiError()) {
                fragment.showToast(response.getErrorMessage());
            }
        } else {
            fragment.recommend = response.getData();
            // The like button's state is set before showTeacher, so the first tap already picks
            // like or unlike correctly.
            fragment.likeLayout.setSelected(fragment.recommend.getIs_like());
            fragment.showTeacher();
        }
    }
}
