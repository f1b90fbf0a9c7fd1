/*
 * Applies a first-page response. It resets pageIndex to firstPage, binds the header and replaces
 * the adapter's items instead of appending them. On failure it cancels the refresh state and shows
 * the message for API errors.
 */
package com.sydenia.warmup.ui.activity.search.subject;

import com.sydenia.warmup.model.subject.SubjectClassesRecommend;
import com.sydenia.warmup.net.ApiResponse;
import com.sydenia.warmup.net.ResponseCallback;

class SubjectClassesRefreshCallback implements ResponseCallback<SubjectClassesRecommend> {

    final SubjectClassesFragment owner;
    final boolean reset;

    SubjectClassesRefreshCallback(SubjectClassesFragment fragment, boolean reset) {
        owner = fragment;
        this.reset = reset;
    }

    @Override
    public void onResponse(ApiResponse<SubjectClassesRecommend> response) {
        if (response.hasError()) {
            owner.classesList.onRefreshCancel();
            if (response.isApiError()) {
                owner.showToast(response.getErrorMessage());
            }
        } else {
            owner.pageIndex = owner.firstPage;
            owner.recommend = response.getData();
            owner.classes = owner.recommend.getClasses();

            // Unlike the page callback, this can also clear no-more when a full page comes back.
            owner.classesList.setNoMore(owner.classes.size() < owner.pageSize);
            owner.bindHeader();

            owner.adapter.setClasses(owner.classes);
            // Only a pull-to-refresh has a header to close; the initial load passes reset false.
            if (reset) {
                owner.classesList.onRefreshComplete();
            }
        }
    }
}
