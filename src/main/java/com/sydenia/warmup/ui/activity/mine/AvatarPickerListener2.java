/*
 * Handles the two choices of the photo-select dialog for the setup screen's avatar. The album
 * choice dismisses the dialog and opens an image picker under request code 2001. The camera choice
 * first checks external storage, then reuses or creates the activity's cameraFile and opens the
 * camera to write there. Both results come back through the activity's onActivityResult.
 */
package com.sydenia.warmup.ui.activity.mine;

import java.io.File;

import com.sydenia.lib.util.CacheUtils;
import com.sydenia.lib.util.IntentUtils;
import com.sydenia.warmup.ui.dialog.PhotoSelectDialog;
import com.sydenia.warmup.ui.dialog.PhotoSelectListener;

class AvatarPickerListener2 implements PhotoSelectListener{

    final MineSetupActivity activity;

    AvatarPickerListener2(MineSetupActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onAlbumSelected(PhotoSelectDialog dialog) {
        dialog.dismiss();
        activity.startActivityForResult(IntentUtils.getPickImageIntent(), 2001);

    }

    @Override
    public void onCameraSelected(PhotoSelectDialog dialog) {
        if (CacheUtils.isExternalStorageMounted()) {
            dialog.dismiss();
            // cameraFile is created once, in the external cache dir, and kept on the activity, so
            // later captures write to the same file.
            if (activity.cameraFile == null) {
                File file = activity.getExternalCacheDir();
                activity.cameraFile = new File(file, "setup_avatar_upload_temp_file.jpg");
            }
            // Request code 2000 marks a camera capture written to cameraFile.
            activity.startActivityForResult(IntentUtils.getCameraIntent(activity.cameraFile), 2000);
        } else {
            // When storage is not mounted, the dialog stays open, the camera is not started and
            // only a toast is shown.
            activity.showToast("无法访问外部存储器,请检查sd卡是否正常");
        }
    }

}
