/*
 * Makes the replied-to user's name clickable, opening that user's profile. It does not call the
 * default draw state, so it sets the text_66ccff colour itself and turns off the underline.
 */
package com.sydenia.warmup.ui.activity.classes.comment;

import android.text.TextPaint;
import android.text.style.ClickableSpan;
import android.view.View;

import com.sydenia.warmup.R;
import com.sydenia.warmup.model.pojo.comment.Reply;

class ReplyTargetSpan extends ClickableSpan {
    final Reply reply;
    final ReplyListAdapter adapter;

    ReplyTargetSpan(ReplyListAdapter adapter, Reply reply) {
        this.adapter = adapter;
        this.reply = reply;
    }

    @Override
    public void onClick(View widget) {
        this.adapter.openUserProfile(reply.getUser_reply().getId(), reply.getUser_reply().getName());
    }

    @Override
    public void updateDrawState(TextPaint ds) {
        ds.setUnderlineText(false);
        ds.setColor(this.adapter.context.getResources().getColor(R.color.text_66ccff));
    }
}
