package com.sydenia.warmup.shared;

import android.content.Context;

import com.qiniu.android.common.ServiceAddress;
import com.qiniu.android.common.Zone;
import com.qiniu.android.storage.Configuration;
import com.qiniu.android.storage.UploadManager;
import com.sydenia.warmup.api.QiniuApi;

import java.io.File;

/**
 * Uploads an image file to Qiniu storage: an upload token from the app server (QiniuApi), then a
 * form upload with the Qiniu SDK. The file is stored under the key Qiniu gives it (its content
 * hash), and that key is what the listener gets.
 */
public class ImageUploader {

    /**
     * The Qiniu upload host (host[:port] or a URL); unset, the SDK's own default upload host is
     * used.
     */
    public static final String UPLOAD_HOST_PROPERTY = "warmup.upload.host";

    /**
     * The media type asked for in the token request (GET /qiniu/{mediaType}).
     */
    static final int MEDIA_TYPE_IMAGE = 1;

    /**
     * One shared manager, guarded by getUploadManager's lock.
     */
    private static UploadManager uploadManager;
    private static String uploadHost;

    /**
     * The manager for the configured upload host; made again when the setting changes.
     */
    static synchronized UploadManager getUploadManager() {
        String host = System.getProperty(UPLOAD_HOST_PROPERTY);
        // Rebuilt whenever the setting differs from the last one used, including when it is set or
        // cleared.
        if (uploadManager == null || (host == null ? uploadHost != null : !host.equals(uploadHost))) {
            Configuration.Builder builder = new Configuration.Builder();
            if (host != null) {
                String url = host.startsWith("http://") || host.startsWith("https://") ? host
                        : "http://" + host;
                ServiceAddress address = new ServiceAddress(url);
                // The same address serves as both the main and the backup upload host.
                builder.zone(new Zone(address, address));
            }
            uploadManager = new UploadManager(builder.build());
            uploadHost = host;
        }
        return uploadManager;
    }

    /**
     * Progress, then success or failure, reach the listener on the main thread. A failed token
     * request is a failure too.
     */
    public static void upload(Context context, File file, UploadListener listener) {
        // The listener is only told through UploadTokenCallback, first about the token, then about
        // the upload.
        new QiniuApi(context).getUploadToken(MEDIA_TYPE_IMAGE, null,
                new UploadTokenCallback(file, listener));
    }
}
