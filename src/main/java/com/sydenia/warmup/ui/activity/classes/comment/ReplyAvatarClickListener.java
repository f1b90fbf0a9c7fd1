/*
 * Opens the profile of a reply's author when the avatar is tapped, passing the author's id and
 * name to openUserProfile.
 */
package com.sydenia.warmup.ui.activity.classes.comment;

import android.view.View;

import com.sydenia.warmup.model.pojo.comment.Reply;

class ReplyAvatarClickListener implements View.OnClickListener {
    final Reply reply;
    final ReplyListAdapter adapter;


    ReplyAvatarClickListener(ReplyListAdapter adapter, Reply reply) {
        this.adapter = adapter;
        this.reply = reply;
    }

    @Override
    public void onClick(View view) {
        adapter.openUserProfile(reply.getUser().getId(), reply.getUser().getName());
    }
}
