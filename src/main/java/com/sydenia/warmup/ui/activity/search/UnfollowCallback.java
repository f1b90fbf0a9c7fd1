/*
 * Finishes an unfollow request from SearchUserFragment. On success it clears the account's
 * followed flag, toasts 已取消关注 ("unfollowed") and redraws the list; on failure only API errors are
 * toasted.
 */
package com.sydenia.warmup.ui.activity.search;

import android.widget.ImageView;

import com.sydenia.warmup.model.pojo.user.Account;
import com.sydenia.warmup.net.ApiResponse;
import com.sydenia.warmup.net.ResponseCallback;

class UnfollowCallback implements ResponseCallback<Void> {
  final SearchUserFragment fragment;
  final Account account;
  final ImageView followButton;

  UnfollowCallback(SearchUserFragment fragment, Account account, ImageView followButton) {
    this.fragment = fragment;
    this.account = account;
    this.followButton = followButton;
  }

  @Override
  public void onResponse(ApiResponse<Void> response) {
    if (response.hasError()) {
      if (response.isApiError()) {
        fragment.showToast(response.getErrorMessage());
      }
    } else {
      account.setFollowed(false);
      fragment.showToast("已取消关注");
      fragment.adapter.notifyDataSetChanged();
    }
    // Runs after either branch, so the button is clickable again after any response.
    followButton.setClickable(true);
  }
}
