/*
 * Handles the first-page response for teacher recommends. Errors show the retry error state, plus
 * a toast when it is an API error. Success replaces the adapter items, shows content, resets
 * defaultIndex to defaultState and turns paging off when fewer than 10 items come back.
 */
package com.sydenia.warmup.ui.activity.search.subject;

import com.sydenia.warmup.model.subject.SubjectTeacherRecommend;
import com.sydenia.warmup.net.ApiResponse;
import com.sydenia.warmup.net.ResponseCallback;

import java.util.List;

class TeacherFirstPageCallback implements ResponseCallback<List<SubjectTeacherRecommend>> {
    final SubjectActivity activity;

    TeacherFirstPageCallback(SubjectActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onResponse(ApiResponse<List<SubjectTeacherRecommend>> response) {
        if (response.hasError()) {
            if (response.isApiError()) {
                activity.showToast(response.getErrorMessage());
            }
            activity.loadingView.showError("加载失败，点击重试");
        } else {
            List<SubjectTeacherRecommend> list = response.getData();
            activity.pagerAdapter.setItems(list);
            activity.loadingView.showContent();
            activity.defaultIndex = activity.defaultState;
            if (list != null && list.size() < 10) {
                activity.pagerAdapter.setHasMore(false);
            }
            // Because this runs after showContent, a null or empty list switches the loading view
            // to an error state again. For example, 9 items stay shown but paging stops.
            if (list == null || list.size() <= 0) {
                activity.loadingView.showError("暂时没有数据");
            }
        }
    }
}
