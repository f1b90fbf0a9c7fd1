/*
 * Fills one swipeable conversation row: the unread badge, a preview and time for the last message,
 * and the other user's name and avatar from the adapter's account cache. When the account isn't
 * cached yet, it shows the default avatar and an empty name and calls the listener's
 * onConversationRemove with the user id, which in ConversationActionListener loads the account.
 * The adapter's putAccount then redraws the list and the row binds again with the account.
 */
package com.sydenia.warmup.ui.activity.chat;

import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.daimajia.swipe.SwipeLayout;
import com.easemob.chat.EMConversation;
import com.easemob.chat.EMMessage;
import com.easemob.chat.TextMessageBody;
import com.sydenia.lib.inject.BindView;
import com.sydenia.lib.util.DateUtils;
import com.sydenia.warmup.AvatarHelper;
import com.sydenia.warmup.R;
import com.sydenia.warmup.display.ImageHelper;
import com.sydenia.warmup.model.pojo.user.Account;

import java.util.Date;

public class ConversationViewHolder {

	final ConversationAdapter adapter;

	@BindView(resId = R.id.swipe)
	public SwipeLayout swipeLayout;

	@BindView(resId = R.id.chat_conversations_list_item_user_name)
	public TextView nameView;

	@BindView(resId = R.id.chat_conversations_list_item_user_icon)
	public ImageView avatar;

	@BindView(resId = R.id.chat_conversations_list_item_user_unread_count)
	public TextView unreadView;

	@BindView(resId = R.id.chat_conversations_list_item_user_msg)
	public TextView msgView;

	@BindView(resId = R.id.chat_conversations_list_item_user_msg_time)
	public TextView timeView;

	@BindView(resId = R.id.chat_content)
	public RelativeLayout contentLayout;

	public ConversationViewHolder(ConversationAdapter adapter) {
		this.adapter = adapter;
	}

	public void bind(EMConversation conversation) {

		swipeLayout.a(false);

		int unreadCount = conversation
				.getUnreadMsgCount();
		// A count of zero hides the badge; GONE rather than INVISIBLE lets the layout reclaim its
		// space.
		if (unreadCount > 0) {
			unreadView.setText(String.valueOf(unreadCount));
			unreadView.setVisibility(View.VISIBLE);
		} else {
			unreadView.setVisibility(View.GONE);
		}

		String latestMessage = "";
		String latestMessageTime = "";
		EMMessage emMessage = conversation.getLastMessage();
		if (emMessage != null) {
			// Only text messages give a preview; image, voice and any other type leave it empty.
			switch (emMessage.getType()) {
			case TXT:
				latestMessage = ((TextMessageBody) emMessage.getBody())
						.getMessage();
				break;
			case IMAGE:
				latestMessage = "";
				break;
			case VOICE:
				latestMessage = "";
				break;
			default:
				break;
			}
			Date date = new Date(emMessage.getMsgTime());
			// Today's messages pass an empty short info to format2, while older ones pass the
			// relative time text.
			String shortInfo = DateUtils.isToday(date) ? ""
					: DateUtils.getRelativeTime(date);
			latestMessageTime = DateUtils.format2(date, shortInfo);
		}
		msgView.setText(latestMessage);
		timeView.setText(latestMessageTime);

		Account ac;
		String name;

		// The chat user name must be a decimal user id, or Long.valueOf throws
		// NumberFormatException.
		long userId = Long.valueOf(conversation.getUserName());

		ac = adapter.accountsById.get(userId);
		if (ac == null) {
			ImageHelper.displayResource(R.drawable.avatar_default, avatar);
			adapter.listener.onConversationRemove(userId);

			name = "";
		} else {
			name = ac.getName();
			String avatarUrl = ac.getAvatar();

			if (!avatarUrl.isEmpty()) {
				ImageHelper.displayCircle(
						AvatarHelper.getImageUrl(adapter.context, avatar,
								avatarUrl), avatar);
			} else {
				ImageHelper.displayResource(R.drawable.avatar_default, avatar);
			}
		}
		// The listeners are rebuilt on every bind because a recycled row may show another
		// conversation, and the account can be null now and set on a later bind. Each listener
		// captures this bind's account.
		avatar.setOnClickListener(new AvatarClickListener(this, ac));
		contentLayout.setOnClickListener(new ItemClickListener(this, ac));
		nameView.setText(name);

	}

}
