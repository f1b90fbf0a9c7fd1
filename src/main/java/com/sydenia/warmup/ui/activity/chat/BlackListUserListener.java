/*
 * Forwards a user-load request from the blacklist to the activity, passing the numeric user id.
 */
package com.sydenia.warmup.ui.activity.chat;

class BlackListUserListener implements UserLoadListener {
    final ChatBlackListActivity activity;

    BlackListUserListener(ChatBlackListActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onUserLoad(long userId) {
        activity.loadUser(userId);
    }
}
