/*
 * Clickable span over the author's name in a reply with no target user, opening the author's
 * profile via the adapter; drawing keeps the default link style but removes the underline.
 */
package com.sydenia.warmup.ui.activity.classes.comment;

import android.text.TextPaint;
import android.text.style.ClickableSpan;
import android.view.View;

import com.sydenia.warmup.model.pojo.comment.Reply;

class ReplyAuthorSpan extends ClickableSpan {
    final Reply reply;
    final ReplyListAdapter adapter;

    ReplyAuthorSpan(ReplyListAdapter adapter, Reply reply) {
        this.adapter = adapter;
        this.reply = reply;
    }

    @Override
    public void onClick(View widget) {
        adapter.openUserProfile(reply.getUser().getId(), reply.getUser().getName());
    }

    @Override
    public void updateDrawState(TextPaint ds) {
        super.updateDrawState(ds);
        ds.setUnderlineText(false);
    }
}
