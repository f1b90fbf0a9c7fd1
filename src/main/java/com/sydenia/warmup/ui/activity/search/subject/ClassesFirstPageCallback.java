/*
 * Handles the first-page response for classes recommends. Any error shows the retry error state in
 * the loading view, and API errors also toast their message. On success it replaces the adapter
 * items, resets defaultIndex to defaultState and turns paging off when fewer than 10 items came
 * back.
 */
package com.sydenia.warmup.ui.activity.search.subject;

import com.sydenia.warmup.model.subject.SubjectClassesRecommend;
import com.sydenia.warmup.net.ApiResponse;
import com.sydenia.warmup.net.ResponseCallback;

import java.util.List;

class ClassesFirstPageCallback implements ResponseCallback<List<SubjectClassesRecommend>> {
    final SubjectActivity activity;

    ClassesFirstPageCallback(SubjectActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onResponse(ApiResponse<List<SubjectClassesRecommend>> response) {
        if (response.hasError()) {
            if (response.isApiError()) {
                activity.showToast(response.getErrorMessage());
            }
            activity.loadingView.showError("加载失败，点击重试");
        } else {
            List<SubjectClassesRecommend> list = response.getData();
            activity.pagerAdapter.setItems(list);
            activity.loadingView.showContent();
            activity.defaultIndex = activity.defaultState;
            if (list != null && list.size() < 10) {
                activity.pagerAdapter.setHasMore(false);
            }
            // This check runs after showContent, so a null or empty result switches the loading
            // view back to an error state. A list of 3 items keeps the content shown but ends
            // paging.
            if (list == null || list.size() <= 0) {
                activity.loadingView.showError("暂时没有数据");
            }
        }
    }
}
