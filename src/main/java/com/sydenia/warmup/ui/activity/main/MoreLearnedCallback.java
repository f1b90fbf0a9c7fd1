/*
 * Appends one more page of learned articles to LearnedFragment's list, and advances pageIndex only
 * after a successful, non-null response.
 */
package com.sydenia.warmup.ui.activity.main;

import com.sydenia.warmup.model.learned.ClassesLearnedModel;
import com.sydenia.warmup.model.pojo.learned.Learned;
import com.sydenia.warmup.net.ApiResponse;
import com.sydenia.warmup.net.ResponseCallback;

import java.util.List;

class MoreLearnedCallback implements ResponseCallback<ClassesLearnedModel> {

    /**
     * The page this request asked for; it becomes the fragment's pageIndex on success.
     */
    final int page;
    final LearnedFragment fragment;

    MoreLearnedCallback(LearnedFragment fragment, int page) {
        this.fragment = fragment;
        this.page = page;
    }

    @Override
    public void onResponse(ApiResponse<ClassesLearnedModel> response) {
        if (response.hasError()) {
            // pageIndex is left unchanged on failure, so the next load-more asks for the same page
            // again: after page 2, a failed request for page 3 is retried as page 3.
            fragment.refreshList.onRefreshCancel();
            if (response.isApiError()) {
                fragment.showToast(response.getErrorMessage());
            }
        } else {
            ClassesLearnedModel model = response.getData();
            if (model != null) {
                List<Learned> learned = model.getLearned();
                // A page shorter than pageSize marks the end; its articles are still appended
                // below.
                if (learned.size() < fragment.pageSize) {
                    fragment.refreshList.setNoMore(true);
                    fragment.showToast("没有更多了");
                }
                // addArticles is called here, while the first load uses setArticles.
                fragment.learnedAdapter.addArticles(learned);
                fragment.pageIndex = this.page;
            }
            fragment.refreshList.onRefreshComplete();
        }

    }
}
