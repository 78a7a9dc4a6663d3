/*
 * Runs on the bridge's main-looper handler after a completion and replays the instance through
 * _play_ only if, when it fires, the id is still flagged to loop and still has a callback; _stop_
 * clearing the flag cancels it.
 */
package com.taobao.android.miniaudio.audio;

class PlaybackLoopTask implements Runnable {
    final AudioBridge.CompletionListener completionListener;
    final int playerId;

    PlaybackLoopTask(AudioBridge.CompletionListener completionListener, int playerId) {
        this.completionListener = completionListener;
        this.playerId = playerId;
    }

    @Override
    public void run() {
        if (completionListener.audioBridge.loopWhenPlayEnded.contains(playerId) && completionListener.audioBridge.contextMap.containsKey(playerId)) {
            completionListener.audioBridge._play_(playerId, completionListener.audioBridge.contextMap.get(playerId));
        }
    }
}
