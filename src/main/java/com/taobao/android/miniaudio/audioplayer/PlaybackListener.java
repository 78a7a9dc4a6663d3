/*
 * Playback events sent to a VoicePlayer's owner; only onPlay carries a value, the duration.
 */
package com.taobao.android.miniaudio.audioplayer;

public interface PlaybackListener {
  void onPrepared();

  void onPlay(int duration);

  void onPause();

  void onStop();
}
