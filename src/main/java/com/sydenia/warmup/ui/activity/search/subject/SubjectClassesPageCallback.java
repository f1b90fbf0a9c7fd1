/*
 * Applies one load-more page. On failure it cancels the footer's loading state and, for API
 * errors, shows the message.
 */
package com.sydenia.warmup.ui.activity.search.subject;

import com.sydenia.warmup.model.subject.SubjectClassesRecommend;
import com.sydenia.warmup.net.ApiResponse;
import com.sydenia.warmup.net.ResponseCallback;

class SubjectClassesPageCallback implements ResponseCallback<SubjectClassesRecommend> {
    final SubjectClassesFragment owner;
    final int page;

    SubjectClassesPageCallback(SubjectClassesFragment fragment, int page) {
        owner = fragment;
        this.page = page;
    }

    @Override
    public void onResponse(ApiResponse<SubjectClassesRecommend> response) {
        if (response.hasError()) {
            owner.classesList.onRefreshCancel();
            if (response.isApiError()) {
                owner.showToast(response.getErrorMessage());
            }
        } else {
            owner.recommend = response.getData();
            owner.classes = owner.recommend.getClasses();

            // A short page means the end of the list. With a pageSize of 20, a page of 7 sets
            // no-more and shows a fixed toast, and its 7 items are still appended below.
            if (owner.classes.size() < owner.pageSize) {
                owner.classesList.setNoMore(true);
                owner.showToast("\u6ca1\u6709\u66f4\u591a\u4e86");
            }

            // An empty page leaves pageIndex unchanged, so the next load-more asks for the same
            // page number again.
            if (!owner.classes.isEmpty()) {
                owner.pageIndex = page;
                owner.adapter.addClasses(owner.classes);
            }

            // Ends the loading state only on success; the error branch uses onRefreshCancel
            // instead.
            owner.classesList.onRefreshComplete();
        }
    }
}
