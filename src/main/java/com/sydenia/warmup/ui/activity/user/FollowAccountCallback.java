/*
 * Account callback given to the following page's FollowerListFragment. It keeps the pager adapter
 * and does nothing when an account loads.
 */
package com.sydenia.warmup.ui.activity.user;

import com.sydenia.warmup.model.pojo.user.Account;

class FollowAccountCallback implements AccountCallback {
    final FriendPagerAdapter pagerAdapter;

    FollowAccountCallback(FriendPagerAdapter pagerAdapter) {
        this.pagerAdapter = pagerAdapter;
    }

    @Override
    public void onAccountLoaded(Account account) {
    }
}
