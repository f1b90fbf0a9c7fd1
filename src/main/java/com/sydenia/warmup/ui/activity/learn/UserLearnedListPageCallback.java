/*
 * Finishes one load-more request for the page number it was built with. On error only the loading
 * state is cancelled and defaultIndex stays as it was, so the next load-more asks for the same
 * page again; API errors also show their message.
 */
package com.sydenia.warmup.ui.activity.learn;

import com.sydenia.warmup.model.learned.LearnedListModel;
import com.sydenia.warmup.model.pojo.learned.Learned;
import com.sydenia.warmup.net.ApiResponse;
import com.sydenia.warmup.net.ResponseCallback;

import java.util.List;

/**
 * Handles a load-more result: it appends the page and records its number only on success.
 */
class UserLearnedListPageCallback implements ResponseCallback<LearnedListModel> {
  final UserLearnedListActivity activity;
  final int page;

  UserLearnedListPageCallback(UserLearnedListActivity activity, int page) {
    this.activity = activity;
    this.page = page;
  }

  @Override
  public void onResponse(ApiResponse<LearnedListModel> response) {
    if (response.hasError()) {
      activity.listView.onRefreshCancel();
      if (response.isApiError()) {
        activity.showToast(response.getErrorMessage());
      }
    } else {
      List<Learned> learned = response.getData() == null ? null : response.getData().getLearned();
      // A missing list or one shorter than 10, say 7 rows, ends paging, yet those rows are still
      // appended and the page still counts as loaded.
      if (learned == null || learned.size() < 10) {
        activity.listView.setNoMore(true);
        activity.showToast("没有更多了");
      }
      if (learned != null) {
        activity.listAdapter.addArticles(learned);
      }
      activity.defaultIndex = page;
      activity.listView.onRefreshComplete();
    }
  }
}
