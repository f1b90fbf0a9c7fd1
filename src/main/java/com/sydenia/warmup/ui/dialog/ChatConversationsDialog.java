/*
 * Bottom-aligned action sheet for one conversation, offering delete, blacklist and cancel. Delete
 * and blacklist pass this dialog and the conversation id to the listener and leave closing the
 * dialog to it. Cancel closes the dialog itself.
 */
package com.sydenia.warmup.ui.dialog;

import android.content.Context;
import android.view.View;

import com.sydenia.warmup.R;

public class ChatConversationsDialog extends BaseDialog implements View.OnClickListener {

    private String conversationId;
    private ChatConversationsListener listener;

    public ChatConversationsDialog(Context context, String conversationId, ChatConversationsListener listener) {
        // true selects BaseDialog's bottom gravity, offsets and window animation.
        super(context, true);

        setCancelable(true);
        setCanceledOnTouchOutside(true);

        this.conversationId = conversationId;
        this.listener = listener;
    }

    @Override
    protected View createView() {
        View view = getLayoutInflater().inflate(R.layout.dialog_chat_conversations, null);

        view.findViewById(R.id.dialog_chat_conversations_delete).setOnClickListener(this);
        view.findViewById(R.id.dialog_chat_conversations_blacklist).setOnClickListener(this);
        view.findViewById(R.id.dialog_chat_conversations_cancel).setOnClickListener(this);

        return view;
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.dialog_chat_conversations_delete:
                // Requires a non-null listener, which is called without a check; the dialog stays
                // open until the listener closes it.
                listener.onDelete(this, conversationId);
                break;
            case R.id.dialog_chat_conversations_blacklist:
                listener.onBlacklist(this, conversationId);
                break;
            case R.id.dialog_chat_conversations_cancel:
                cancel();
                break;
        }
    }
}
