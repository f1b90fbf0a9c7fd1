/*
 * Notified with the nickname after CompleteUserInfoFragment's update succeeds.
 */
package com.sydenia.warmup.ui.activity.login;

public interface NicknameListener {
	void onNicknameSaved(String nickname);
}
