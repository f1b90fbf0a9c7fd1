package com.sydenia.warmup.ui.activity.chat.util;

import android.content.Context;

import com.easemob.chat.EMMessage;
import com.easemob.chat.TextMessageBody;
import com.sydenia.warmup.R;

/**
 * Short text of a chat message, for notifications.
 */
public class MessageTextHelper {

	/**
	 * A text message gives its text; a picture or a voice message gives a label in brackets.
	 */
	public static String getDisplayText(EMMessage message, Context context) {
		// Message types other than text, image and voice give this empty string.
		String text = "";
		switch (message.getType()) {
		case TXT:
			// A TXT message is taken to carry a TextMessageBody; the cast relies on that.
			text = ((TextMessageBody) message.getBody()).getMessage();
			break;
		case IMAGE:
			text = context.getString(R.string.chat_msg_image);
			break;
		case VOICE:
			text = context.getString(R.string.chat_msg_voice);
			break;
		default:
			break;
		}
		return text;
	}
}
