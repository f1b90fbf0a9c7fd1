/*
 * Lists blocked chat users as rows. The blocked user names come from the chat SDK's contact
 * manager and are parsed as numeric user ids, while account details arrive later through
 * putAccount. A row with no cached account asks the UserLoadListener to load one, and each
 * putAccount redraws the list so that row can show its name and avatar.
 */
package com.sydenia.warmup.ui.activity.chat;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import com.easemob.chat.EMContactManager;
import com.sydenia.lib.inject.ViewInjector;
import com.sydenia.warmup.R;
import com.sydenia.warmup.model.pojo.user.Account;

import java.util.HashMap;
import java.util.List;

public class BlacklistAdapter extends BaseAdapter {
	Context context;

	/**
	 * Cache of loaded accounts keyed by user id, read by BlacklistViewHolder on every bind.
	 */
	HashMap<Long, Account> accountsById = new HashMap<Long, Account>(0);

	private List<String> blackListUsernames;

	private LayoutInflater inflater;

	UserLoadListener listener;

	public BlacklistAdapter(Context context, UserLoadListener listener) {
		this.context = context;
		inflater = LayoutInflater.from(context);
		this.listener = listener;

		// Loading here fills the list before the first getCount call reads its size.
		loadBlacklist();

	}

	public void loadBlacklist() {
		blackListUsernames = EMContactManager.getInstance()
				.getBlackListUsernames();

		notifyDataSetChanged();
	}

	public void putAccount(Account account) {
		accountsById.put(account.getId(), account);
		notifyDataSetChanged();
	}

	@Override
	public int getCount() {
		return blackListUsernames.size();
	}

	@Override
	public Object getItem(int position) {
		// Returns null until the account for that position has been put; the user name must parse
		// as a long, or Long.valueOf throws NumberFormatException.
		return accountsById.get(Long.valueOf(blackListUsernames.get(position)));
	}

	@Override
	public long getItemId(int position) {
		// The id is the blocked user name parsed as a number, e.g. name "1024" gives id 1024.
		return Long.valueOf(blackListUsernames.get(position));
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		BlacklistViewHolder holder;
		// A new row inflates the layout and stores an injected holder in its tag; a recycled row
		// reuses the holder from that tag.
		if (convertView == null) {
			convertView = inflater.inflate(
					R.layout.activity_chat_blacklist_item, null);
			holder = new BlacklistViewHolder(this);
			ViewInjector.inject(holder, convertView);
			convertView.setTag(holder);
		} else {
			holder = (BlacklistViewHolder) convertView.getTag();
		}

		holder.bind(Long.valueOf(blackListUsernames.get(position)));

		return convertView;
	}

}
