/*
 * Starts a reply to a reply: tapping the button passes the author's name, the reply id and the
 * author's id to the adapter's reply listener.
 */
package com.sydenia.warmup.ui.activity.classes.comment;

import android.view.View;

import com.sydenia.warmup.model.pojo.comment.Reply;

class ReplyButtonClickListener implements View.OnClickListener {
    final Reply reply;
    final ReplyListAdapter adapter;


    ReplyButtonClickListener(ReplyListAdapter adapter, Reply reply) {
        this.adapter = adapter;
        this.reply = reply;
    }

    @Override
    public void onClick(View view) {
        adapter.replyListener.onReply(reply.getUser().getName(), reply.getId(), reply.getUser().getId());
    }
}
