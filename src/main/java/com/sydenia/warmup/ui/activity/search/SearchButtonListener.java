/*
 * Top-bar button action: with text entered it searches for that text, and with an empty box it
 * navigates back.
 */
package com.sydenia.warmup.ui.activity.search;

import android.view.View;

class SearchButtonListener implements View.OnClickListener {
  final SearchFragment fragment;

  SearchButtonListener(SearchFragment fragment) {
    this.fragment = fragment;
  }

  @Override
  public void onClick(View v) {
    if (fragment.searching) {
      fragment.doSearch(fragment.searchInput.getText().toString());
    } else {
      fragment.goBack();
    }
  }
}
