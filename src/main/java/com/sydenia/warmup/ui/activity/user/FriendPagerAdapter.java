package com.sydenia.warmup.ui.activity.user;

import android.support.v4.app.Fragment;
import android.support.v4.app.ac;
import android.support.v4.app.t;
import android.util.SparseArray;
import android.view.ViewGroup;

/**
 * Pager for the two friend lists. It remembers the live fragment for each position so page-change
 * code can reach it.
 */
public class FriendPagerAdapter extends ac {
    final UserFriendActivity activity;
    /**
     * The title count fixes the page count; position 0 is the first title and 1 is the second.
     */
    String[] titles = {"粉丝", "关注"};
    /**
     * Keyed by page position; an entry is dropped when that page's fragment is destroyed.
     */
    private SparseArray<Fragment> fragments = new SparseArray<Fragment>();

    public FriendPagerAdapter(UserFriendActivity activity, t fragmentManager) {
        super(fragmentManager);
        this.activity = activity;
    }

    @Override
    public Fragment a(int i) {
        Fragment f;
        // Position 0 builds an AccountListFragment; every other position builds a
        // FollowerListFragment.
        if (i == 0) {
            f = AccountListFragment.newInstance(activity.accountId, new FansAccountCallback(this));
        } else {
            f = FollowerListFragment.createInstance(activity.accountId, new FollowAccountCallback(this));
        }
        // Storing the fragment here is what lets getFragment find it later.
        fragments.put(i, f);
        return f;
    }

    @Override
    public void a(ViewGroup container, int position, Object object) {
        // The entry is removed before the parent runs, so a destroyed fragment is never returned
        // for that position.
        fragments.remove(position);
        super.a(container, position, object);
    }

    @Override
    public int b() {
        return titles.length;
    }

    @Override
    public CharSequence c(int position) {
        return titles[position];
    }

    /**
     * Returns null when no live fragment is stored for the position.
     */
    public Fragment getFragment(int i) {
        return fragments != null ? fragments.get(i) : null;
    }

}
