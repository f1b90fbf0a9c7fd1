/*
 * Listener passed to each search page, holding the pager adapter that created it.
 */
package com.sydenia.warmup.ui.activity.search;

class SearchPageCallbackAdapter implements SearchHistoryListener {
  final SearchPagerAdapter pagerAdapter;

  SearchPageCallbackAdapter(SearchPagerAdapter pagerAdapter) {
    this.pagerAdapter = pagerAdapter;
  }
}
