/*
 * Handles a next-page response for classes recommends. Errors show the retry error state, plus a
 * toast for API errors. On success the content is shown, a short page ends paging and any items
 * returned are appended.
 */
package com.sydenia.warmup.ui.activity.search.subject;

import com.sydenia.warmup.model.subject.SubjectClassesRecommend;
import com.sydenia.warmup.net.ApiResponse;
import com.sydenia.warmup.net.ResponseCallback;

import java.util.List;

class ClassesMoreCallback implements ResponseCallback<List<SubjectClassesRecommend>> {
    final SubjectActivity activity;
    /**
     * Page number this request asked for. It is copied into defaultIndex only when the page
     * brought items.
     */
    final int page;

    ClassesMoreCallback(SubjectActivity activity, int page) {
        this.activity = activity;
        this.page = page;
    }

    @Override
    public void onResponse(ApiResponse<List<SubjectClassesRecommend>> response) {
        if (response.hasError()) {
            if (response.isApiError()) {
                activity.showToast(response.getErrorMessage());
            }
            activity.loadingView.showError("加载失败，点击重试");
        } else {
            activity.loadingView.showContent();
            List<SubjectClassesRecommend> list = response.getData();
            // A null list or a short page, under 10 items, ends paging.
            if (list == null || list.size() < 10) {
                activity.showToast("没有更多了");
                activity.pagerAdapter.setHasMore(false);
            }
            // A page of 7 items ends paging and is still appended. A page of 0 items only ends
            // paging, adds nothing and leaves defaultIndex unchanged.
            if (list != null && !list.isEmpty()) {
                activity.pagerAdapter.appendItems(list);
                activity.defaultIndex = page;
            }
        }
    }
}
