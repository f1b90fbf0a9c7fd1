/*
 * Handles the first-page response for hot-place recommends. Errors show the retry error state,
 * with a toast for API errors. Success replaces the adapter items, shows content, resets
 * defaultIndex to defaultState and ends paging when fewer than 10 items arrive.
 */
package com.sydenia.warmup.ui.activity.search.subject;

import com.sydenia.warmup.model.subject.SubjectHotPlaceRecommend;
import com.sydenia.warmup.net.ApiResponse;
import com.sydenia.warmup.net.ResponseCallback;

import java.util.List;

class HotPlaceFirstPageCallback implements ResponseCallback<List<SubjectHotPlaceRecommend>> {
    final SubjectActivity activity;

    HotPlaceFirstPageCallback(SubjectActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onResponse(ApiResponse<List<SubjectHotPlaceRecommend>> response) {
        if (response.hasError()) {
            if (response.isApiError()) {
                activity.showToast(response.getErrorMessage());
            }
            activity.loadingView.showError("加载失败，点击重试");
        } else {
            List<SubjectHotPlaceRecommend> list = response.getData();
            activity.pagerAdapter.setItems(list);
            activity.loadingView.showContent();
            activity.defaultIndex = activity.defaultState;
            if (list != null && list.size() < 10) {
                activity.pagerAdapter.setHasMore(false);
            }
            // Checked after showContent, so a null or empty list puts the loading view back into
            // an error state. For example, 4 items stay visible with paging off.
            if (list == null || list.size() <= 0) {
                activity.loadingView.showError("暂时没有数据");
            }
        }
    }
}
