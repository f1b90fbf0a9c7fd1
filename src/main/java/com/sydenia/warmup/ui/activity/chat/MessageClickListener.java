/*
 * Dispatches a tap by the tapped view's id and by the message at the stored position. The status
 * button resends, an event message opens its shared class, and an image message opens
 * ChatShowBigImageActivity. The checks run in that order, so the status button resends even on an
 * event or image row.
 */
package com.sydenia.warmup.ui.activity.chat;

import android.content.Intent;
import android.view.View;

import com.easemob.chat.EMMessage;
import com.easemob.chat.ImageMessageBody;
import com.google.gson.Gson;
import com.sydenia.warmup.ActivityIntents;
import com.sydenia.warmup.R;
import com.sydenia.warmup.model.share.ShareClasses;

/**
 * Taps in a chat row: the resend button, a shared class, or a picture.
 */
class MessageClickListener implements View.OnClickListener {
    final MessageAdapter adapter;
    final int position;

    MessageClickListener(MessageAdapter adapter, int position) {
        this.adapter = adapter;
        this.position = position;
    }

    @Override
    public void onClick(View v) {
        // The message is looked up at tap time with the position saved when the row was bound.
        EMMessage message = adapter.getMessage(position);
        if (v.getId() == R.id.chat_row_status) {
            adapter.resendCallback.resendMessage(position);
        } else if (MessageEventUtils.isEventMessage(message)) {
            // The "event" attribute holds the ShareClasses JSON that Gson reads.
            ShareClasses shareClasses = new Gson().fromJson(message.getStringAttribute("event", ""),
                    ShareClasses.class);
            adapter.activity.startActivity(ActivityIntents.getClassesIntent(adapter.activity,
                    shareClasses.getId()));
        } else if (message.getType() == EMMessage.Type.IMAGE) {
            ImageMessageBody imageBody = (ImageMessageBody) message.getBody();
            Intent intent = new Intent(adapter.activity, ChatShowBigImageActivity.class);
            // These extra names are the ones ChatShowBigImageActivity reads.
            intent.putExtra("param_local_path", imageBody.getLocalUrl());
            intent.putExtra("param_remote_url", imageBody.getRemoteUrl());
            adapter.activity.startActivity(intent);
        }
    }
}
