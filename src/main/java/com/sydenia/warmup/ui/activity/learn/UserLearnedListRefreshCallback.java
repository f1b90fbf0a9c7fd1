package com.sydenia.warmup.ui.activity.learn;

import com.sydenia.warmup.model.learned.LearnedListModel;
import com.sydenia.warmup.model.pojo.learned.Learned;
import com.sydenia.warmup.net.ApiResponse;
import com.sydenia.warmup.net.ResponseCallback;

import java.util.List;

/**
 * Handles a reload: it replaces the rows, resets paging to defaultState and shows the empty view
 * when the user has no articles.
 */
class UserLearnedListRefreshCallback implements ResponseCallback<LearnedListModel> {
  final UserLearnedListActivity activity;

  UserLearnedListRefreshCallback(UserLearnedListActivity activity) {
    this.activity = activity;
  }

  @Override
  public void onResponse(ApiResponse<LearnedListModel> response) {
    if (response.hasError()) {
      // On a failed reload, the rows already shown stay as they were.
      activity.listView.onRefreshCancel();
      if (response.isApiError()) {
        activity.showToast(response.getErrorMessage());
      }
    } else {
      List<Learned> learned = response.getData() == null ? null : response.getData().getLearned();
      // Paging restarts, so the next load-more asks for the page after defaultState.
      activity.defaultIndex = activity.defaultState;
      // An empty or missing list shows the empty view instead of rows.
      if (learned == null || learned.isEmpty()) {
        activity.pageHelper.showEmptyDefault();
      } else {
        activity.listAdapter.setArticles(learned);
        activity.pageHelper.showContent();
      }
      // A page shorter than the 10 asked for means there is nothing more to load.
      activity.listView.setNoMore(learned == null || learned.size() < 10);
      activity.listView.onRefreshComplete();
    }
  }
}
