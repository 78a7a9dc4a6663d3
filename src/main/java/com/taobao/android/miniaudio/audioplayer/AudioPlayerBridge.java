/*
 * Plays, pauses and stops audio clips for a script page, keeping one VoicePlayer per instance id
 * in sources and pointing chattingPlayer at the one most recently chosen. playVoice first checks
 * both storage permissions; once they are granted, VoicePlayPermissionCallback resolves the path,
 * picks the player and starts or resumes it on a new thread. pauseVoice and stopVoice act only on
 * chattingPlayer, so they do nothing until a granted playVoice has picked a player. The bridge is
 * also the PlaybackListener given to each new player, and onPlay reports the duration through the
 * context saved by the latest playVoice.
 */
package com.taobao.android.miniaudio.audioplayer;

import android.Manifest;
import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.PackageManager;
import android.os.Build;
import android.support.v4.app.ActivityCompat;
import android.support.v4.content.LocalBroadcastManager;
import android.support.v4.util.ArrayMap;
import android.util.Log;

import com.alibaba.fastjson.JSONObject;
import com.taobao.windmill.module.base.a;
import com.taobao.windmill.module.base.JSBridge;
import com.taobao.windmill.module.base.b;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

public class AudioPlayerBridge extends JSBridge implements PlaybackListener {

  private static final String TAG = "AudioPlayerBridge";
  /**
   * Request code sent with the permission request; PerReceiver acts only on results carrying this
   * code, though it unregisters itself for any code.
   */
  private static final int REQUEST_AUDIO_PLAYER_PERMISSION_CODE = 34;

  Context activity;
  /**
   * Keyed by the instance id as a decimal string, e.g. id 3 under "3"; release in onDestroy and
   * onPageHide leaves the entries in the map.
   */
  Map<String, VoicePlayer> sources = new HashMap<String, VoicePlayer>();
  /**
   * The player the latest granted playVoice selected; pause, stop and the play runnables all act
   * on it.
   */
  VoicePlayer chattingPlayer;
  /**
   * Resolved path of the latest request, read later by StartPlayRunnable on its own thread.
   */
  public String mPathName;

  /**
   * Replaced on each playVoice, so onPlay always reports to the most recent caller.
   */
  private b context;

  private BroadcastReceiver receiver;

  @a
  public void playVoice(JSONObject params, b jsContext) {
    Log.v(TAG, "AudioPlayerBridge playVoice");
    // Saved before the permission check because onPlay and the callback use them after this call
    // returns.
    context = jsContext;
    activity = jsContext.b();
    // The cast requires jsContext.b() to return an Activity; playback starts only once both
    // storage permissions are held.
    requestPermission((Activity) activity, new VoicePlayPermissionCallback(this, params, jsContext), Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE);
  }

  @a
  public void pauseVoice(JSONObject params, b jsContext) {
    Log.v(TAG, "AudioPlayerBridge pauseVoice");
    // Without a selected player the call returns without passing anything to jsContext.
    if (chattingPlayer != null) {
      chattingPlayer.pause();
      jsContext.a(new ArrayMap<String, Object>());
    }
  }

  @a
  public void stopVoice(JSONObject params, b jsContext) {
    Log.v(TAG, "AudioPlayerBridge stoe");
    if (chattingPlayer != null) {
      chattingPlayer.stop();
      jsContext.a(new ArrayMap<String, Object>());
    }
  }

  /**
   * Runtime permissions exist from Android M on, so earlier versions go straight to onGranted;
   * otherwise only permissions not yet held are requested, and if none are missing onGranted runs
   * synchronously on the calling thread.
   */
  private void requestPermission(Activity activity, PermissionCallback callback, String... permissions) {
    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
      final ArrayList<String> noPermissions = new ArrayList<>();
      for (String permission : permissions) {
        if (ActivityCompat.checkSelfPermission(activity, permission) != PackageManager.PERMISSION_GRANTED) {
          noPermissions.add(permission);
        }
      }
      if (noPermissions.size() == 0) {
        if (callback != null) {
          callback.onGranted();
        }
      } else {
        try {
          ActivityCompat.requestPermissions(activity, noPermissions.toArray(new String[noPermissions.size()]), REQUEST_AUDIO_PLAYER_PERMISSION_CODE);
          // The result is expected as a local broadcast with this action; each request registers a
          // new PerReceiver, which unregisters itself on the first such broadcast.
          LocalBroadcastManager.getInstance(activity).registerReceiver(new PerReceiver(callback), new IntentFilter("actionRequestPermissionsResult"));
        } catch (Throwable t) {
          // A failure is only logged, and the callback then never runs.
          Log.e("Bridge", Log.getStackTraceString(t));
        }
      }
    } else if (callback != null) {
      callback.onGranted();
    }
  }

  @Override
  public void onPlay(int seconds) {
    // No playVoice has saved a context yet, so there is nowhere to report.
    if (context == null) {
      return;
    }
    Map<String, Object> successParams = new ArrayMap<>();
    successParams.put("duration", seconds);
    context.a(successParams);
  }

  //页面销毁时调用
  @Override
  public void onDestroy() {
    for (String id : sources.keySet()) {
      VoicePlayer player = sources.get(id);
      if (player != null) player.release();
    }
  }

  @Override
  public void onPageHide() {
    super.onPageHide();
    // Only playing players are released here; a paused one stays for playVoice to resume, and
    // onDestroy releases it.
    for (String id : sources.keySet()) {
      VoicePlayer player = sources.get(id);
      if (player != null && player.isPlaying())
        player.release();
    }
  }

  @Override
  public void onPrepared() {
  }

  @Override
  public void onPause() {
  }

  @Override
  public void onStop() {
  }

  /**
   * One instance per permission request, holding its callback until a result broadcast arrives.
   */
  private static class PerReceiver extends BroadcastReceiver {
    PermissionCallback callback;

    PerReceiver(PermissionCallback callback) {
      this.callback = callback;
    }

    @Override
    public void onReceive(Context context, Intent intent) {
      try {
        // The scan stops at the first result that is not PERMISSION_GRANTED and calls onDenied
        // with the permission at that index; a null grantResults counts as granted.
        if (intent.getIntExtra("requestCode", 0) == REQUEST_AUDIO_PLAYER_PERMISSION_CODE) {
          int[] grantResults = intent.getIntArrayExtra("grantResults");
          String[] permissions = intent.getStringArrayExtra("permissions");
          boolean grant = true;
          if (grantResults != null) {
            for (int i = 0; i < grantResults.length; i++) {
              if (grantResults[i] != PackageManager.PERMISSION_GRANTED) {
                grant = false;
                this.callback.onDenied(permissions[i]);
                break;
              }
            }
          }
          if (grant) {
            this.callback.onGranted();
          }
        }
        // Runs for any request code, so a broadcast with another code also removes this receiver.
        LocalBroadcastManager.getInstance(context).unregisterReceiver(this);
      } catch (Throwable t) {
        Log.e("Bridge", Log.getStackTraceString(t));
      }
    }
  }

  /**
   * Result of requestPermission: for each handled result either onGranted or a single onDenied
   * runs, and onGranted may run synchronously.
   */
  interface PermissionCallback {
    void onGranted();

    void onDenied(String permission);
  }

}
