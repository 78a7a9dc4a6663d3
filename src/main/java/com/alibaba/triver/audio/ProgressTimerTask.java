/*
 * Timer task that GlobalAudioPlayer schedules every 500 ms while playing. Each run reads position
 * and duration from the shared MediaPlayer and sends them as a time-update event.
 */
package com.alibaba.triver.audio;

import android.util.Log;

import com.alibaba.ariver.kernel.common.utils.RVLogger;
import com.alibaba.fastjson.JSONObject;

import java.util.TimerTask;

class ProgressTimerTask extends TimerTask {

    final GlobalAudioPlayer audioPlayer;

    ProgressTimerTask(GlobalAudioPlayer audioPlayer) {
        this.audioPlayer = audioPlayer;
    }

    @Override
    public void run() {

        if (audioPlayer.mediaPlayer == null) {
            return;
        }
        try {
            int position = audioPlayer.mediaPlayer.getCurrentPosition();
            int duration = audioPlayer.mediaPlayer.getDuration();

            JSONObject data = new JSONObject();
            // Whole seconds by integer division, e.g. 61500 ms becomes 61. If the player's state
            // makes a read throw, that tick is only logged and skipped.
            data.put("currentTime", position / 1000);
            data.put("duration", duration / 1000);

            // Same name as GlobalAudioPlayer's time-update constant, written here as a literal.
            audioPlayer.sendEvent("onBackgroundAudioTimeUpdate", data);
        } catch (Exception e) {
            RVLogger.w(Log.getStackTraceString(e));
        }
    }
}
