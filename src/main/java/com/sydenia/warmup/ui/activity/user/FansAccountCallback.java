/*
 * Account callback given to the fans page's AccountListFragment. It keeps the pager adapter and
 * takes no action when an account loads.
 */
package com.sydenia.warmup.ui.activity.user;

import com.sydenia.warmup.model.pojo.user.Account;

class FansAccountCallback implements AccountCallback {
    final FriendPagerAdapter pagerAdapter;

    FansAccountCallback(FriendPagerAdapter pagerAdapter) {
        this.pagerAdapter = pagerAdapter;
    }

    @Override
    public void onAccountLoaded(Account account) {

    }
}
