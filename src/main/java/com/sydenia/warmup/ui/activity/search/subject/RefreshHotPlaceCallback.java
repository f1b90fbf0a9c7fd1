/*
 * Handles the reply for the first page of the hot-place class list. On error it stops the refresh
 * indicator and shows any API message. On success it resets pageIndex to firstPage, stores the
 * response and its classes, sets the no-more flag, rebinds the header and replaces the list
 * contents.
 */
package com.sydenia.warmup.ui.activity.search.subject;

import com.sydenia.warmup.model.subject.SubjectHotPlaceRecommend;
import com.sydenia.warmup.net.ApiResponse;
import com.sydenia.warmup.net.ResponseCallback;

class RefreshHotPlaceCallback implements ResponseCallback<SubjectHotPlaceRecommend> {
    final SubjectHotPlaceFragment fragment;
    final boolean refresh;
    RefreshHotPlaceCallback(SubjectHotPlaceFragment fragment, boolean refresh) {
        this.fragment = fragment;
        this.refresh = refresh;
    }

    @Override
    public void onResponse(ApiResponse<SubjectHotPlaceRecommend> response) {
        if (response.hasError()) {
            fragment.classesList.onRefreshCancel();
            if (response.isApiError()) {
                fragment.showToast(response.getErrorMessage());
            }
        } else {
            fragment.pageIndex = fragment.firstPage;
            fragment.recommend = response.getData();

            fragment.classes = fragment.recommend.getClasses();
            // A first page shorter than pageSize means there is nothing further to load. For
            // example, 3 classes with a pageSize of 10 sets noMore to true.
            fragment.classesList.setNoMore(fragment.classes.size() < fragment.pageSize);
            fragment.bindHeader();

            fragment.adapter.setClasses(fragment.classes);
            // When refresh is false, the list's refresh indicator is left untouched.
            if (refresh) {
                fragment.classesList.onRefreshComplete();
            }
        }
    }
}
