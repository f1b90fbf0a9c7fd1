/*
 * Fragment that shows two tabbed pages of classes for one account: a sliding tab strip sits above
 * a ViewPager whose pages come from UserClassesPagerAdapter. The account id travels in the
 * arguments bundle and is read back in onCreateView. It is then kept in a package-visible field,
 * and the pager adapter reads that field when it creates each page.
 */
package com.sydenia.warmup.ui.activity.user.teacher;

import android.os.Bundle;
import android.support.v4.view.ViewPager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.sydenia.lib.inject.ViewInjector;
import com.sydenia.warmup.R;
import com.sydenia.warmup.ui.web.BaseFragment;
import com.sydenia.warmup.ui.widget.SlidingTabLayout;

public class UserClassesFragment extends BaseFragment {


  /**
   * Package-visible so the pager adapter can read it. It is set in onCreateView before setupPager
   * creates that adapter.
   */
  long accountId;

  private SlidingTabLayout tabLayout;
  private ViewPager viewPager;

  /**
   * Create the fragment through this factory: onCreateView reads the id from the arguments and
   * throws if no arguments were set.
   */
  public static UserClassesFragment newInstance(long accountId) {
    Bundle args = new Bundle();
    args.putLong("param_accountid", accountId);
    UserClassesFragment fragment = new UserClassesFragment();
    fragment.setArguments(args);
    return fragment;
  }

  private void setupPager() {
    // Uses the child fragment manager because the pages are fragments nested inside this one.
    UserClassesPagerAdapter adapter = new UserClassesPagerAdapter(this, getChildFragmentManager());
    viewPager.setAdapter(adapter);
    // With only two pages, a limit of 2 keeps both pages alive when switching tabs.
    viewPager.setOffscreenPageLimit(2);

    tabLayout.setDistributeEvenly(true);
    tabLayout.setSelectedIndicatorColors(getResources().getColor(R.color.button_blue));
    tabLayout.setBackgroundColor(getResources().getColor(R.color.bg_page_default));
    tabLayout.setCustomTabView(R.layout.activity_follow_nav_tab, R.id.tab_tv);
    // Called after the indicator color, background and custom tab layout are set, so the tabs it
    // builds from the pager use them.
    tabLayout.setViewPager(viewPager);
  }

  @Override
  public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
    Bundle args = getArguments();
    // Must be read before setupPager, because the pages take their account id from this field.
    accountId = args.getLong("param_accountid");
    View view = inflater.inflate(R.layout.fragment_user_classes, container, false);

    tabLayout = (SlidingTabLayout) view.findViewById(R.id.sliding_tab_layout);
    viewPager = (ViewPager) view.findViewById(R.id.user_classes_content);
    setupPager();

    ViewInjector.inject(this, view);
    return view;
  }
}
