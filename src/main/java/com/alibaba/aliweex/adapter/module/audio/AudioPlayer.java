/*
 * Defines an audio player that works by ID. A string config map and an optional script callback go
 * to load, then play, pause, stop and seek act on one audio ID, while volume and type checks apply
 * to the whole player.
 */
package com.alibaba.aliweex.adapter.module.audio;

import android.support.annotation.Nullable;

import com.taobao.weex.bridge.JSCallback;

import java.util.Map;

interface AudioPlayer {

  String EMPTY = "";
  String KEY_ID = "id";
  String KEY_URL = "url";
  String KEY_STATUS = "status";
  String KEY_VALUE = "value";
  String KEY_AUTOPLAY = "autoplay";
  String KEY_LOOP = "loop";
  String KEY_VOLUME = "volume";
  String KEY_DURATION = "duration";
  String KEY_PAUSED = "paused";
  String KEY_ENDED = "ended";
  String KEY_CODE = "code";
  String KEY_MESSAGE = "message";
  /**
   * These match the non-empty answers of the HTML media canPlayType query.
   */
  String CAN_PLAY_MAYBE = "maybe";
  String CAN_PLAY_PROBABLY = "probably";
  String STATUS_1 = "1";
  String STATUS_2 = "2";
  String STATUS_3 = "3";
  String STATUS_4 = "4";
  String STATUS_5 = "5";
  int STATE_1 = 1;
  int STATE_2 = 2;
  int STATE_3 = 3;
  int STATE_4 = 4;
  /**
   * When playback ends without looping, PlaybackEndedTask reports this state.
   */
  int STATE_5 = 5;
  int STATE_6 = 6;

  void load(Map<String, String> config, @Nullable JSCallback callback);

  void play(Long audioId);

  void pause(Long audioId);

  void stop(Long audioId);

  void seek(Long audioId, int position);

  /**
   * No audio ID is taken here, so the volume covers the whole player.
   */
  void setVolume(float volume);

  String canPlayType(String type);
}
