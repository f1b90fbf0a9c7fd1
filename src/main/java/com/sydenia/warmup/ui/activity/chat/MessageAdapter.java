/*
 * Serves an EMConversation's loaded messages to a ListView by position, with two row layouts
 * chosen by message direction. getView inflates the received or sent layout only for a new row,
 * injects a MessageViewHolder into it and stores the holder as the view's tag. A recycled row
 * reuses its holder and is rebound with bind(position). The activity, conversation and
 * resendCallback fields let the holder and MessageClickListener reach ChatActivity and the resend
 * action.
 */
package com.sydenia.warmup.ui.activity.chat;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import com.easemob.chat.EMConversation;
import com.easemob.chat.EMMessage;
import com.sydenia.lib.inject.ViewInjector;
import com.sydenia.warmup.R;

/**
 * Rows of one chat, oldest first: the messages loaded in the conversation, each on its sender's
 * side.
 */
class MessageAdapter extends BaseAdapter {
    /**
     * View type values must lie between 0 and getViewTypeCount() minus 1.
     */
    private static final int TYPE_RECEIVED = 0;
    private static final int TYPE_SENT = 1;

    final ChatActivity activity;
    final EMConversation conversation;
    final ResendCallback resendCallback;
    private LayoutInflater inflater;

    MessageAdapter(ChatActivity activity, EMConversation conversation, ResendCallback resendCallback) {
        this.activity = activity;
        this.conversation = conversation;
        this.resendCallback = resendCallback;
        inflater = LayoutInflater.from(activity);
    }

    /**
     * Positions index the messages loaded in the conversation, the same range that getCount
     * reports.
     */
    public EMMessage getMessage(int position) {
        return conversation.getMessage(position);
    }

    /**
     * Redraws the list after messages were sent or arrived; the open chat has read them.
     */
    public void refresh() {
        // Opening and redrawing the chat marks everything in it as read.
        conversation.resetUnreadMsgCount();
        notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        return conversation.getMsgCount();
    }

    @Override
    public Object getItem(int position) {
        return getMessage(position);
    }

    @Override
    public long getItemId(int position) {
        // Ids are plain positions, so they shift whenever messages are added ahead of a row.
        return position;
    }

    @Override
    public int getViewTypeCount() {
        // With two types the ListView only recycles a received row into a received row. That is
        // why a convertView always already has the layout chosen at its inflation.
        return 2;
    }

    @Override
    public int getItemViewType(int position) {
        return getMessage(position).direct == EMMessage.Direct.RECEIVE ? TYPE_RECEIVED : TYPE_SENT;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        MessageViewHolder holder;
        if (convertView == null) {
            convertView = inflater.inflate(getItemViewType(position) == TYPE_RECEIVED
                    ? R.layout.activity_chat_row_received : R.layout.activity_chat_row_sent, parent, false);
            holder = new MessageViewHolder(this);
            ViewInjector.inject(holder, convertView);
            convertView.setTag(holder);
        } else {
            holder = (MessageViewHolder) convertView.getTag();
        }
        holder.bind(position);
        return convertView;
    }
}
