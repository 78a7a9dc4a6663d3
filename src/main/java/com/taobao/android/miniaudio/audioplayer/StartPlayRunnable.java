package com.taobao.android.miniaudio.audioplayer;

class StartPlayRunnable implements Runnable {
    final VoicePlayPermissionCallback owner;

    StartPlayRunnable(VoicePlayPermissionCallback owner) {
        this.owner = owner;
    }

    @Override
    public void run() {
        owner.bridge.chattingPlayer.playFromPath(owner.bridge.mPathName);
        // A source that could not be set leaves no player; the caller is told so.
        if (owner.bridge.chattingPlayer.mediaPlayer == null) {
            owner.jsContext.b("播放失败");
        }
    }
}
