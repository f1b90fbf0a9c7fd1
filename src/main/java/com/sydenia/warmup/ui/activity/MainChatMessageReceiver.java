/*
 * Bridges chat events to the tab badge: every new chat message sends a new-message broadcast with
 * the flag true, which MainNewMessageReceiver turns into the badged account tab icon.
 */
package com.sydenia.warmup.ui.activity;

import com.easemob.chat.EMMessage;
import com.sydenia.warmup.receiver.ChatMessageBroadcastReceiver;
import com.sydenia.warmup.receiver.NewMessageBroadcastReceiver;

class MainChatMessageReceiver extends ChatMessageBroadcastReceiver
{
	final MainActivity	activity;

	MainChatMessageReceiver(MainActivity context)
	{
		this.activity = context;
	}

	@Override
	protected void onNewMessage(String title, String content, int currentUnreadCount, EMMessage sendMessage, String fromPerson)
	{
		NewMessageBroadcastReceiver.sendNewMessageBroadcast(activity, true);
	}
}
