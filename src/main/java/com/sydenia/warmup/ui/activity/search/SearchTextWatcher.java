/*
 * Keeps the top bar in step with the search box. Non-empty text sets searching, labels the button
 * 搜索 ("search") and shows the clear button. Empty text clears searching, labels the button 取消
 * ("cancel") and hides the clear button.
 */
package com.sydenia.warmup.ui.activity.search;

import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;

class SearchTextWatcher implements TextWatcher {
  final SearchFragment fragment;

  SearchTextWatcher(SearchFragment fragment) {
    this.fragment = fragment;
  }

  @Override
  public void afterTextChanged(Editable editable) {
    if (editable.length() > 0) {
      fragment.searching = true;
      fragment.searchButton.setText("搜索");
      fragment.clearButton.setVisibility(View.VISIBLE);
    } else {
      fragment.searching = false;
      fragment.searchButton.setText("取消");
      fragment.clearButton.setVisibility(View.GONE);
    }
  }

  @Override
  public void beforeTextChanged(CharSequence charSequence, int i, int i2,
      int i3) {

  }

  @Override
  public void onTextChanged(CharSequence charSequence, int i, int i2, int i3) {

  }
}
