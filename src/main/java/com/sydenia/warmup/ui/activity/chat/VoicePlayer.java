/*
 * Plays voice messages from the chat list one at a time and animates their icons. A click first
 * stops any clip already playing; a clip that is clicked again just stops. Otherwise the message's
 * local file is played: sent messages play at once, and received ones play only once their
 * download has succeeded, with a failed download fetched again through MessageFetchTask. The
 * static currentPlayer and playing fields, together with the activity's playingMsgId, are shared
 * by every instance and track the one clip in progress. Playback also routes audio to the speaker
 * or earpiece, sends a read receipt and marks the message as listened.
 */
package com.sydenia.warmup.ui.activity.chat;

import android.app.Activity;
import android.content.Context;
import android.graphics.drawable.AnimationDrawable;
import android.media.AudioManager;
import android.media.MediaPlayer;
import android.view.View;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.Toast;

import com.easemob.chat.EMChatManager;
import com.easemob.chat.EMMessage;
import com.easemob.chat.VoiceMessageBody;
import com.sydenia.warmup.R;

import java.io.File;

/**
 * 语音播放控件，根据语音消息自动下载播放
 *
 */
public class VoicePlayer implements View.OnClickListener {
    /**
     * The instance that last started playing; onClick and VoiceRecordTouchListener use it to stop
     * the clip in progress.
     */
    public static VoicePlayer currentPlayer = null;
    /**
     * True from the start of playback until stopPlayback or a failure clears it; it is the same
     * for every instance.
     */
    public static boolean playing = false;
    /**
     * Set only by startAnimation, and stopPlayback calls stop on it, so stopPlayback expects
     * startAnimation to have run first.
     */
    private AnimationDrawable frameAnimation = null;
    EMMessage message;
    VoiceMessageBody voiceBody;
    ImageView unreadIndicator;
    BaseAdapter adapter;
    ImageView voiceIcon;
    Activity activity;
    /**
     * Holds one player for the current clip; stopPlayback releases it, while the completion
     * listener and the failure path also set it back to null.
     */
    MediaPlayer mediaPlayer = null;

    public VoicePlayer(EMMessage message, final ImageView v, ImageView unreadIndicator, BaseAdapter adapter,
                       final Activity context, final String userId) {
        this.message = message;
        // The cast expects the message body to be a VoiceMessageBody, so only voice messages may
        // be given to this player.
        this.voiceBody = (VoiceMessageBody) message.getBody();
        this.unreadIndicator = unreadIndicator;
        this.adapter = adapter;
        this.voiceIcon = v;
        this.activity = context;
        chatType = message.getChatType();

    }


    private void startAnimation() {
        if (message.direct == EMMessage.Direct.RECEIVE) {
            voiceIcon.setImageResource(R.drawable.voice_from_icon);
        } else {
            voiceIcon.setImageResource(R.drawable.voice_to_icon);
        }
        // The voice_from_icon and voice_to_icon drawables must be frame animations, or this cast
        // fails.
        frameAnimation = (AnimationDrawable) voiceIcon.getDrawable();
        frameAnimation.start();
    }

    public void stopPlayback() {
        // Playback and the animation stop before the icon is reset; the icon shows the received or
        // sent still image to match the message's direction.
        frameAnimation.stop();
        if (message.direct == EMMessage.Direct.RECEIVE) {
            voiceIcon.setImageResource(R.drawable.chatfrom_voice_playing);
        } else {
            voiceIcon.setImageResource(R.drawable.chatto_voice_playing);
        }
        // Null after a completion, since PlaybackCompletionListener has already released and
        // cleared the player.
        if (mediaPlayer != null) {
            mediaPlayer.stop();
            mediaPlayer.release();
        }
        ((AudioManager) activity.getSystemService(Context.AUDIO_SERVICE)).setMode(AudioManager.MODE_NORMAL);
        playing = false;
        ((ChatActivity) activity).playingMsgId = null;
        adapter.notifyDataSetChanged();
    }

    private EMMessage.ChatType chatType;

    public void playFile(String filePath) {
        File file = new File(filePath);
        // A missing file returns with no message and no state change.
        if (!file.exists()) {
            return;
        }

        ((ChatActivity) activity).playingMsgId = message.getMsgId();

        AudioManager audioManager = (AudioManager) activity.getSystemService(Context.AUDIO_SERVICE);
        mediaPlayer = new MediaPlayer();
        // With speaker use on, sound goes out of the loudspeaker on the ring stream; otherwise
        // in-call mode and the voice-call stream send it to the earpiece.
        if (EMChatManager.getInstance().getChatOptions().getUseSpeaker()) {
            audioManager.setMode(AudioManager.MODE_NORMAL);
            audioManager.setSpeakerphoneOn(true);
            mediaPlayer.setAudioStreamType(AudioManager.STREAM_RING);
        } else {
            audioManager.setSpeakerphoneOn(false);
            audioManager.setMode(AudioManager.MODE_IN_CALL);
            mediaPlayer.setAudioStreamType(AudioManager.STREAM_VOICE_CALL);
        }

        try {
            mediaPlayer.setDataSource(filePath);
            // prepare runs synchronously, so a bad file throws here and reaches the failure path
            // below.
            mediaPlayer.prepare();
            mediaPlayer.setOnCompletionListener(new PlaybackCompletionListener(this));
            // The shared state is set just before start, so a second click while this clip plays
            // is seen as a stop request.
            playing = true;
            currentPlayer = this;
            mediaPlayer.start();
            startAnimation();

            // 如果是接收的消息
            if (message.direct == EMMessage.Direct.RECEIVE) {

                try {
                    // The receipt is sent at most once per message, and only outside group chats;
                    // a failure sets isAcked back so a later play tries again.
                    if (!message.isAcked) {
                        message.isAcked = true;
                        // 告知对方已读这条消息
                        if (chatType != EMMessage.ChatType.GroupChat)
                            EMChatManager.getInstance().ackMessageRead(message.getFrom(), message.getMsgId());
                    }
                } catch (Exception e) {
                    message.isAcked = false;
                }
                // The message is marked as listened only while its unread indicator is visible,
                // and the indicator is hidden at the same moment.
                if (!message.isListened() && unreadIndicator != null
                        && unreadIndicator.getVisibility() == View.VISIBLE) {
                    // 隐藏自己未播放这条语音消息的标志
                    unreadIndicator.setVisibility(View.GONE);
                    EMChatManager.getInstance().setMessageListened(message);
                }

            }

        } catch (Exception e) {
            // On any failure the player, audio mode and shared state are reset and a short error
            // toast is shown.
            if (mediaPlayer != null) {
                mediaPlayer.release();
                mediaPlayer = null;
            }
            audioManager.setMode(AudioManager.MODE_NORMAL);
            playing = false;
            ((ChatActivity) activity).playingMsgId = null;
            adapter.notifyDataSetChanged();
            Toast.makeText(activity, "语音播放失败", Toast.LENGTH_SHORT).show();
        }
    }

    @Override
    public void onClick(View v) {
        // A second click on the clip that is playing only stops it; a click on another clip stops
        // the old one and then starts this one.
        if (playing) {
            if (((ChatActivity) activity).playingMsgId != null
                    && ((ChatActivity) activity).playingMsgId.equals(message.getMsgId())) {
                currentPlayer.stopPlayback();
                return;
            }
            currentPlayer.stopPlayback();
        }
        if (message.direct == EMMessage.Direct.SEND) {
            // 播放本地语音文件
            playFile(voiceBody.getLocalUrl());
        } else {
            // Received audio plays only after its download succeeded and the local path is a real
            // file; otherwise an error line is printed.
            if (message.status == EMMessage.Status.SUCCESS) {
                File file = new File(voiceBody.getLocalUrl());
                if (file.exists() && file.isFile())
                    playFile(voiceBody.getLocalUrl());
                else
                    System.err.println("file not exist");

            } else if (message.status == EMMessage.Status.INPROGRESS) {
                String st = new String();
                Toast.makeText(activity, "正在下载语音，稍后点击", Toast.LENGTH_SHORT).show();
            } else if (message.status == EMMessage.Status.FAIL) {
                // A failed download is fetched again; MessageFetchTask redraws the adapter when it
                // ends so the user can tap again.
                Toast.makeText(activity, "正在下载语音，稍后点击", Toast.LENGTH_SHORT).show();
                new MessageFetchTask(this).execute();
            }

        }
    }
}
