/*
 * Handles the two choices of the avatar photo dialog for CompleteUserInfoFragment. The camera
 * choice writes into a temp file kept on the fragment and launches with request code 2000. The
 * album choice launches a picker with 2001, and the fragment's onActivityResult handles both.
 */
package com.sydenia.warmup.ui.activity.login;

import java.io.File;

import com.sydenia.lib.util.CacheUtils;
import com.sydenia.lib.util.IntentUtils;
import com.sydenia.warmup.ui.dialog.PhotoSelectDialog;
import com.sydenia.warmup.ui.dialog.PhotoSelectListener;

class AvatarDialogListener implements PhotoSelectListener {
	final CompleteUserInfoFragment fragment;

	AvatarDialogListener(CompleteUserInfoFragment fragment) {
		this.fragment = fragment;
	}

	@Override
	public void onCameraSelected(PhotoSelectDialog dialog) {
		if (CacheUtils.isExternalStorageMounted()) {
			dialog.dismiss();
			// Created once and reused, so the 2000 result can read the same file the camera wrote
			// to.
			if (fragment.uploadTempFile == null) {
				File dir = fragment.getActivity().getExternalCacheDir();
				fragment.uploadTempFile = new File(dir, "setup_avatar_upload_temp_file.jpg");
			}
			fragment.startActivityForResult(IntentUtils.getCameraIntent(fragment.uploadTempFile),
					2000);
		} else {
			fragment.showToast("无法访问外部存储器,请检查sd卡是否正常");
		}
	}

	@Override
	public void onAlbumSelected(PhotoSelectDialog dialog) {
		dialog.dismiss();
		fragment.startActivityForResult(IntentUtils.getPickImageIntent(), 2001);
	}
}
