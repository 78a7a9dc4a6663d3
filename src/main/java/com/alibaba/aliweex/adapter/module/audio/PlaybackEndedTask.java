/*
 * Handles the end of a playback for one audio ID. It either starts that audio again, or reports
 * STATE_5 through the module's kept-alive callback and gives up audio focus.
 */
package com.alibaba.aliweex.adapter.module.audio;

class PlaybackEndedTask implements Runnable {
  
  final long audioId;
  final WXAudioModule.AudioModuleRef ref;
  
  PlaybackEndedTask(WXAudioModule.AudioModuleRef ref, long audioId) {
    this.ref = ref;
    this.audioId = audioId;
  }
  
  @Override
  public void run() {
    // Looping audio keeps audio focus, because focus is abandoned only in the else branch.
    if (ref.audioModule.loopWhenPlayEnded.contains(audioId)) {
      ref.audioModule.play(audioId);
    } else {
      ref.audioModule.invokeCallbackAndKeepAlive(ref.audioModule.generateCallbackValue(audioId, AudioPlayer.STATE_5, AudioPlayer.EMPTY));
      ref.audioModule.abandonAudioFocus();
    }
  }
}
