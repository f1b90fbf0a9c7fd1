// Stand-in for the Easemob chat SDK, which no registry serves: downloads a message's file. The
// stand-in's chat keeps files in the process (a file:// url or a plain path) or on a loopback
// server; those are copied to the local path, with progress. Other hosts are not reachable here.
package com.easemob.cloud;

import android.content.Context;
import android.net.Uri;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.Map;

public class HttpFileManager {
    /** The context is not needed by the stand-in. */
    public HttpFileManager(Context context) {
    }

    /** Runs on the calling thread; headers are sent to a loopback server as request properties. */
    public void downloadFile(String remoteUrl, String localPath, Map<String, String> headers,
            CloudOperationCallback callback) {
        InputStream in = null;
        OutputStream out = null;
        try {
            long total;
            Uri uri = Uri.parse(remoteUrl);
            String scheme = uri.getScheme();
            if (scheme == null || "file".equals(scheme)) {
                File source = new File(scheme == null ? remoteUrl : uri.getPath());
                total = source.length();
                in = new FileInputStream(source);
            } else if (("http".equals(scheme) || "https".equals(scheme))
                    && isLoopback(uri.getHost())) {
                HttpURLConnection connection = (HttpURLConnection) new URL(remoteUrl)
                        .openConnection();
                if (headers != null) {
                    for (Map.Entry<String, String> header : headers.entrySet()) {
                        connection.setRequestProperty(header.getKey(), header.getValue());
                    }
                }
                if (connection.getResponseCode() / 100 != 2) {
                    throw new IOException("http status " + connection.getResponseCode());
                }
                total = connection.getContentLength();
                in = connection.getInputStream();
            } else {
                throw new IOException("host not reachable: " + remoteUrl);
            }
            File target = new File(localPath);
            if (target.getParentFile() != null) {
                target.getParentFile().mkdirs();
            }
            out = new FileOutputStream(target);
            byte[] buffer = new byte[8192];
            long done = 0;
            int lastProgress = -1;
            for (int n; (n = in.read(buffer)) != -1; ) {
                out.write(buffer, 0, n);
                done += n;
                int progress = total > 0 ? (int) (done * 100 / total) : 0;
                if (progress != lastProgress) {
                    callback.onProgress(progress);
                    lastProgress = progress;
                }
            }
            out.close();
            out = null;
            callback.onSuccess(localPath);
        } catch (IOException e) {
            callback.onError(e.getMessage());
        } finally {
            close(in);
            close(out);
        }
    }

    private static boolean isLoopback(String host) {
        return "127.0.0.1".equals(host) || "localhost".equals(host) || "::1".equals(host);
    }

    private static void close(java.io.Closeable c) {
        if (c != null) {
            try {
                c.close();
            } catch (IOException ignored) {
            }
        }
    }
}
