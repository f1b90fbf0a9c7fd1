package com.sydenia.warmup.ui.activity.learn;

import android.content.Context;

import com.sydenia.warmup.R;
import com.sydenia.warmup.ui.classlist.LearnedArticleAdapter;

/**
 * Rows of one user's articles. A tapped row goes to the listener given by the list screen.
 */
class UserLearnedListAdapter extends LearnedArticleAdapter {
  final UserLearnedListActivity activity;

  UserLearnedListAdapter(Context context, UserLearnedListActivity activity,
      UserLearnedListDeleteListener listener) {
    super(context, listener);
    this.activity = activity;
  }

  /**
   * Every row uses the article row layout of the learned tab.
   */
  @Override
  public int getLayoutResId(int position) {
    // Every position returns the same layout, so the list has a single row type.
    return R.layout.article_list_item;
  }
}
