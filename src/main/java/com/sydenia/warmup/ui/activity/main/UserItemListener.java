/*
 * Routes taps in the avatar row to LearnedFragment through its callback: an avatar opens the
 * user's profile, and a name opens that user's learned list.
 */
package com.sydenia.warmup.ui.activity.main;

class UserItemListener implements AccountClickListener {
    final LearnedModelCallback callback;

    UserItemListener(LearnedModelCallback callback) {
        this.callback = callback;
    }

    @Override
    public void onAccountSelected(long id) {
        callback.fragment.openUserDetail(id);
    }

    @Override
    public void onAccountNameSelected(long id, String name) {
        callback.fragment.openClassDetail(id, name);
    }
}
