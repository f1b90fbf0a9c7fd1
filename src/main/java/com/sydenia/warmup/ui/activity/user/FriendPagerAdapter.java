/*
 * Supplies the two pages of UserFriendActivity's pager, titled 粉丝 and 关注 from titles, so getCount
 * is 2. Position 0 builds the fans AccountListFragment and any other position builds the follower
 * list, both for activity.id. Each built fragment is recorded by position in fragments and dropped
 * in destroyItem. FriendPageChangeListener reaches the live fragment through getFragment.
 */
package com.sydenia.warmup.ui.activity.user;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;
import android.util.SparseArray;
import android.view.ViewGroup;

public class FriendPagerAdapter extends FragmentPagerAdapter {
    final UserFriendActivity activity;
    /**
     * The array length sets the page count, and each entry is the tab title for its position.
     */
    String[] titles = {"粉丝", "关注"};
    private SparseArray<Fragment> fragments = new SparseArray<Fragment>();

    public FriendPagerAdapter(UserFriendActivity activity, FragmentManager fragmentManager) {
        super(fragmentManager);
        this.activity = activity;
    }

    @Override
    public Fragment getItem(int i) {
        Fragment f;
        if (i == 0) {
            f = AccountListFragment.newInstance(activity.id, new FansAccountCallback(this));
        } else {
            f = FollowerListFragment.newFollowerListInstance(activity.id, new FollowAccountCallback(this));
        }
        fragments.put(i, f);
        return f;
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        fragments.remove(position);
        super.destroyItem(container, position, object);
    }

    @Override
    public int getCount() {
        return titles.length;
    }

    @Override
    public CharSequence getPageTitle(int position) {
        return titles[position];
    }

    public Fragment getFragment(int i) {
        return fragments != null ? fragments.get(i) : null;
    }

}
