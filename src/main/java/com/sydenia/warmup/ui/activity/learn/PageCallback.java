package com.sydenia.warmup.ui.activity.learn;

import com.sydenia.warmup.ui.web.WebFragmentListener;

class PageCallback implements WebFragmentListener {
  final LearnDetailActivity activity;

  PageCallback(LearnDetailActivity activity) {
    this.activity = activity;
  }

  @Override
  public void onLoading() {
      // While the web content loads, the page shows its loading state.
      activity.pageHelper.showLoading();
  }
}
