/*
 * Runs press-to-talk recording on the voice button. Pressing starts recording, moving above the
 * button's top edge switches the hint to release-to-cancel, and lifting either sends the clip or
 * discards it, depending on where the finger is. While recording is active the activity's wake
 * lock is held and the recording overlay is shown, and both are undone on every end of the
 * gesture. Any voice message already playing is stopped when recording starts.
 */
package com.sydenia.warmup.ui.activity.chat;

import android.graphics.Color;
import android.view.MotionEvent;
import android.view.View;
import android.widget.TextView;
import android.widget.Toast;

import com.sydenia.lib.util.CacheUtils;
import com.sydenia.warmup.R;

class VoiceRecordTouchListener implements View.OnTouchListener {
    final ChatActivity activity;
    /**
     * Set on ACTION_DOWN and used again on later events of the same gesture to restore the button
     * label.
     */
    TextView pressHintView;

    VoiceRecordTouchListener(ChatActivity chatActivity) {
        activity = chatActivity;
    }

    @Override
    public boolean onTouch(View v, final MotionEvent event) {
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
                // Without mounted external storage the press is refused; returning false on
                // ACTION_DOWN means no later events of this gesture arrive here.
                if (!CacheUtils.isExternalStorageMounted()) {
                    Toast.makeText(activity, "需要SD卡", Toast.LENGTH_SHORT)
                            .show();
                    return false;
                }

                try {
                    v.setPressed(true);
                    pressHintView = ((TextView) v.findViewById(R.id.press_to_speak));
                    pressHintView.setText("正在录音");
                    // The wake lock stays held until UP, cancel or a failed start releases it.
                    activity.wakeLock.acquire();
                    // A playing voice clip is stopped so it does not play on during recording.
                    if (VoicePlayer.playing)
                        VoicePlayer.currentPlayer.stopPlayback();
                    activity.recordingContainer.setVisibility(View.VISIBLE);
                    activity.recordingHint.setText("手指上滑，取消发送");
                    activity.recordingHint.setBackgroundColor(Color.TRANSPARENT);
                    // recordingContainer is made visible before recording starts, so the catch
                    // block below has to hide it again.
                    activity.voiceRecorder.startRecording(null, activity.toChatId, activity.getApplicationContext());
                } catch (Exception e) {
                    // A failed start undoes each step above in turn: press state, wake lock,
                    // recording and overlay.
                    e.printStackTrace();
                    v.setPressed(false);
                    if (activity.wakeLock.isHeld()) activity.wakeLock.release();
                    if (activity.voiceRecorder != null) activity.voiceRecorder.discardRecording();
                    activity.recordingContainer.setVisibility(View.INVISIBLE);
                    Toast.makeText(activity, "录音失败，请重试！", Toast.LENGTH_SHORT).show();
                    return false;
                }
                // Returning true on ACTION_DOWN claims the gesture, so MOVE and UP events come to
                // this listener.
                return true;
            case MotionEvent.ACTION_UP:
                v.setPressed(false);
                pressHintView.setText("按住说话");
                activity.recordingContainer.setVisibility(View.INVISIBLE);
                if (activity.wakeLock.isHeld()) activity.wakeLock.release();
                // A negative y means the finger was lifted above the button's top edge, which
                // cancels the clip.
                if (event.getY() < 0) {
                    // 放弃录音
                    activity.voiceRecorder.discardRecording();

                } else {
                    try {
                        // The returned length decides the outcome: above 0 sends the clip, for
                        // example 5 is sent as the text "5", -1011 reports that recording is not
                        // permitted, and 0 or any other value reports that the clip was too short.
                        int length = activity.voiceRecorder.stopRecoding();
                        if (length > 0) {
                            activity.sendVoice(activity.voiceRecorder.getVoiceFilePath(), activity.voiceRecorder.getVoiceFileName(activity.toChatId), Integer.toString(length), false);
                        } else if (length == -1011) {
                            Toast.makeText(activity.getApplicationContext(), "无录音权限", Toast.LENGTH_SHORT).show();
                        } else {
                            Toast.makeText(activity.getApplicationContext(), "录音时间太短", Toast.LENGTH_SHORT).show();
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                        Toast.makeText(activity, "发送失败", Toast.LENGTH_SHORT).show();
                    }

                }
                return true;
            case MotionEvent.ACTION_MOVE: {
                // The hint follows the finger: above the button it offers release-to-cancel on a
                // highlighted background, and below that the slide-up hint on a transparent one.
                if (event.getY() < 0) {
                    activity.recordingHint.setText("松开手指，取消发送");
                    activity.recordingHint.setBackgroundResource(R.drawable.recording_text_hint_bg);
                } else {
                    activity.recordingHint.setText("手指上滑，取消发送");
                    activity.recordingHint.setBackgroundColor(Color.TRANSPARENT);
                }
                return true;
            }
            default:
                // Other actions, such as cancel, reset the button, hide the recording overlay,
                // release the wake lock and discard the recording.
                v.setPressed(false);
                // pressHintView may still be null here when no ACTION_DOWN has set it.
                if (pressHintView != null) pressHintView.setText("按住说话");
                activity.recordingContainer.setVisibility(View.INVISIBLE);
                if (activity.wakeLock.isHeld()) activity.wakeLock.release();
                if (activity.voiceRecorder != null) activity.voiceRecorder.discardRecording();
                return false;
        }
    }
}
