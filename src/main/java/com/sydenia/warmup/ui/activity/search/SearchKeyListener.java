/*
 * Starts a search on the Enter key's down event only and consumes it; the up event and every other
 * key fall through to the EditText.
 */
package com.sydenia.warmup.ui.activity.search;

import android.view.KeyEvent;
import android.view.View;

class SearchKeyListener implements View.OnKeyListener {
  final SearchFragment fragment;

  SearchKeyListener(SearchFragment fragment) {
    this.fragment = fragment;
  }

  @Override
  public boolean onKey(View view, int i, KeyEvent event) {
    if (KeyEvent.KEYCODE_ENTER == i && event.getAction() == KeyEvent.ACTION_DOWN) {
      fragment.doSearch(fragment.searchInput.getText().toString());
      return true;
    }
    return false;
  }
}
