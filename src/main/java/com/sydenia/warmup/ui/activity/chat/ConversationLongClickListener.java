/*
 * On a long press, opens the conversation options dialog for a row whose account is loaded. The
 * activity keeps the dialog in a field.
 */
package com.sydenia.warmup.ui.activity.chat;

import android.view.View;
import android.widget.AdapterView;

import com.sydenia.warmup.model.pojo.user.Account;
import com.sydenia.warmup.ui.dialog.ChatConversationsDialog;

class ConversationLongClickListener implements AdapterView.OnItemLongClickListener {
	final ChatConversationsActivity activity;

	ConversationLongClickListener(ChatConversationsActivity activity) {
		this.activity = activity;
	}

	@Override
	public boolean onItemLongClick(AdapterView<?> parent, View view,
			int position, long id) {
		// The item is the adapter's cached Account, which is null until it loads, so long presses
		// on unloaded rows open nothing.
		Account account = (Account) parent.getItemAtPosition(position);
		if (account != null) {
			String conversationId = String.valueOf(account.getId());
			activity.conversationDialog = new ChatConversationsDialog(activity,
					conversationId, new ConversationDialogCallback(this));
			activity.conversationDialog.show();
		}

		// Returning true consumes the long press even when no dialog opens, so no click follows
		// it.
		return true;
	}
}
