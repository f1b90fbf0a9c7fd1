/*
 * Ends the nickname submit started by CompleteUserInfoFragment. Errors show the server message.
 * Success passes the nickname captured at submit time to the optional NicknameListener and shows a
 * toast. The progress dialog is dismissed in both cases.
 */
package com.sydenia.warmup.ui.activity.login;

import android.widget.Toast;

import com.sydenia.warmup.net.ApiResponse;
import com.sydenia.warmup.net.ResponseCallback;

class SubmitResultCallback implements ResponseCallback<Void> {
	final CompleteUserInfoFragment fragment;
	final String nickname;

	SubmitResultCallback(CompleteUserInfoFragment fragment, String nickname) {
		this.fragment = fragment;
		this.nickname = nickname;
	}

	@Override
	public void onResponse(ApiResponse<Void> response) {
		if (response.hasError()) {
			fragment.showToast(response.getErrorMessage());
		} else {
			if (fragment.nicknameListener != null) {
				fragment.nicknameListener.onNicknameSaved(nickname);
			}
			Toast.makeText(fragment.getActivity(), "完成", Toast.LENGTH_SHORT).show();
		}
		fragment.submitDialog.dismiss();
	}
}
