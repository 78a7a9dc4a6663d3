// Stand-in for the live Weex video's status listener: what a video view tells its component.
package com.taobao.tbliveweexvideo;

public interface IOnVideoStatusListener {
    void onPrepared();

    void onStart();

    void onPause();

    void onComplete();

    void onError(int code);

    void onStalled();

    void onBufferEnd();

    void onFirstFrameRendered();

    void onTimeUpdate(int seconds);
}
