/*
 * Empties the search box; SearchTextWatcher then hides the clear button and relabels the search
 * button.
 */
package com.sydenia.warmup.ui.activity.search;

import android.view.View;

class ClearButtonListener implements View.OnClickListener {
  final SearchFragment fragment;

  ClearButtonListener(SearchFragment fragment) {
    this.fragment = fragment;
  }

  @Override
  public void onClick(View v) {
    fragment.searchInput.setText("");
  }
}
