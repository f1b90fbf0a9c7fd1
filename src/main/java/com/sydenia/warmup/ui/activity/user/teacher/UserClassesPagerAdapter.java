/*
 * Supplies the two pages of the classes pager for the host fragment's account id. Position 0 is a
 * JoinedClassesFragment2; any other position is a JoinedClassesFragment created with false. The
 * page count and tab titles both come from the titles array.
 */
package com.sydenia.warmup.ui.activity.user.teacher;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;

import com.sydenia.warmup.ui.activity.user.JoinedClassesFragment2;
import com.sydenia.warmup.ui.activity.user.JoinedClassesFragment;

public class UserClassesPagerAdapter extends FragmentPagerAdapter {

  private String[] titles = {"发起", "参加"};
  final UserClassesFragment fragment;

  public UserClassesPagerAdapter(UserClassesFragment fragment, FragmentManager fm) {
    super(fm);
    this.fragment = fragment;
  }

  @Override
  public Fragment getItem(int position) {
    // Reads accountId from the host fragment when the page is created, so the field must already
    // be set by then.
    return position == 0 ? JoinedClassesFragment2.newInstance(fragment.accountId) :
        JoinedClassesFragment.newInstance(fragment.accountId, false);
  }

  @Override
  public int getCount() {
    return titles.length;
  }

  @Override
  public CharSequence getPageTitle(int position) {
    return titles[position];
  }
}
