/*
 * Plays audio files through one reusable Android MediaPlayer held in a public field, with a coarse
 * state code beside it. playFromPath resets that player, sets the source and prepares it
 * asynchronously, and a prepared listener takes over from there. When setting up a source fails,
 * the player is released and set to null, which callers check to detect failure. play, pause and
 * stop act only while a player exists. getDurationSeconds measures a file with its own short-lived
 * player.
 */
package com.taobao.android.miniaudio.audioplayer;

import android.content.Context;
import android.media.MediaPlayer;
import android.text.TextUtils;

import java.io.IOException;

public class VoicePlayer {
  private final PlaybackListener playbackListener;
  private Context context;
  public MediaPlayer mediaPlayer;
  public String sourcePath;
  public CompletionListener completionListener;
  public static final int STATE_IDLE = 0;
  public static final int STATE_PLAYING = 1;
  public static final int STATE_PAUSED = 2;
  public static final int STATE_STOPPED = 3;
  public int state = STATE_IDLE;


  public VoicePlayer(Context context, PlaybackListener playbackListener) {
    this.context = context;
    this.playbackListener = playbackListener;
  }

  public void setContext(Context context) {
    this.context = context;
  }

  /**
   * Creates the player lazily, so a listener can be attached before any source is set.
   */
  public void setOnCompletionListener(MediaPlayer.OnCompletionListener listener) {
    if (mediaPlayer == null) {
      mediaPlayer = new MediaPlayer();
    }
    mediaPlayer.setOnCompletionListener(listener);
  }

  public void play() {
    if (mediaPlayer != null) {
      mediaPlayer.start();
      state = STATE_PLAYING;
      if (playbackListener != null) {
        // Milliseconds are rounded up to whole seconds, e.g. 2300 ms gives ceil(2.3) = 3.
        int durations = (int) Math.ceil(mediaPlayer.getDuration() / 1000.0);
        playbackListener.onPlay(durations);
      }
    }
  }

  public void playFromPath(String path) {
    this.sourcePath = path;
    if (!TextUtils.isEmpty(path)) {
      try {
        if (mediaPlayer == null) {
          mediaPlayer = new MediaPlayer();
        }
        // Reset puts a player that was used before back to idle, where setDataSource is accepted
        // again.
        mediaPlayer.reset();
        mediaPlayer.setDataSource(path);
        // The listener is registered before prepareAsync, so the prepared callback cannot be
        // missed.
        mediaPlayer.setOnPreparedListener(new PrepareAndPlayListener(this));
        if (mediaPlayer != null) {
          mediaPlayer.prepareAsync();
        }
      } catch (Exception e) {
        // Any failure while setting up the source, such as an unreadable path, leaves no player
        // and marks the state stopped.
        mediaPlayer.release();
        mediaPlayer = null;
        state = STATE_STOPPED;
        e.printStackTrace();
      }
    }
  }

  public void prepareFromPath(String path) {
    this.sourcePath = path;
    if (mediaPlayer == null) {
      mediaPlayer = new MediaPlayer();
    }
    // With an empty path the player exists but stays without a source, and nothing is prepared.
    if (!TextUtils.isEmpty(path)) {
      mediaPlayer.reset();
      try {
        mediaPlayer.setDataSource(path);
        mediaPlayer.prepareAsync();
        mediaPlayer.setOnPreparedListener(new StartOnPreparedListener(this));
      } catch (IllegalArgumentException e) {
        mediaPlayer.release();
        mediaPlayer = null;
        e.printStackTrace();
      } catch (IllegalStateException e) {
        mediaPlayer.release();
        mediaPlayer = null;
        e.printStackTrace();
      } catch (IOException e) {
        mediaPlayer.release();
        mediaPlayer = null;
        e.printStackTrace();
      }
    }
  }

  public void stop() {
    if (mediaPlayer != null) {
      mediaPlayer.stop();
      // Dropping the reference means the next playback must go through playFromPath or
      // prepareFromPath to build a new player.
      mediaPlayer = null;
      state = STATE_STOPPED;
    }
  }

  public void pause() {
    if (mediaPlayer != null) {
      mediaPlayer.pause();
      state = STATE_PAUSED;
    }
  }

  public boolean isPlaying() {
    return mediaPlayer != null && mediaPlayer.isPlaying();
  }

  public void release() {
    try {
      if (mediaPlayer != null) {
        if (mediaPlayer.isPlaying()) {
          mediaPlayer.stop();
        }
        mediaPlayer.release();
        mediaPlayer = null;
      }
      // The context is cleared even when no player exists.
      context = null;
    } catch (Exception e) {
      e.printStackTrace();
    }
  }

  /**
   * Prepares synchronously on the calling thread, so it blocks until the file is read. Any failure
   * returns 0, and a 61500 ms file returns 62.
   */
  public int getDurationSeconds(String filePath) {
    MediaPlayer mediaPlayer = new MediaPlayer();
    boolean prepared = false;
    try {
      mediaPlayer.setDataSource(filePath);
      mediaPlayer.prepare();
      prepared = true;
    } catch (IllegalArgumentException e) {
      e.printStackTrace();
    } catch (SecurityException e) {
      e.printStackTrace();
    } catch (IllegalStateException e) {
      e.printStackTrace();
    } catch (IOException e) {
      e.printStackTrace();
    }
    mediaPlayer.setOnPreparedListener(new DurationFormatListener(this));
    int result = 0;
    if (prepared) {
      double duration = mediaPlayer.getDuration() / 1000.0;
      result = (int) Math.ceil(duration);// 获取音频的时间
      mediaPlayer.stop();
    }
    mediaPlayer.release();
    return result;
  }

  public void setCompletionListener(CompletionListener listener) {
    this.completionListener = listener;
  }

  public interface CompletionListener {
    void onComplete();
  }


}
