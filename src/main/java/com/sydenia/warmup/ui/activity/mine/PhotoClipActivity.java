/*
 * Shows a picked photo for cropping, saves the crop and, for an avatar (action 1) or a background
 * (action 2), uploads it. onCreate reads the intent extras title, action (default -1), photo_uri
 * and clip_photo_save_path, then starts PhotoClipLoadTask with a temp file in the cache. The
 * submit button runs PhotoClipSaveTask until uploadPhoto has recorded a path in savedPath, and
 * after that it retries uploadPhoto with that path. showPreview switches the screen to the saved
 * crop with a retry label, and onDestroy cancels both tasks, pending requests and the dialog.
 */
package com.sydenia.warmup.ui.activity.mine;

import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.Button;

import com.sydenia.lib.inject.BindView;
import com.sydenia.lib.util.StringUtils;
import com.sydenia.lib.widget.ClipImageView;
import com.sydenia.lib.widget.ClipView;
import com.sydenia.warmup.AppManager;
import com.sydenia.warmup.R;
import com.sydenia.warmup.api.UserApi;
import com.sydenia.warmup.shared.ImageUploader;
import com.sydenia.warmup.ui.activity.BaseActivity;
import com.sydenia.warmup.ui.dialog.CustomProgressDialog;

import java.io.File;

public class PhotoClipActivity extends BaseActivity implements OnClickListener {

    @BindView(resId = R.id.image_clip_view)
    private ClipView clipView;
    @BindView(resId = R.id.image_clip_src)
    ClipImageView clipImageView;
    @BindView(resId = R.id.image_clip_cancel_button)
    private View cancelButton;
    @BindView(resId = R.id.image_clip_submit_button)
    private Button submitButton;

    private UserApi userRepository;

    private PhotoClipLoadTask prepareTask;
    private PhotoClipSaveTask clipTask;

    CustomProgressDialog loadingDialog;

    String photoUri;
    String savePath;
    /**
     * Set by uploadPhoto; while null, submit clips again instead of retrying the upload.
     */
    String savedPath = null;
    /**
     * 1 for avatar, 2 for background, -1 when the caller passed no action.
     */
    private int action;

    /**
     * new Handler() binds to the calling thread's Looper, so this must run on a thread that has
     * one; PhotoClipFinishTask runs after delayMillis.
     */
    void runDelayed(int delayMillis) {
        Handler handler = new Handler();
        handler.postDelayed(new PhotoClipFinishTask(this), delayMillis);
    }

    /**
     * savedPath is recorded before the request so a later submit can retry the same file; the
     * request is sent only while AppManager holds an account.
     */
    void uploadPhoto(String path) {
        loadingDialog.setMessage("保存中...");
        if (!loadingDialog.isShowing()) {
            loadingDialog.show();
        }
        savedPath = path;
        switch (action) {
            case 1:
                if (AppManager.getInstance().getAccount() != null)
                    userRepository.updateAvatar(path, new PhotoClipAvatarCallback(this));
                break;
            case 2:
                if (AppManager.getInstance().getAccount() != null)
                    userRepository.updateBackground(path, new PhotoClipBackgroundCallback(this));
                break;
        }
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.image_clip_cancel_button:
                finish();
                break;
            case R.id.image_clip_submit_button:
                // With no action, or before any path was recorded, the crop is saved again;
                // otherwise only the upload is retried.
                if (action == -1) {
                    clipTask = new PhotoClipSaveTask(this);
                    clipTask.execute();
                } else if (savedPath == null) {
                    clipTask = new PhotoClipSaveTask(this);
                    clipTask.execute();
                } else {
                    uploadPhoto(savedPath);
                }
                break;
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        String title = getIntent().getStringExtra("title");
        if (!StringUtils.isEmpty(title)) {
            getTopBar().setCenterTitle(title);
        }
        action = getIntent().getIntExtra("action", -1);
        photoUri = getIntent().getStringExtra("photo_uri");
        savePath = getIntent().getStringExtra("clip_photo_save_path");

        setContentView(R.layout.activity_image_clip);
        userRepository = new UserApi(this);

        cancelButton.setOnClickListener(this);
        submitButton.setOnClickListener(this);

        loadingDialog = CustomProgressDialog.create(this, "", "图片处理中...");
        loadingDialog.setCancelable(false);

        // Cache file handed to the load task for preparing the photo.
        File tempFile = new File(getCacheDir(), "photo_clip_temp_file");

        prepareTask = new PhotoClipLoadTask(this, tempFile);
        prepareTask.execute();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        loadingDialog.cancel();

        // Either task may still be running; both are cancelled with interruption allowed.
        if (clipTask != null)
            clipTask.cancel(true);
        if (prepareTask != null)
            prepareTask.cancel(true);

        userRepository.cancelAll();
    }

    /**
     * Uploads the crop at savePath with a listener matching the image kind, after setting the
     * dialog message from a string resource formatted with 0. Any other action schedules
     * PhotoClipFinishTask immediately through runDelayed(0).
     */
    final void uploadClippedPhoto() {
        switch (action) {
            case 1: {
                loadingDialog.setMessage(getString(R.string.mine_setup_avatar, 0));
                loadingDialog.show();
                ImageUploader.upload(this, new File(savePath), new AvatarUploadListener(this));
            }
            break;
            case 2: {
                loadingDialog.setMessage(getString(R.string.mine_setup_background, 0));
                loadingDialog.show();
                ImageUploader.upload(this, new File(savePath), new BackgroundUploadListener(this));
            }
            break;
            default:
                runDelayed(0);
        }
    }

    /**
     * Hides the crop overlay, loads the saved crop file into the image view, resets it and
     * relabels submit as 重试 (retry).
     */
    final void showPreview() {
        clipView.setVisibility(View.GONE);
        clipImageView.setImageURI(Uri.fromFile(new File(savePath)));
        clipImageView.reset();
        submitButton.setText("重试");
    }
}
