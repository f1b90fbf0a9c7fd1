/*
 * Holds the views of one blacklist row and fills them for a user id from the adapter's account
 * cache.
 */
package com.sydenia.warmup.ui.activity.chat;

import android.widget.ImageView;
import android.widget.TextView;

import com.sydenia.lib.inject.BindView;
import com.sydenia.warmup.AvatarHelper;
import com.sydenia.warmup.R;
import com.sydenia.warmup.display.ImageHelper;
import com.sydenia.warmup.model.pojo.user.Account;

class BlacklistViewHolder {
	final BlacklistAdapter adapter;

	@BindView(resId = R.id.chat_blacklist_list_item_user_name)
	public TextView nameView;

	@BindView(resId = R.id.chat_blacklist_list_item_user_icon)
	public ImageView icon;

	BlacklistViewHolder(BlacklistAdapter adapter) {
		this.adapter = adapter;
	}

	public void bind(long userId) {
		String name;
		Account account = adapter.accountsById.get(userId);
		// With no cached account the row shows the default avatar and an empty name and asks the
		// listener to load the user. When the adapter later gets that account, it redraws and this
		// bind takes the other branch.
		if (account == null) {
			ImageHelper.displayResource(R.drawable.avatar_default, icon);
			adapter.listener.onUserLoad(userId);

			name = "";
		} else {
			name = account.getName();
			String avatarUrl = account.getAvatar();
			ImageHelper.displayCircle(
					AvatarHelper.getImageUrl(adapter.context, icon,
							avatarUrl), icon);

		}
		nameView.setText(name);
	}
}
