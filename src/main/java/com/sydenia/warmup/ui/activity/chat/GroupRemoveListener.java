/*
 * Subclasses the chat library's GroupReomveListener and keeps a reference to the chat activity;
 * both group callbacks have empty bodies, so removal and destruction events cause no change here.
 */
package com.sydenia.warmup.ui.activity.chat;

import com.easemob.chat.GroupReomveListener;

class GroupRemoveListener extends GroupReomveListener {
    final ChatActivity activity;

    GroupRemoveListener(ChatActivity chatActivity) {
        activity = chatActivity;
    }

    @Override
    public void onUserRemoved(String groupId, String groupName) {
    }

    @Override
    public void onGroupDestroy(String groupId, String groupName) {
    }
}
