/*
 * Handles the two choices of the photo picker dialog opened by UserCenterActivity. An album pick
 * launches a gallery intent with request code 2001. A camera pick first reserves a temp file in
 * external cache and launches the camera with request code 2000.
 * UserCenterActivity.onActivityResult matches both codes.
 */
package com.sydenia.warmup.ui.activity.mine;

import com.sydenia.lib.util.CacheUtils;
import com.sydenia.lib.util.IntentUtils;
import com.sydenia.warmup.ui.dialog.PhotoSelectDialog;
import com.sydenia.warmup.ui.dialog.PhotoSelectListener;

import java.io.File;

class AvatarPickerListener implements PhotoSelectListener {

    final UserCenterActivity activity;

    AvatarPickerListener(UserCenterActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onAlbumSelected(PhotoSelectDialog dialog) {
        dialog.dismiss();
        // Code 2001 makes onActivityResult read the picked image from the result intent's data
        // URI.
        activity.startActivityForResult(IntentUtils.getPickImageIntent(),
                2001);
    }

    @Override
    public void onCameraSelected(PhotoSelectDialog dialog) {
        if (CacheUtils.isExternalStorageMounted()) {
            dialog.dismiss();
            // The file is created once per activity and reused, so each later camera shot
            // overwrites the same path.
            if (activity.cameraFile == null) {
                File externalCacheDir = activity.getExternalCacheDir();
                activity.cameraFile = new File(externalCacheDir,
                        "setup_avatar_upload_temp_file.jpg");
            }
            // Code 2000 makes onActivityResult build its URI from cameraFile, so the field must
            // still be set when the result returns.
            activity.startActivityForResult(IntentUtils.getCameraIntent
                            (activity.cameraFile),
                    2000);
        } else {
            // Without mounted storage the dialog stays open and no camera is launched.
            activity.showToast("无法访问外部存储器,请检查sd卡是否正常");
        }
    }
}
