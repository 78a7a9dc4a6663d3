// Stand-in for the live video SDK's player view: a plain view that plays nothing (there is no player
// on this machine); it keeps its config, source and settings, and whether it was told to play.
package com.taobao.taobaoavsdk.widget.media;

import android.content.Context;
import android.widget.FrameLayout;

import tv.danmaku.ijk.media.player.IMediaPlayer;

/**
 * Keeps what it is given and plays nothing: the listener setters drop their listeners, so no
 * callback ever comes, getRenderView gives null and the video size is 0, unlike a real player
 * view.
 */
public class TaoLiveVideoView extends FrameLayout {

    public interface a {
        void onPause(IMediaPlayer mp);
    }

    public interface b {
        void onStart(IMediaPlayer mp);
    }

    public interface c {
        void onSurfaceCreated();

        void onSurfaceDestroyed();
    }

    t config;
    String path;
    boolean muted;
    boolean looping;
    boolean playing;
    boolean fullScreen;
    float leftVolume;
    float rightVolume;
    int position;

    public TaoLiveVideoView(Context context) {
        super(context);
    }

    public void a(t config) {
        this.config = config;
    }

    public void setSurfaceListener(c listener) {
    }

    public void a(IMediaPlayer.OnCompletionListener listener) {
    }

    public void a(IMediaPlayer.OnErrorListener listener) {
    }

    public void a(IMediaPlayer.OnInfoListener listener) {
    }

    public void a(IMediaPlayer.OnPreparedListener listener) {
    }

    public void a(b listener) {
    }

    public void a(a listener) {
    }

    public void a(boolean fullScreen) {
        this.fullScreen = fullScreen;
    }

    public void a(float left, float right) {
        leftVolume = left;
        rightVolume = right;
    }

    public void setVideoPath(String path) {
        this.path = path;
    }

    public void setMuted(boolean muted) {
        this.muted = muted;
    }

    public void setLooping(boolean looping) {
        this.looping = looping;
    }

    public com.taobao.taobaoavsdk.widget.media.a getRenderView() {
        return null;
    }

    public void b(int position) {
        this.position = position;
    }

    public int getCurrentPosition() {
        return position;
    }

    public int getVideoWidth() {
        return 0;
    }

    public int getVideoHeight() {
        return 0;
    }

    /** Whether it is playing. */
    public boolean t() {
        return playing;
    }

    /** Play. */
    public void e() {
        playing = true;
    }

    /** Pause. */
    public void f() {
        playing = false;
    }

    /** Release. */
    public void c() {
        playing = false;
    }
}
