/*
 * Once MediaPlayer is prepared, starts playback through VoicePlayer.play and then installs
 * PlaybackCompletionHandler, which reaches the player through this listener. The handler is
 * attached only while the VoicePlayer still holds a MediaPlayer.
 */
package com.taobao.android.miniaudio.audioplayer;

import android.media.MediaPlayer;

class PrepareAndPlayListener implements MediaPlayer.OnPreparedListener {
    final VoicePlayer voicePlayer;

    PrepareAndPlayListener(VoicePlayer voicePlayer) {
        this.voicePlayer = voicePlayer;
    }

    @Override
    public void onPrepared(MediaPlayer mediaPlayer) {
        voicePlayer.play();
        // 设置监听,以获取音频何时播放完毕
        if (voicePlayer.mediaPlayer != null) {
            voicePlayer.mediaPlayer.setOnCompletionListener(new PlaybackCompletionHandler(this));
        }
    }
}
