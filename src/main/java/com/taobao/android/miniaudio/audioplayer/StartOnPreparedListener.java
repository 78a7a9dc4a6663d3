/*
 * Prepared listener that starts the VoicePlayer's MediaPlayer directly if one is held; unlike
 * PrepareAndPlayListener it attaches no completion handler.
 */
package com.taobao.android.miniaudio.audioplayer;

import android.media.MediaPlayer;

class StartOnPreparedListener implements MediaPlayer.OnPreparedListener {
    final VoicePlayer voicePlayer;

    StartOnPreparedListener(VoicePlayer voicePlayer) {
        this.voicePlayer = voicePlayer;
    }

    @Override
    public void onPrepared(MediaPlayer mediaPlayer) {
        if (voicePlayer.mediaPlayer != null) {
            voicePlayer.mediaPlayer.start();
        }
    }
}
