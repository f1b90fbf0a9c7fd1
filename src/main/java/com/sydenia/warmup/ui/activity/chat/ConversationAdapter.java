/*
 * Backs the swipeable conversation list. It copies every conversation from the chat SDK, sorts
 * them by last message time, and binds each one to a ConversationViewHolder. Accounts are cached
 * by user id and filled in through putAccount, and each call redraws the list so rows waiting for
 * that account can show it. Every filled row also gets a delete button listener for its position.
 */
package com.sydenia.warmup.ui.activity.chat;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.daimajia.swipe.SwipeLayout;
import com.daimajia.swipe.adapters.BaseSwipeAdapter;
import com.easemob.chat.EMChatManager;
import com.easemob.chat.EMConversation;
import com.sydenia.lib.inject.ViewInjector;
import com.sydenia.warmup.R;
import com.sydenia.warmup.model.pojo.user.Account;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;

public class ConversationAdapter extends BaseSwipeAdapter {

	Context context;

	/**
	 * Accounts keyed by the numeric user id held in each conversation's user name;
	 * ConversationViewHolder reads it on every bind, and getItem reads it too.
	 */
	HashMap<Long, Account> accountsById = new HashMap<Long, Account>(0);

	/**
	 * Sorted snapshot of the SDK's conversations, rebuilt by loadConversations;
	 * ConversationDeleteClickListener removes entries from it directly.
	 */
	List<EMConversation> conversations;

	private LayoutInflater inflater;

	ConversationListener listener;

	public ConversationAdapter(Context context, ConversationListener listener) {
		this.context = context;
		inflater = LayoutInflater.from(context);
		this.listener = listener;

		loadConversations();

	}

	@Override
	public int getSwipeLayoutResourceId(int position) {
		return R.id.swipe;
	}

	@Override
	public View generateView(int i, ViewGroup viewGroup) {
		View v = inflater.inflate(R.layout.activity_chat_conversations_item,
				null);
		SwipeLayout swipeLayout = (SwipeLayout) v.findViewById(getSwipeLayoutResourceId(i));
		return v;

	}

	public void loadConversations() {
		// Copies the map's values into a new list, so sorting and removing entries change only
		// this list and not the SDK's map.
		conversations = new ArrayList<EMConversation>(EMChatManager
				.getInstance().getAllConversations().values());
		Collections.sort(conversations, new ConversationTimeComparator(this));
		notifyDataSetChanged();
	}

	@Override
	public void fillValues(int position, View v) {
		Object viewHolderObject = v.getTag();
		ConversationViewHolder holder;
		// Views from generateView carry no tag, so the first fill injects and stores a holder and
		// later fills reuse it.
		if (viewHolderObject == null) {
			holder = new ConversationViewHolder(this);
			ViewInjector.inject(holder, v);
			v.setTag(holder);
		} else {
			holder = (ConversationViewHolder) viewHolderObject;
		}
		holder.bind(conversations.get(position));
		// a recycled row shows another position than the one it was made for
		v.findViewById(R.id.delete_item).setOnClickListener(
				new ConversationDeleteClickListener(this, position));
	}

	public void putAccount(Account account) {
		accountsById.put(account.getId(), account);
		notifyDataSetChanged();
	}

	public void setPreviewText(String preview) {
		// the rows show each conversation's last message when they are bound again
		notifyDataSetInvalidated();
	}

	@Override
	public int getCount() {
		return conversations.size();
	}

	@Override
	public Object getItem(int i) {
		EMConversation conversation = conversations.get(i);

		// Returns null until that user's account is cached; ConversationLongClickListener relies
		// on that null to skip the dialog.
		return accountsById.get(Long.valueOf(conversation.getUserName()));
	}

	@Override
	public long getItemId(int i) {
		return 0;
	}

}
