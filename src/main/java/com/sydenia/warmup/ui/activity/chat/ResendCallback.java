package com.sydenia.warmup.ui.activity.chat;

/**
 * Asked by the message list to send a failed message again.
 */
public interface ResendCallback {
	/**
	 * position is the row of the failed message in the message list.
	 */
	void resendMessage(int position);
}
