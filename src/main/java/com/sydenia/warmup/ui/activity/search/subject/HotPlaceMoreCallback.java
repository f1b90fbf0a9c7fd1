/*
 * Handles a next-page response for hot-place recommends. Errors show the retry error state and
 * toast any API message. On success the content is shown, a short page stops further paging and
 * returned items are appended.
 */
package com.sydenia.warmup.ui.activity.search.subject;

import com.sydenia.warmup.model.subject.SubjectHotPlaceRecommend;
import com.sydenia.warmup.net.ApiResponse;
import com.sydenia.warmup.net.ResponseCallback;

import java.util.List;

class HotPlaceMoreCallback implements ResponseCallback<List<SubjectHotPlaceRecommend>> {
    final SubjectActivity activity;
    /**
     * The requested page number. It becomes defaultIndex only when this page actually returned
     * items.
     */
    final int page;

    HotPlaceMoreCallback(SubjectActivity activity, int page) {
        this.activity = activity;
        this.page = page;
    }

    @Override
    public void onResponse(ApiResponse<List<SubjectHotPlaceRecommend>> response) {
        if (response.hasError()) {
            if (response.isApiError()) {
                activity.showToast(response.getErrorMessage());
            }
            activity.loadingView.showError("加载失败，点击重试");
        } else {
            activity.loadingView.showContent();
            List<SubjectHotPlaceRecommend> list = response.getData();
            // A null list counts as empty. Under 10 items means no more pages.
            if (list == null || list.size() < 10) {
                activity.showToast("没有更多了");
                activity.pagerAdapter.setHasMore(false);
            }
            // With 6 items, paging ends and the items are still appended. With 0 items, paging
            // ends, nothing is appended and defaultIndex keeps its old value.
            if (list != null && !list.isEmpty()) {
                activity.pagerAdapter.appendItems(list);
                activity.defaultIndex = page;
            }
        }
    }
}
