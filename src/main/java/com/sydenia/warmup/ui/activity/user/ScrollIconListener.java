/*
 * Switches the follow, chat and back icons between two drawable sets as the page scrolls, driven
 * by the progress value from ScrollProgressListener.
 */
package com.sydenia.warmup.ui.activity.user;

import com.sydenia.warmup.R;
import com.sydenia.warmup.ui.activity.ScrollProgressListener;
import com.sydenia.warmup.ui.activity.TopBarHelper;

/**
 * 动态变色关注、聊天按钮
 */
class ScrollIconListener implements ScrollProgressListener {

    final OtherUserInfoActivity activity;
    final TopBarHelper titleBar;

    ScrollIconListener(OtherUserInfoActivity activity, TopBarHelper titleBar) {
        this.activity = activity;
        this.titleBar = titleBar;
    }

    @Override
    public void onProgressChanged(int progress) {
        // Progress up to 40 picks the non-white icons and 60 or more picks the white ones. Values
        // from 41 to 59 change nothing, so the last set stays. For example, progress 50 after 30
        // keeps the non-white icons.
        if (progress <= 40) {
            activity.followButton.setImageResource(R.drawable.selector_follow_blue);
            activity.chatButton.setImageResource(R.drawable.navigation_chat);
            titleBar.getLeftButton().setImageResource(R.drawable.navigation_back);
        } else if (progress >= 60) {
            activity.followButton.setImageResource(R.drawable.selector_follow_white);
            activity.chatButton.setImageResource(R.drawable.navigation_chat_white);
            titleBar.getLeftButton().setImageResource(R.drawable.navigation_back_white);
        }
    }
}
