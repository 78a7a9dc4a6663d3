/*
 * Builds the control layer over the base player and drives play, pause and the show/hide cycle of
 * the controls. A tap anywhere shows the bars and the centre button, if controlsAllowed, and
 * restarts a 2500 ms timer for the hide task. togglePlay moves between playing, paused and
 * preparing through the shared player, and the state hooks keep the centre icon in step.
 */
package com.alibaba.triver.embed.video.fullscreenvideo;

import android.content.Context;
import android.view.Gravity;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.ProgressBar;

/**
 * The player with its controls: a top and a bottom bar and a centre play/pause button, shown by a tap
 * and hidden again after a while (HideControlsTask); a thin progress bar stays while they are hidden.
 */
public class TBMiniAppVideoStd extends TBMiniAppVideo {
    static final long HIDE_CONTROLS_DELAY = 2500;

    public LinearLayout topContainer;
    public LinearLayout bottomContainer;
    public ImageView startButton;
    public ProgressBar bottomProgressBar;
    /** The choice of clarities; none is offered, so it stays null. */
    public PopupWindow clarityPopup;
    private final Runnable hideControls = new HideControlsTask(this);

    public TBMiniAppVideoStd(Context context) {
        super(context);
        topContainer = new LinearLayout(context);
        // Added after the texture and poster, so these controls are drawn over them.
        addView(topContainer, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT, Gravity.TOP));
        bottomContainer = new LinearLayout(context);
        addView(bottomContainer, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT, Gravity.BOTTOM));
        startButton = new ImageView(context);
        startButton.setImageResource(android.R.drawable.ic_media_play);
        startButton.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                togglePlay();
            }
        });
        addView(startButton, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT, Gravity.CENTER));
        bottomProgressBar = new ProgressBar(context, null, android.R.attr.progressBarStyleHorizontal);
        // Added after bottomContainer, so at the bottom edge it lies over the bar; showControls
        // makes it invisible while the bars are up.
        addView(bottomProgressBar, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT, Gravity.BOTTOM));
        setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                showControls();
            }
        });
        // The controls start hidden, because the hide task runs at once.
        hideControlsNow();
    }

    void togglePlay() {
        // Only PLAYING pauses and only PAUSE resumes; normal, preparing, buffering, completed and
        // error all prepare again.
        if (currentState == CURRENT_STATE_PLAYING) {
            MediaManager.pause();
            onStatePause();
        } else if (currentState == CURRENT_STATE_PAUSE) {
            MediaManager.start();
            onStatePlaying();
        } else {
            preparePlayer();
        }
    }

    /**
     * Subclasses may narrow this; here every tap shows the controls.
     */
    boolean controlsAllowed() {
        return true;
    }

    void showControls() {
        if (!controlsAllowed()) {
            return;
        }
        topContainer.setVisibility(VISIBLE);
        bottomContainer.setVisibility(VISIBLE);
        startButton.setVisibility(VISIBLE);
        bottomProgressBar.setVisibility(INVISIBLE);
        // Removing the pending hide first means repeated taps move the hide to 2500 ms after the
        // last tap, instead of hiding early.
        removeCallbacks(hideControls);
        postDelayed(hideControls, HIDE_CONTROLS_DELAY);
    }

    void hideControlsNow() {
        removeCallbacks(hideControls);
        hideControls.run();
    }

    @Override
    public void onStatePlaying() {
        super.onStatePlaying();
        startButton.setImageResource(android.R.drawable.ic_media_pause);
    }

    @Override
    public void onStatePause() {
        super.onStatePause();
        startButton.setImageResource(android.R.drawable.ic_media_play);
    }
}
