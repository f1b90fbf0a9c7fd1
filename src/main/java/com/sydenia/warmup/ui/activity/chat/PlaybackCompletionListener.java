/*
 * Cleans up a VoicePlayer's media player once its audio finishes playing.
 */
package com.sydenia.warmup.ui.activity.chat;

import android.media.MediaPlayer;

class PlaybackCompletionListener implements MediaPlayer.OnCompletionListener {
    final VoicePlayer owner;

    PlaybackCompletionListener(VoicePlayer owner) {
        this.owner = owner;
    }

    @Override
    public void onCompletion(MediaPlayer arg0) {
        // The player is released and cleared before stopPlayback, so stopPlayback's null check
        // skips stopping and releasing a released player again.
        owner.mediaPlayer.release();
        owner.mediaPlayer = null;
        owner.stopPlayback();
    }
}
