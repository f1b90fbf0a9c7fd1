// Stand-in for the Easemob chat SDK, which no registry serves: records a voice message with the
// device's MediaRecorder into an AMR file named for the chat peer. stopRecoding (the SDK's spelling)
// gives the length in whole seconds, 0 when too short or failed, -1011 without the record permission.
package com.easemob.util;

import android.Manifest;
import android.content.Context;
import android.content.pm.PackageManager;
import android.media.MediaRecorder;

import java.io.File;

public class VoiceRecorder {
    public static final int NO_PERMISSION = -1011;

    private MediaRecorder recorder;
    private File file;
    private long startTime;
    private boolean noPermission;

    /** Starts recording into dir (the app's files folder when null) and returns the file path. */
    public String startRecording(String dir, String toChatUser, Context context) throws Exception {
        release();
        File folder = dir != null ? new File(dir) : new File(context.getFilesDir(), "voice");
        folder.mkdirs();
        startTime = System.currentTimeMillis();
        file = new File(folder, getVoiceFileName(toChatUser));
        noPermission = context.checkCallingOrSelfPermission(Manifest.permission.RECORD_AUDIO)
                != PackageManager.PERMISSION_GRANTED;
        if (!noPermission) {
            recorder = new MediaRecorder();
            recorder.setAudioSource(MediaRecorder.AudioSource.MIC);
            recorder.setOutputFormat(MediaRecorder.OutputFormat.AMR_NB);
            recorder.setAudioEncoder(MediaRecorder.AudioEncoder.AMR_NB);
            recorder.setOutputFile(file.getAbsolutePath());
            recorder.prepare();
            recorder.start();
        }
        return file.getAbsolutePath();
    }

    public void discardRecording() {
        release();
        if (file != null) {
            file.delete();
        }
    }

    public int stopRecoding() {
        if (noPermission) {
            discardRecording();
            return NO_PERMISSION;
        }
        if (recorder == null) {
            return 0;
        }
        try {
            recorder.stop();
        } catch (RuntimeException e) {
            // Nothing usable was recorded.
            discardRecording();
            return 0;
        }
        release();
        int seconds = (int) ((System.currentTimeMillis() - startTime) / 1000);
        if (seconds == 0) {
            file.delete();
        }
        return seconds;
    }

    public String getVoiceFilePath() {
        return file == null ? null : file.getAbsolutePath();
    }

    /** The name of the file being (or last) recorded for this peer. */
    public String getVoiceFileName(String toChatUser) {
        return toChatUser + startTime + ".amr";
    }

    private void release() {
        if (recorder != null) {
            recorder.release();
            recorder = null;
        }
    }
}
