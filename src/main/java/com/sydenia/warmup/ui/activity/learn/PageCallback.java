package com.sydenia.warmup.ui.activity.learn;

import com.sydenia.warmup.ui.web.OnWebLoadListener;

class PageCallback implements OnWebLoadListener {
  final LearnDetailActivity activity;

  PageCallback(LearnDetailActivity activity) {
    this.activity = activity;
  }

  @Override
  public void onFinished() {
      // Once the web content has loaded, the page leaves its loading state.
      activity.pageHelper.showContent();
  }
}
