/*
 * Search screen with a query box in the title bar and a tabbed pager of three result pages.
 * onCreate reads the start tab from the arguments, onCreateView builds the top bar and wires its
 * listeners, onViewCreated builds the tabs and pager, and onActivityCreated shows the start tab.
 * The input, the button, the clear button and the searching flag are package-private so the
 * listener classes can read and change them.
 */
package com.sydenia.warmup.ui.activity.search;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.sydenia.lib.inject.BindView;
import com.sydenia.lib.inject.ViewInjector;
import com.sydenia.warmup.R;
import com.sydenia.warmup.ui.activity.TopBarHelper;
import com.sydenia.warmup.ui.web.BaseFragment;
import com.sydenia.warmup.ui.widget.SlidingTabLayout;

public class SearchFragment extends BaseFragment {
  @BindView(resId = R.id.sliding_tab_layout)
  private SlidingTabLayout tabLayout;
  @BindView(resId = R.id.vpager)
  private ViewPager viewPager;
  EditText searchInput;
  TextView searchButton;
  ImageView clearButton;
  private View topBar;
  private LayoutInflater layoutInflater;
  private SearchPagerAdapter pagerAdapter;
  private int searchType;
  boolean searching = false;
  private final int maxItems = 10;

  /**
   * Stores the tab index under "param_search_type". onCreate reads it back, so the fragment must
   * be created through this method or given that argument.
   */
  public static Fragment newInstance(int type) {
    SearchFragment fragment = new SearchFragment();
    Bundle args = new Bundle();
    args.putInt("param_search_type", type);
    fragment.setArguments(args);
    return fragment;
  }

  private void setupActionBar() {
    TopBarHelper actionBar = getTitleBar();
    actionBar.init();
    actionBar.setLeftVisible(false);
    actionBar.setCenterView(topBar);
  }

  /**
   * Writing the keyword into the box also fires SearchTextWatcher. The search goes to the page
   * fragment of the current tab, looked up in the pager adapter's SparseArray. A tab whose
   * fragment hasn't been built through getItem yields null, and the search is dropped.
   */
  void doSearch(String keyword) {
    searchInput.setText(keyword);
    int index = viewPager.getCurrentItem();
    SearchHistoryFragment fragment = pagerAdapter.getFragments().get(index);
    if (fragment == null) {
      return;
    }
    fragment.search(keyword);
  }

  private void setupTabs() {
    tabLayout.setCustomTabColorizer(new TabColorizer(this));
    tabLayout.setCustomTabView(R.layout.layout_default_tab_view, R.id.tab_tv);
  }

  /**
   * Builds the pager only once per fragment instance. Keeping getCount() pages off screen keeps
   * all three pages created, so doSearch can find the fragment of any tab.
   */
  private void setupViewPager() {
    if (pagerAdapter == null) {
      pagerAdapter = new SearchPagerAdapter(this, getChildFragmentManager());
      viewPager.setAdapter(pagerAdapter);
      viewPager.setOffscreenPageLimit(pagerAdapter.getCount());
      tabLayout.setViewPager(viewPager);
    }
  }

  @Override
  public void onActivityCreated(Bundle savedInstanceState) {
    super.onActivityCreated(savedInstanceState);
    setupActionBar();
    viewPager.setCurrentItem(searchType);
  }

  @Override
  public void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    searchType = getArguments().getInt("param_search_type");
  }

  @Override
  public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
    topBar = getTitleBar().inflateCenter(R.layout.topbar_search);
    searchInput = (EditText) topBar.findViewById(R.id.topbar_search_input);
    searchInput.addTextChangedListener(new SearchTextWatcher(this));
    searchInput.setOnKeyListener(new SearchKeyListener(this));
    searchButton = (TextView) topBar.findViewById(R.id.topbar_search_button);
    searchButton.setVisibility(View.VISIBLE);
    searchButton.setOnClickListener(new SearchButtonListener(this));
    clearButton = (ImageView) topBar.findViewById(R.id.topbar_search_clear_button);
    clearButton.setOnClickListener(new ClearButtonListener(this));
    layoutInflater = LayoutInflater.from(getActivity());
    View view = layoutInflater.inflate(
        R.layout.fragment_search,
        container,
        false
    );
    // Fills tabLayout and viewPager, which the setup methods in onViewCreated need.
    ViewInjector.inject(this, view);
    return view;
  }

  @Override
  public void onViewCreated(View view, Bundle savedInstanceState) {
    super.onViewCreated(view, savedInstanceState);
    setupActionBar();
    // Tab colors and the tab view are set before setupViewPager attaches the pager to tabLayout.
    setupTabs();
    setupViewPager();
  }

}
