// Stand-in for the live Weex video's view base: the calls its video component makes on a video view.
package com.taobao.tbliveweexvideo;

import android.view.View;

public abstract class AbsVideoView {
    public abstract View getView();

    public abstract void setSrc(String url);

    public abstract void setAutoPlay(boolean autoPlay);

    public abstract void setControls(boolean show);

    public abstract void setMuted(boolean mute);

    public abstract boolean getMuted();

    public abstract void setLoop(boolean loop);

    public abstract void setLandscape(boolean landscape);

    public abstract void setPoster(String url);

    public abstract void setScale(String scaleType);

    public abstract void setVolume(float volume);

    public abstract void setCurrentTime(long time);

    public abstract long getCurrentTime();

    public abstract int getVideoWidth();

    public abstract int getVideoHeight();

    public abstract boolean isPlaying();

    public abstract void pause();

    public abstract void play();

    public abstract void destroy();

    public abstract void setOnVideoStatusListener(IOnVideoStatusListener listener);
}
