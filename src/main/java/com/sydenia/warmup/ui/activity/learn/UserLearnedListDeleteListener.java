package com.sydenia.warmup.ui.activity.learn;

import com.sydenia.warmup.ui.classlist.ArticleSelectListener;

/**
 * Handles a tapped article row: the list screen opens it, editable when the list is the viewer's
 * own, and refreshes when the detail screen returns OK.
 */
class UserLearnedListDeleteListener implements ArticleSelectListener {
  final UserLearnedListActivity activity;

  UserLearnedListDeleteListener(UserLearnedListActivity activity) {
    this.activity = activity;
  }

  @Override
  public void onArticleSelected(long id, String userName) {
    // The id alone picks the article the list screen opens.
    activity.openLearned(id);
  }
}
