/*
 * When a VoicePlayer finishes, passes jsContext.a a map with isComplete set to 1 and the owner's
 * instanceId. The id is read at completion time, so it is the owner's value then.
 */
package com.taobao.android.miniaudio.audioplayer;

import android.support.v4.util.ArrayMap;

import java.util.Map;

class PlayCompleteCallback implements VoicePlayer.CompletionListener {
    final VoicePlayPermissionCallback owner;

    PlayCompleteCallback(VoicePlayPermissionCallback owner) {
        this.owner = owner;
    }

    @Override
    public void onComplete() {
        Map<String, Object> successParams = new ArrayMap<>();
        successParams.put("isComplete", 1);
        successParams.put("instanceId", owner.instanceId);
        owner.jsContext.a(successParams);
    }
}
