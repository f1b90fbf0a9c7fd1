package com.sydenia.warmup.ui.activity.chat;

import android.app.ProgressDialog;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.widget.ImageView;

import com.easemob.cloud.HttpFileManager;
import com.sydenia.lib.inject.BindView;
import com.sydenia.warmup.R;
import com.sydenia.warmup.ui.activity.BaseActivity;
import com.sydenia.warmup.ui.activity.chat.util.ImageCache;

import java.io.File;
import java.util.HashMap;
import java.util.Map;

/**
 * A chat picture at screen size. The local file ("param_local_path") is shown when it is there;
 * otherwise it is first downloaded from "param_remote_url". A tap closes the screen.
 */
public class ChatShowBigImageActivity extends BaseActivity {

    @BindView(resId = R.id.chat_big_image)
    ImageView imageView;

    String localFilePath;
    ProgressDialog progressDialog;
    int defaultImageRes = R.drawable.chat_image_default;
    Bitmap bitmap;
    boolean isDownloaded = false;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_chat_show_big_image);
        imageView.setOnClickListener(new BigImageCloseListener(this));

        localFilePath = getIntent().getStringExtra("param_local_path");
        String remoteUrl = getIntent().getStringExtra("param_remote_url");

        // The cache is keyed by the local path, so without a path nothing is looked up.
        bitmap = localFilePath == null ? null : ImageCache.getInstance().get(localFilePath);
        if (bitmap != null) {
            imageView.setImageBitmap(bitmap);
        } else if (localFilePath != null && new File(localFilePath).isFile()) {
            // The file is here already: decoded and cached as after a download.
            new DownloadSuccessTask(new BigImageDownloadCallback(this)).run();
        } else if (localFilePath != null && remoteUrl != null) {
            // Needs a local path as well as the URL. With only a URL, the default picture is
            // shown.
            downloadImage(remoteUrl);
        } else {
            imageView.setImageResource(defaultImageRes);
        }
    }

    /**
     * Downloads on a worker thread; the callback shows the progress and then the picture.
     */
    private void downloadImage(String remoteUrl) {
        progressDialog = new ProgressDialog(this);
        progressDialog.setProgressStyle(ProgressDialog.STYLE_SPINNER);
        // Touches outside leave the dialog open; back can still close it.
        progressDialog.setCanceledOnTouchOutside(false);
        progressDialog.setMessage("0%");
        progressDialog.show();

        // No extra request headers.
        Map<String, String> headers = new HashMap<String, String>();
        new Thread(new FileDownloadTask(this, new HttpFileManager(this), remoteUrl, headers,
                new BigImageDownloadCallback(this))).start();
    }
}
