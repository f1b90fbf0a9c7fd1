/*
 * Routes account row actions from the search user list to SearchUserFragment. Follow taps go to
 * toggleFollow with the tapped button, profile taps go to openUserProfile, and contact taps go to
 * openUserIfLoggedIn.
 */
package com.sydenia.warmup.ui.activity.search;

import android.widget.ImageView;

import com.sydenia.warmup.model.pojo.user.Account;
import com.sydenia.warmup.ui.activity.user.AccountActionListener;

class UserActionListener implements AccountActionListener {
  final SearchUserFragment fragment;

  UserActionListener(SearchUserFragment fragment) {
    this.fragment = fragment;
  }

  @Override
  public void onFollowClick(ImageView followButton, Account account) {
    fragment.toggleFollow(followButton, account);
  }

  @Override
  public void onChatClick(Account account) {
  }

  @Override
  public void onProfileClick(Account account) {
    fragment.openUserProfile(account);
  }

  @Override
  public void onContactClick(Account account) {
    fragment.openUserIfLoggedIn(account);
  }
}
