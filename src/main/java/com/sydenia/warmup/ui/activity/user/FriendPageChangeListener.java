/*
 * Watches page changes in UserFriendActivity's pager. When a page is selected, it asks the pager
 * adapter for that page's fragment; the two scroll callbacks are empty.
 */
package com.sydenia.warmup.ui.activity.user;

import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;

class FriendPageChangeListener implements ViewPager.OnPageChangeListener {
    final UserFriendActivity activity;

    FriendPageChangeListener(UserFriendActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onPageScrolled(int i, float v, int i2) {
    }

    // Reloads the newly shown page when its fragment asks for it
    @Override
    public void onPageSelected(int i) {
        // getFragment returns null for a position the adapter has not built or has destroyed, and
        // the instanceof test then skips the reload.
        Fragment fragment = activity.pagerAdapter.getFragment(i);
        if (fragment != null && fragment instanceof AccountListFragment && ((AccountListFragment) fragment).isNeedReload()) {
            ((AccountListFragment) fragment).reload();
        }
    }

    @Override
    public void onPageScrollStateChanged(int i) {
    }
}
