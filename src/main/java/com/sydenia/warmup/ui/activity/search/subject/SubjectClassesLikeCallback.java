/*
 * Handles a like request's result. On success it shows a fixed toast, marks the like layout
 * selected and records true as the activity result. On an API error it shows the server's message.
 * Other errors are silent, and the layout keeps its state.
 */
package com.sydenia.warmup.ui.activity.search.subject;

import com.sydenia.warmup.net.ApiResponse;
import com.sydenia.warmup.net.ResponseCallback;

class SubjectClassesLikeCallback implements ResponseCallback<Void> {

    final SubjectClassesFragment owner;

    SubjectClassesLikeCallback(SubjectClassesFragment fragment) {
        owner = fragment;
    }

    @Override
    public void onResponse(ApiResponse<Void> response) {
        if (response.hasError()) {
            if (response.isApiError()) {
                owner.showToast(response.getErrorMessage());
            }
        } else {
            owner.showToast("\u559c\u6b22\u6210\u529f");
            owner.likeLayout.setSelected(true);
            owner.finishWithLike(true);
        }
    }
}
