package com.taobao.android.miniaudio.audioplayer;

class StartPlayRunnable implements Runnable {
    final VoicePlayPermissionCallback owner;

    StartPlayRunnable(VoicePlayPermissionCallback owner) {
        this.owner = owner;
    }

    @Override
    public void run() {
        // Reads mPathName and chattingPlayer when run, so a later playVoice may have replaced
        // both.
        owner.bridge.chattingPlayer.playFromPath(owner.bridge.mPathName);
    }
}
