/*
 * Handles the follow request's reply for OtherUserInfoActivity. On success it marks the button
 * selected, flips followed and updates the follower count. An error only shows the API message.
 */
package com.sydenia.warmup.ui.activity.user;

import com.sydenia.warmup.net.ApiResponse;
import com.sydenia.warmup.net.ResponseCallback;

class FollowCallback2 implements ResponseCallback<Void> {

    final OtherUserInfoActivity activity;

    FollowCallback2(OtherUserInfoActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onResponse(ApiResponse<Void> response) {
        if (response.hasError()) {
            if (response.isApiError()) {
                activity.showToast(response.getErrorMessage());
            }
        } else {
            activity.showToast("关注成功");
            activity.followButton.setSelected(true);
            activity.followed = !activity.followed;
            activity.updateFollowCount(activity.followed);
        }
        // Made clickable again on both paths, so the user can tap again after a failure.
        activity.followButton.setClickable(true);
    }
}
