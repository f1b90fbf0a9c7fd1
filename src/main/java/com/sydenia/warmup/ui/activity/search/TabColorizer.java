/*
 * Gives the search tabs their colors: every tab uses the button_blue indicator and the divider
 * color, whatever position is asked for.
 */
package com.sydenia.warmup.ui.activity.search;

import com.sydenia.warmup.R;
import com.sydenia.warmup.ui.widget.ColorProvider;

class TabColorizer implements ColorProvider {
  final SearchFragment fragment;

  TabColorizer(SearchFragment fragment) {
    this.fragment = fragment;
  }

  @Override
  public int getIndicatorColor(int position) {
    return fragment.getResources().getColor(R.color.button_blue);
  }

  @Override
  public int getDividerColor(int position) {
    return fragment.getResources().getColor(R.color.divider);
  }
}
