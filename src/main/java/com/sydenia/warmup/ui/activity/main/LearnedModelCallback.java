/*
 * Applies a first-page response to LearnedFragment: it replaces the banner, article list and
 * avatar row, then resets paging and ends the refresh indicator. On failure the indicator is
 * cancelled and only API errors are shown.
 */
package com.sydenia.warmup.ui.activity.main;

import android.view.View;

import com.sydenia.warmup.model.learned.ClassesLearnedModel;
import com.sydenia.warmup.net.ApiResponse;
import com.sydenia.warmup.net.ResponseCallback;

class LearnedModelCallback implements ResponseCallback<ClassesLearnedModel> {
    final LearnedFragment fragment;

    LearnedModelCallback(LearnedFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onResponse(ApiResponse<ClassesLearnedModel> response) {
        if (response.hasError()) {
            fragment.refreshList.onRefreshCancel();
            if (response.isApiError()) {
                fragment.showToast(response.getErrorMessage());
            }
        } else {
            fragment.learnedModel = response.getData();
            if (fragment.learnedModel != null) {
                fragment.showHead(fragment.learnedModel.getHead());
                fragment.learnedAdapter.setArticles(fragment.learnedModel.getLearned());
                // A fresh adapter is made on each refresh; its UserItemListener reaches the
                // fragment through this callback.
                fragment.userAdapter = new AccountListAdapter(new UserItemListener(this));
                fragment.userList.setAdapter(fragment.userAdapter);

                if (fragment.learnedModel.getUsers() != null && fragment.learnedModel.getUsers()
                        .size() > 0) {
                    fragment.userList.setVisibility(View.VISIBLE);
                } else {
                    fragment.userList.setVisibility(View.GONE);
                }

                fragment.userAdapter.setAccounts(fragment.learnedModel.getUsers());

            }
            // Paging restarts here, so the next load-more asks for firstPage + 1.
            fragment.pageIndex = fragment.firstPage;
            // No more pages when the model is null or the first page is short: with pageSize 10
            // and 7 articles, the footer stops loading.
            fragment.refreshList.setNoMore(fragment.learnedModel == null
                    || fragment.learnedModel.getLearned().size() < fragment.pageSize);
            fragment.refreshList.onRefreshComplete();
        }
    }
}
