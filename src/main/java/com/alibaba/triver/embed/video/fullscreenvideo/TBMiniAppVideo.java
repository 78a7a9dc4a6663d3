package com.alibaba.triver.embed.video.fullscreenvideo;

import android.app.Activity;
import android.content.Context;
import android.graphics.SurfaceTexture;
import android.view.Surface;
import android.view.TextureView;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;

/**
 * The video player view: the picture on a TextureView (the shared MediaManager plays into it), the poster
 * over it until playing starts, and the player's state (CURRENT_STATE_*). One player at a time may be
 * in full screen, shown over the activity's content.
 */
public class TBMiniAppVideo extends FrameLayout {
    /**
     * No state has the value 2. Compare with the constants, not by order.
     */
    public static final int CURRENT_STATE_NORMAL = 0;
    public static final int CURRENT_STATE_PREPARING = 1;
    public static final int CURRENT_STATE_PLAYING = 3;
    public static final int CURRENT_STATE_PLAYING_BUFFERING_START = 4;
    public static final int CURRENT_STATE_PAUSE = 5;
    public static final int CURRENT_STATE_AUTO_COMPLETE = 6;
    public static final int CURRENT_STATE_ERROR = 7;
    public static final int SCREEN_WINDOW_NORMAL = 0;
    public static final int SCREEN_WINDOW_FULLSCREEN = 2;

    /** Set once the user agrees to play over a mobile network. */
    public static boolean allowMobileNetwork = false;
    /**
     * Kept so that the static exitFullScreen can find the player and put it back.
     */
    private static TBMiniAppVideo fullScreenVideo;

    public int currentState = CURRENT_STATE_NORMAL;
    public int currentScreen = SCREEN_WINDOW_NORMAL;
    public VideoSource dataSource;
    boolean loop;
    public ImageView thumbImageView;
    final TextureView textureView;
    private ViewGroup normalParent;
    private int normalIndex;
    private ViewGroup.LayoutParams normalParams;
    /** This player's own output, handed to the shared player when this player prepares. */
    private Surface videoSurface;

    public TBMiniAppVideo(Context context) {
        super(context);
        textureView = new TextureView(context);
        textureView.setSurfaceTextureListener(new TextureView.SurfaceTextureListener() {
            @Override
            public void onSurfaceTextureAvailable(SurfaceTexture surface, int width, int height) {
                // A new Surface is made each time the texture becomes available. The shared player
                // gets it now only if this view owns it; otherwise it gets it at the next
                // preparePlayer.
                videoSurface = new Surface(surface);
                if (MediaManager.instance().owner == TBMiniAppVideo.this) {
                    MediaManager.instance().setSurface(videoSurface);
                }
            }

            @Override
            public void onSurfaceTextureSizeChanged(SurfaceTexture surface, int width, int height) {
            }

            @Override
            public boolean onSurfaceTextureDestroyed(SurfaceTexture surface) {
                // Returning true lets the TextureView release the SurfaceTexture itself.
                return true;
            }

            @Override
            public void onSurfaceTextureUpdated(SurfaceTexture surface) {
            }
        });
        // The texture is added first and the poster over it, so the poster covers the picture
        // until onStatePlaying hides it.
        addView(textureView, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
        thumbImageView = new ImageView(context);
        thumbImageView.setScaleType(ImageView.ScaleType.FIT_CENTER);
        addView(thumbImageView, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
    }

    /** A new source resets the player; the source it already has changes nothing. */
    public void setUp(String url, String title, int screen, boolean loop) {
        // loop is stored even when the source is unchanged, but it reaches the player only at the
        // next prepare.
        this.loop = loop;
        // The same url keeps state and screen as they are, so a repeated setUp does not reset a
        // video in progress.
        if (dataSource != null && dataSource.hasValue(url)) {
            return;
        }
        dataSource = new VideoSource(url, title);
        currentScreen = screen;
        currentState = CURRENT_STATE_NORMAL;
    }

    public void preparePlayer() {
        currentState = CURRENT_STATE_PREPARING;
        // The surface goes to the manager before prepare, so the new player draws into this view.
        // It is still null before the texture is available.
        MediaManager.instance().setSurface(videoSurface);
        MediaManager.instance().prepare(this);
    }

    public void setState(int state) {
        currentState = state;
    }

    public void onStatePlaying() {
        currentState = CURRENT_STATE_PLAYING;
        // INVISIBLE, not GONE, so the poster keeps its place in the layout.
        thumbImageView.setVisibility(INVISIBLE);
    }

    public void onStatePause() {
        currentState = CURRENT_STATE_PAUSE;
    }

    void onPrepared() {
        onStatePlaying();
    }

    void onAutoCompletion() {
        currentState = CURRENT_STATE_AUTO_COMPLETE;
    }

    /**
     * what and extra are not kept here; subclasses report them.
     */
    void onError(int what, int extra) {
        currentState = CURRENT_STATE_ERROR;
    }

    /** Stops this player's video, if it is the one loaded, and goes back to the poster. */
    public void release() {
        // A player that does not own the shared manager leaves the loaded video alone.
        if (MediaManager.instance().owner == this) {
            MediaManager.instance().releasePlayer();
        }
        currentState = CURRENT_STATE_NORMAL;
        thumbImageView.setVisibility(VISIBLE);
    }

    /** Moves the player over the activity's content, at full size. */
    public void enterFullScreen() {
        Activity activity = VideoUtils.scanForActivity(getContext());
        // Needs an activity and a ViewGroup parent, and the player must not be in full screen
        // already. Otherwise nothing changes.
        if (activity == null || currentScreen == SCREEN_WINDOW_FULLSCREEN || !(getParent() instanceof ViewGroup)) {
            return;
        }
        // Parent, index and layout params are saved so exitFullScreen can put the view back in the
        // same slot.
        normalParent = (ViewGroup) getParent();
        normalIndex = normalParent.indexOfChild(this);
        normalParams = getLayoutParams();
        // A view can have only one parent, so it must leave the old one before addView.
        normalParent.removeView(this);
        ((ViewGroup) activity.findViewById(android.R.id.content)).addView(this,
                new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
        currentScreen = SCREEN_WINDOW_FULLSCREEN;
        fullScreenVideo = this;
    }

    /** Puts the player in full screen back where it was. */
    public static void exitFullScreen() {
        TBMiniAppVideo video = fullScreenVideo;
        // Cleared first, so a second call finds nothing and returns.
        fullScreenVideo = null;
        if (video == null || video.normalParent == null) {
            return;
        }
        ((ViewGroup) video.getParent()).removeView(video);
        // The view goes back into the saved slot with its saved layout params.
        video.normalParent.addView(video, video.normalIndex, video.normalParams);
        video.currentScreen = SCREEN_WINDOW_NORMAL;
    }
}
