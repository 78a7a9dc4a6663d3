/*
 * Extends the control-bar player with three bottom buttons (play/pause, mute and full screen) and
 * with hooks that let the embed choose what is shown and heard. Mute and the static picture fit
 * touch the shared MediaManager only while this player owns it, so a mute set earlier is applied
 * again in onPrepared. Pause, natural end and errors reach the page through the embed view given
 * to bindBridge; before that call they only change local state and icons.
 */
package com.alibaba.triver.embed.video.fullscreenvideo;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.view.View;
import android.widget.ImageView;

import com.alibaba.ariver.engine.api.bridge.extension.BridgeCallback;

/**
 * The player of the "video" embed: the controls the page asks for (controllerStatus "1" lets a tap show
 * them), mute, the picture's fit, the mobile-network prompt, and the embed told of pauses, the end and
 * errors (bindBridge).
 */
public class MyTBMiniAppVideoStd extends TBMiniAppVideoStd {
    /** 0 contain, 1 fill, 2 cover (the page's object-fit). */
    static int videoImageDisplayType;

    /**
     * Only "1" lets a tap show the controls; any other value, the default "0" included, makes
     * showControls return at once.
     */
    public String controllerStatus = "0";
    /**
     * Kept even while another view owns the shared player, so onPrepared can apply it later.
     */
    private boolean muted;
    private final ImageView bottomPlayButton;
    private final ImageView muteButton;
    private final ImageView fullScreenButton;
    private TriverEmbedVideoView embedView;

    public MyTBMiniAppVideoStd(Context context) {
        super(context);
        // Added to bottomContainer in order, so the row reads play, mute, full screen.
        bottomPlayButton = addBottomButton(android.R.drawable.ic_media_play, new OnClickListener() {
            @Override
            public void onClick(View v) {
                togglePlay();
            }
        });
        muteButton = addBottomButton(android.R.drawable.ic_lock_silent_mode, new OnClickListener() {
            @Override
            public void onClick(View v) {
                setMuted(!muted);
            }
        });
        fullScreenButton = addBottomButton(android.R.drawable.ic_menu_crop, new OnClickListener() {
            @Override
            public void onClick(View v) {
                // Leaving goes through the static exitFullScreen, which restores whichever player
                // entered full screen, here this one.
                if (currentScreen == SCREEN_WINDOW_FULLSCREEN) {
                    exitFullScreen();
                } else {
                    enterFullScreen();
                }
            }
        });
    }

    private ImageView addBottomButton(int icon, OnClickListener listener) {
        ImageView button = new ImageView(getContext());
        button.setImageResource(icon);
        button.setOnClickListener(listener);
        bottomContainer.addView(button);
        return button;
    }

    /**
     * Static, so a fit set here applies to every player on its next refreshDisplay.
     */
    public static void setVideoImageDisplayType(int type) {
        videoImageDisplayType = type;
    }

    public void bindBridge(BridgeCallback callback, TriverEmbedVideoView view) {
        embedView = view;
    }

    @Override
    boolean controlsAllowed() {
        return "1".equals(controllerStatus);
    }

    public void setControlsVisibility(int visibility) {
        bottomContainer.setVisibility(visibility);
    }

    public void setMuteButtonVisibility(int visibility) {
        muteButton.setVisibility(visibility);
    }

    public void setCenterPlayButtonVisibility(int visibility) {
        startButton.setVisibility(visibility);
    }

    public void setFullScreenButtonVisibility(int visibility) {
        fullScreenButton.setVisibility(visibility);
    }

    public void setBottomPlayVisibility(int visibility) {
        bottomPlayButton.setVisibility(visibility);
    }

    public void setMuted(boolean muted) {
        this.muted = muted;
        // The volume reaches the shared player only while this view owns it; otherwise the flag
        // waits for onPrepared.
        if (MediaManager.instance().owner == this) {
            MediaManager.setVolume(muted ? 0f : 1f);
        }
    }

    /** Applies the picture's fit to the poster and the picture. */
    public void refreshDisplay() {
        // 1 maps to FIT_XY, 2 to CENTER_CROP, and 0 or any other value to FIT_CENTER.
        thumbImageView.setScaleType(videoImageDisplayType == 1 ? ImageView.ScaleType.FIT_XY
                : videoImageDisplayType == 2 ? ImageView.ScaleType.CENTER_CROP : ImageView.ScaleType.FIT_CENTER);
        requestLayout();
    }

    /** Asks whether to play over the mobile network; yes lets every video do so from now on. */
    public void showMobileNetworkHint() {
        new AlertDialog.Builder(getContext())
                .setMessage("您当前正在使用移动网络，继续播放将消耗流量")
                .setPositiveButton("继续播放", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        // The flag is static, so after one yes no player asks again; the player is
                        // then prepared and marked playing, which hides the poster and shows the
                        // pause icon.
                        allowMobileNetwork = true;
                        preparePlayer();
                        onStatePlaying();
                    }
                })
                .setNegativeButton("停止播放", null)
                .show();
    }

    public void stopPlayback() {
        // Pausing and rewinding to 0 happen only when the shared player is this view's; the state
        // returns to normal either way, so the next togglePlay prepares again.
        if (MediaManager.instance().owner == this) {
            MediaManager.pause();
            MediaManager.seekTo(0);
        }
        currentState = CURRENT_STATE_NORMAL;
    }

    /** A seek from the page shows the controls as a seek by hand would. */
    public void onSeek() {
        showControls();
    }

    public void seekTo(int second) {
        // A missing player gives duration 0, and then the bar is left untouched, which also avoids
        // a division by zero.
        int duration = MediaManager.instance().mediaPlayer != null ? MediaManager.instance().mediaPlayer.getDuration() : 0;
        if (duration > 0) {
            // Seconds become a percentage of the duration in milliseconds: 30 s of a 60000 ms
            // video gives 30*1000*100/60000 = 50; a time past the end is capped at 100.
            bottomProgressBar.setProgress(Math.min(100, second * 1000 * 100 / duration));
        }
    }

    @Override
    void onPrepared() {
        super.onPrepared();
        // The base onPrepared marks the state playing first; the remembered mute is then pushed to
        // the player.
        setMuted(muted);
    }

    @Override
    public void onStatePlaying() {
        super.onStatePlaying();
        bottomPlayButton.setImageResource(android.R.drawable.ic_media_pause);
    }

    @Override
    public void onStatePause() {
        super.onStatePause();
        bottomPlayButton.setImageResource(android.R.drawable.ic_media_play);
        // embedView stays null until bindBridge, and until then only the icon changes.
        if (embedView != null) {
            embedView.sendStateChange(TriverEmbedVideoView.STATE_PAUSED);
        }
    }

    @Override
    void onAutoCompletion() {
        super.onAutoCompletion();
        if (embedView != null) {
            embedView.sendStateChange(TriverEmbedVideoView.STATE_COMPLETED);
        }
    }

    @Override
    void onError(int what, int extra) {
        super.onError(what, extra);
        if (embedView != null) {
            // The page gets both player codes joined by a comma after "play error ".
            embedView.sendErrorEvent("play error " + what + "," + extra);
        }
    }
}
