package com.sydenia.warmup.ui.activity.user;

import com.sydenia.warmup.net.ApiResponse;
import com.sydenia.warmup.net.ResponseCallback;

class UnfollowCallback2 implements ResponseCallback<Void> {

    final OtherUserInfoActivity activity;

    UnfollowCallback2(OtherUserInfoActivity activity) {
        this.activity = activity;
    }

    /**
     * followed and the count change only on success; the button is re-enabled even after a
     * failure, so the user can retry.
     */
    @Override
    public void onResponse(ApiResponse<Void> response) {
        if (response.hasError()) {
            if (response.isApiError()) {
                activity.showToast(response.getErrorMessage());
            }
        } else {
            activity.showToast("已取消关注");
            activity.followButton.setSelected(false);
            activity.followed = !activity.followed;
            activity.updateFollowCount(activity.followed);
        }
        activity.followButton.setClickable(true);
    }
}
