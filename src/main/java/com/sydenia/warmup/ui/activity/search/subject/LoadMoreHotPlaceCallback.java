/*
 * Handles the reply for one further page of the hot-place class list. On error it stops the list's
 * refresh indicator and shows any API message. On success it stores the response and its classes
 * on the fragment, flags the end of the list when the page is short, appends a non-empty page and
 * records its number, then ends the refresh.
 */
package com.sydenia.warmup.ui.activity.search.subject;

import com.sydenia.warmup.model.subject.SubjectHotPlaceRecommend;
import com.sydenia.warmup.net.ApiResponse;
import com.sydenia.warmup.net.ResponseCallback;

class LoadMoreHotPlaceCallback implements ResponseCallback<SubjectHotPlaceRecommend> {
    final SubjectHotPlaceFragment fragment;
    final int page;
    LoadMoreHotPlaceCallback(SubjectHotPlaceFragment fragment, int page) {
        this.fragment = fragment;
        this.page = page;
    }

    @Override
    public void onResponse(ApiResponse<SubjectHotPlaceRecommend> response) {
        if (response.hasError()) {
            fragment.classesList.onRefreshCancel();
            if (response.isApiError()) {
                fragment.showToast(response.getErrorMessage());
            }
        } else {
            fragment.recommend = response.getData();

            fragment.classes = fragment.recommend.getClasses();
            // A page shorter than pageSize marks the end. For example, with a pageSize of 10 and 4
            // classes returned, no further loads are offered and a "no more" toast appears.
            if (fragment.classes.size() < fragment.pageSize) {
                fragment.classesList.setNoMore(true);
                fragment.showToast("没有更多了");
            }
            // bind data to list
            if (!fragment.classes.isEmpty()) {
                // pageIndex advances only when classes arrived. An empty page leaves it at the
                // last page that had data.
                fragment.pageIndex = page;
                fragment.adapter.addClasses(fragment.classes);
            }
            fragment.classesList.onRefreshComplete();
        }
    }
}
