/*
 * Carries one playVoice request to playback once storage permission is granted. onGranted turns
 * the src parameter into a file path on the bridge, picks or creates the VoicePlayer for the
 * instance id, and starts or resumes it on a new thread; onDenied answers with NO_PERMISSION. Path
 * and player are written to bridge fields, which the started thread then reads.
 */
package com.taobao.android.miniaudio.audioplayer;

import android.support.v4.util.ArrayMap;
import android.text.TextUtils;
import android.util.Log;

import com.alibaba.fastjson.JSONObject;
import com.taobao.windmill.module.base.b;
import com.taobao.windmill.module.base.Status;

import java.util.Map;

import unnamed.AudioFileUtils;
import unnamed.WmlFileManager;

class VoicePlayPermissionCallback implements AudioPlayerBridge.PermissionCallback {
    final AudioPlayerBridge bridge;
    final JSONObject params;
    final b jsContext;
    /**
     * Id of the player used; a missing or zero id both become 1.
     */
    int instanceId;

    VoicePlayPermissionCallback(AudioPlayerBridge audioPlayerBridge, JSONObject params, b jsContext) {
        this.bridge = audioPlayerBridge;
        this.params = params;
        this.jsContext = jsContext;
    }

    @Override
    public void onGranted() {
        Log.v("AudioPlayerBridge", "AudioPlayerBridge申请了权限");
        // Starts at 0 so a missing instanceId falls through to the default of 1 below.
        instanceId = 0;
        String srcPath = params.getString("src");
        // A tmp/ path is first resolved by WmlFileManager; if that yields nothing, tmp/ is removed
        // and the rest appended to AudioFileUtils.getRootDir, e.g. tmp/a.amr becomes the root dir
        // followed by a.amr.
        if (srcPath != null && srcPath.startsWith("tmp/")) {
            bridge.mPathName = WmlFileManager.getInstance().resolveFilePath(srcPath);
            if (TextUtils.isEmpty(bridge.mPathName)) {
                srcPath =  srcPath.replace("tmp/", "");
                bridge.mPathName = AudioFileUtils.getRootDir(bridge.activity) + srcPath;
            }
        } else {
            // Any other value, including null, is used as given.
            bridge.mPathName = srcPath;
        }

        // With no path the request ends here, with no player chosen and nothing passed to
        // jsContext.
        if (TextUtils.isEmpty(bridge.mPathName)) {
            return;
        }

        if (params.containsKey("instanceId")) {
            instanceId = params.getInteger("instanceId");
        }
        if(instanceId == 0){
            instanceId = 1;
        }


        // Players are reused per id, so a second request for id 2 gets the same VoicePlayer along
        // with its state.
        if (bridge.sources.get(instanceId + "") == null) {
            bridge.chattingPlayer = new VoicePlayer(bridge.activity, bridge);
            bridge.sources.put(instanceId + "", bridge.chattingPlayer);
        } else {
            bridge.chattingPlayer = bridge.sources.get(instanceId + "");
        }
        // Set on every request so that completion reports this request's instance id.
        bridge.chattingPlayer.setCompletionListener(new PlayCompleteCallback(this));
        // Resume only when the player is paused on the same path; a different path or any other
        // state restarts from mPathName, in both cases on a new thread.
        if(bridge.chattingPlayer.state == VoicePlayer.STATE_PAUSED && bridge.mPathName.equals(bridge.chattingPlayer.sourcePath)){
            new Thread(new ResumePlayRunnable(this)).start();
        } else{
            new Thread(new StartPlayRunnable(this)).start();
        }
    }

    @Override
    public void onDenied(String permission) {
        Log.v("AudioPlayerBridge", "AudioPlayerBridge,用户拒绝了权限");
        Map<String, Object> failParams = new ArrayMap<>();
        failParams.put("msg", "AudioPlayerBridge,用户拒绝了权限");
        // The map carries a msg entry alongside Status.NO_PERMISSION.
        jsContext.a(Status.NO_PERMISSION, failParams);
    }
}
