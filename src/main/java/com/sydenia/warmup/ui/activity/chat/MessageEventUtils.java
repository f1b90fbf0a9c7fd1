/*
 * Treats a message as an event when its "event" string attribute is present and non-empty; a
 * message without it counts as not an event.
 */
package com.sydenia.warmup.ui.activity.chat;

import android.text.TextUtils;

import com.easemob.chat.EMMessage;

public class MessageEventUtils {
	public static Boolean isEventMessage(EMMessage message) {
		return !TextUtils.isEmpty(message.getStringAttribute(
				"event", ""));
	}
}
