/*
 * Handles a next-page response for teacher recommends. Errors show the retry error state and toast
 * an API message. On success the content is shown, a short page ends paging and non-empty results
 * are appended.
 */
package com.sydenia.warmup.ui.activity.search.subject;

import com.sydenia.warmup.model.subject.SubjectTeacherRecommend;
import com.sydenia.warmup.net.ApiResponse;
import com.sydenia.warmup.net.ResponseCallback;

import java.util.List;

class TeacherMoreCallback implements ResponseCallback<List<SubjectTeacherRecommend>> {
    final SubjectActivity activity;
    /**
     * Page number requested. It is stored in defaultIndex only when the response held at least one
     * item.
     */
    final int page;

    TeacherMoreCallback(SubjectActivity activity, int page) {
        this.activity = activity;
        this.page = page;
    }

    @Override
    public void onResponse(ApiResponse<List<SubjectTeacherRecommend>> response) {
        if (response.hasError()) {
            if (response.isApiError()) {
                activity.showToast(response.getErrorMessage());
            }
            activity.loadingView.showError("加载失败，点击重试");
        } else {
            activity.loadingView.showContent();
            List<SubjectTeacherRecommend> list = response.getData();
            // A null list or fewer than 10 items ends paging and shows a toast.
            if (list == null || list.size() < 10) {
                activity.showToast("没有更多了");
                activity.pagerAdapter.setHasMore(false);
            }
            // A page of 3 items ends paging and is appended. A page of 0 items only ends paging
            // and leaves defaultIndex as it was.
            if (list != null && !list.isEmpty()) {
                activity.pagerAdapter.appendItems(list);
                activity.defaultIndex = page;
            }
        }
    }
}
