/*
 * Prepared listener that reads the clip length in milliseconds and turns it into a whole-second
 * label, e.g. 3500 ms gives 3 followed by two single quotes.
 */
package com.taobao.android.miniaudio.audioplayer;

import android.media.MediaPlayer;

class DurationFormatListener implements MediaPlayer.OnPreparedListener {
    final VoicePlayer voicePlayer;

    DurationFormatListener(VoicePlayer voicePlayer) {
        this.voicePlayer = voicePlayer;
    }

    @Override
    public void onPrepared(MediaPlayer mp) {
        int time = mp.getDuration();// 获取音频的时间
        int i = time / 1000;// 音频的秒数
        String duration = i + "''";
    }
}
