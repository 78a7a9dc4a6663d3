/*
 * Resumes the bridge's chattingPlayer, read when the thread runs rather than when created.
 */
package com.taobao.android.miniaudio.audioplayer;

class ResumePlayRunnable implements Runnable {
    final VoicePlayPermissionCallback owner;

    ResumePlayRunnable(VoicePlayPermissionCallback owner) {
        this.owner = owner;
    }

    @Override
    public void run() {
        owner.bridge.chattingPlayer.play();
    }
}
