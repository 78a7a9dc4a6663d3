/*
 * Runs when MediaPlayer reaches the end of a clip: marks the VoicePlayer stopped, so a later
 * playVoice starts from the path rather than resuming, then notifies its completion listener if
 * one is set.
 */
package com.taobao.android.miniaudio.audioplayer;

import android.media.MediaPlayer;

class PlaybackCompletionHandler implements MediaPlayer.OnCompletionListener {
    final PrepareAndPlayListener prepareListener;

    PlaybackCompletionHandler(PrepareAndPlayListener prepareListener) {
        this.prepareListener = prepareListener;
    }

    @Override
    public void onCompletion(MediaPlayer mediaPlayer) {
        prepareListener.voicePlayer.state = VoicePlayer.STATE_STOPPED;
        if (prepareListener.voicePlayer.completionListener != null) {
            prepareListener.voicePlayer.completionListener.onComplete();
        }
    }
}
