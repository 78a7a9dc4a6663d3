/*
 * Wraps a TaoLiveVideoView behind the AbsVideoView interface. The constructor builds the view from
 * a source string and a live flag, then registers player callbacks. Each callback relays its event
 * (completion, error, start, pause, buffering, first frame, prepared) to one optional
 * IOnVideoStatusListener. Other methods mostly delegate to the view. In live mode seeking, looping
 * and controls are skipped, and getCurrentTime reports 0. Times cross the interface in whole
 * seconds while the view works in milliseconds. Autoplay runs from the surface callback, so
 * setAutoPlay must be called before the surface first appears.
 */
package com.taobao.tbliveweexvideo;

import android.content.Context;
import android.view.View;

import com.taobao.taobaoavsdk.widget.media.TaoLiveVideoView;
import com.taobao.taobaoavsdk.widget.media.a;
import com.taobao.taobaoavsdk.widget.media.t;

import tv.danmaku.ijk.media.player.IMediaPlayer;

import unnamed.dxp;

public class NormalVideoView extends AbsVideoView {

    TaoLiveVideoView mVideoView;
    /**
     * Cleared after the first autoplay so later surface recreations do not start playback again.
     */
    boolean mFirstLoad = true;
    /**
     * Checked on each surface creation; autoplay runs at the first creation at which this is true.
     */
    boolean mAutoPlay;
    private t mConfig;
    private Context mContext;
    private boolean mIsLive;
    private dxp mController;
    /**
     * Holds the last requested mute state, which getMuted returns without asking the view.
     */
    private boolean mMuted = false;

    /**
     * Optional; every callback checks it for null, so events that arrive before it is set are
     * dropped.
     */
    IOnVideoStatusListener mVideoStatusListener;

    public NormalVideoView(Context context, boolean isLive, String src) {
        mContext = context;
        mIsLive = isLive;
        mConfig = new t("AliWeexVideo");
        mConfig.R = src;
        mConfig.t = 2;
        mConfig.s = mIsLive ? 0 : 2;
        mVideoView = new TaoLiveVideoView(context);
        mVideoView.a(mConfig);
        mVideoView.setSurfaceListener(new TaoLiveVideoView.c() {
            @Override
            public void onSurfaceCreated() {
                // Makes the same call as play(), but only once and only if autoplay is set by the
                // time the surface exists; clearing mFirstLoad stops a recreated surface from
                // restarting playback.
                if (mAutoPlay && mFirstLoad) {
                    mVideoView.e();
                    mFirstLoad = false;
                }
            }

            @Override
            public void onSurfaceDestroyed() {

            }
        });

        mVideoView.a(new IMediaPlayer.OnCompletionListener() {
            @Override
            public void onCompletion(IMediaPlayer iMediaPlayer) {
                if (mVideoStatusListener != null) {
                    mVideoStatusListener.onComplete();
                }

            }

        });

        mVideoView.a(new IMediaPlayer.OnErrorListener() {
            @Override
            public boolean onError(IMediaPlayer iMediaPlayer, int what, int extra) {
                if (mVideoStatusListener != null) {
                    // Only the extra code reaches the listener; the what code is dropped.
                    mVideoStatusListener.onError(extra);
                }
                return false;
            }
        });

        mVideoView.a(new TaoLiveVideoView.b() {
            @Override
            public void onStart(IMediaPlayer iMediaPlayer) {
                if (mVideoStatusListener != null) {
                    mVideoStatusListener.onStart();
                }
            }
        });

        mVideoView.a(new TaoLiveVideoView.a() {
            @Override
            public void onPause(IMediaPlayer iMediaPlayer) {
                if (mVideoStatusListener != null) {
                    mVideoStatusListener.onPause();
                }
            }
        });

        mVideoView.a(new IMediaPlayer.OnInfoListener() {
            @Override
            public boolean onInfo(IMediaPlayer mp, long what, long extra, long arg3, Object arg4) {
                switch ((int) what) {
                    // buffering start
                    case 701:
                        if (mVideoStatusListener != null) {
                            mVideoStatusListener.onStalled();
                        }
                        break;
                    // buffering end
                    case 702:
                        if (mVideoStatusListener != null) {
                            mVideoStatusListener.onBufferEnd();
                        }
                        break;
                    // first video frame rendered
                    case 3:
                        if (mVideoStatusListener != null) {
                            mVideoStatusListener.onFirstFrameRendered();
                        }
                        break;
                    default:
                        break;
                }
                return true;
            }
        });

        mVideoView.a(new IMediaPlayer.OnPreparedListener() {
            @Override
            public void onPrepared(IMediaPlayer iMediaPlayer) {
                if (mVideoStatusListener != null) {
                    mVideoStatusListener.onPrepared();
                }
            }
        });


    }


    @Override
    public View getView() {
        return mVideoView;
    }

    @Override
    public void setSrc(String url) {
        mVideoView.setVideoPath(url);
    }

    @Override
    public void setAutoPlay(boolean autoPlay) {
        mAutoPlay = autoPlay;
    }

    @Override
    public void setControls(boolean show) {
        // Live streams never get controls; both showing and hiding are ignored.
        if (mIsLive) {
            return;
        }
        if (show) {
            // The controller and its two listeners are built once, on the first show, and reused
            // on later show calls.
            if (mController == null) {
                mController = new dxp(mContext, mVideoView);
                mController.a();
                mController.a(new dxp.a() {
                    @Override
                    public void onPlayProgress(int curPosition) {
                        if (mVideoStatusListener != null) {
                            // Progress arrives in milliseconds and is truncated to whole seconds,
                            // so 1500 becomes 1.
                            mVideoStatusListener.onTimeUpdate(curPosition / 1000);
                        }
                    }
                });
                mController.a(new dxp.c() {
                    @Override
                    public boolean toFullScreen() {
                        mVideoView.a(true);
                        return false;
                    }

                    @Override
                    public boolean toNormalScreen() {
                        mVideoView.a(false);
                        return false;
                    }
                });
            }
            mController.f();
            mController.e();
        } else {
            // Hiding before the controller has ever been shown does nothing.
            if (mController != null) {
                mController.g();
            }
        }

    }

    @Override
    public void setMuted(boolean mute) {
        mMuted = mute;
        mVideoView.setMuted(mute);
    }

    @Override
    public boolean getMuted() {
        return mMuted;
    }

    @Override
    public void setLoop(boolean loop) {
        // Looping is not applied to live streams.
        if (mIsLive) {
            return;
        }
        mVideoView.setLooping(loop);
    }

    @Override
    public void setLandscape(boolean landscape) {

    }

    @Override
    public void setPoster(String url) {

    }

    @Override
    public void setScale(String scaleType) {
        a renderView = mVideoView.getRenderView();
        if (renderView != null) {
            // Only "contain" and "cover" are recognised. Any other value, null included, leaves
            // the current ratio unchanged, as does a missing render view.
            if ("contain".equals(scaleType)) {
                renderView.setAspectRatio(0);
            } else if ("cover".equals(scaleType)) {
                renderView.setAspectRatio(1);
            }
        }
    }

    @Override
    public void setVolume(float volume) {
        // The same volume is passed as both arguments.
        mVideoView.a(volume, volume);
    }

    @Override
    public void setCurrentTime(long time) {
        // Seeking is ignored for live streams.
        if (mIsLive) {
            return;
        }
        // The time arrives in seconds, matching getCurrentTime, and is converted to milliseconds.
        mVideoView.b((int) (time * 1000));
    }

    @Override
    public long getCurrentTime() {
        if (mIsLive) {
            return 0;
        }
        // Integer division truncates, so a position of 2999 ms reports 2.
        return mVideoView.getCurrentPosition() / 1000;
    }

    @Override
    public int getVideoWidth() {
        return mVideoView.getVideoWidth();
    }

    @Override
    public int getVideoHeight() {
        return mVideoView.getVideoHeight();
    }

    @Override
    public boolean isPlaying() {
        return mVideoView.t();
    }

    @Override
    public void pause() {
        mVideoView.f();
    }

    @Override
    public void play() {
        mVideoView.e();
    }

    @Override
    public void destroy() {
        mVideoView.c();
    }

    @Override
    public void setOnVideoStatusListener(IOnVideoStatusListener listener) {
        mVideoStatusListener = listener;
    }

}
