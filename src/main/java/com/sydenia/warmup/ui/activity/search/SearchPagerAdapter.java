/*
 * Supplies the three search pages, titled from the titles array. It records each page fragment by
 * tab index so SearchFragment can route a search to the current tab.
 */
package com.sydenia.warmup.ui.activity.search;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.util.SparseArray;

class SearchPagerAdapter extends android.support.v4.app.FragmentPagerAdapter {
  String[] titles = new String[] {"课程", "用户", "心得"};
  private SparseArray<SearchHistoryFragment> fragments;
  final SearchFragment parentFragment;

  public SearchPagerAdapter(SearchFragment parentFragment, FragmentManager fm) {
    super(fm);
    fragments = new SparseArray<SearchHistoryFragment>();
    this.parentFragment = parentFragment;
  }

  /**
   * Creates a new page on each call and stores it at its index, replacing any earlier entry for
   * that index.
   */
  @Override
  public Fragment getItem(int index) {
    SearchHistoryFragment fragment = SearchHistoryFragment.newInstance(
        index,
        new SearchPageCallbackAdapter(this)
    );
    fragments.put(index, fragment);
    return fragment;
  }

  @Override
  public int getCount() {
    return titles.length;
  }

  @Override
  public CharSequence getPageTitle(int position) {
    return titles[position];
  }

  public SparseArray<SearchHistoryFragment> getFragments() {
    return fragments;
  }
}
