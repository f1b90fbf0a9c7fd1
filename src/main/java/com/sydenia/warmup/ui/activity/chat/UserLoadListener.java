/*
 * Callback that blacklist rows use to ask for a user's account by id.
 */
package com.sydenia.warmup.ui.activity.chat;

public interface UserLoadListener {
	void onUserLoad(long userId);
}
