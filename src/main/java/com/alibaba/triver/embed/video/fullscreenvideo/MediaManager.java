/*
 * A lazily made singleton holds the player, the TBMiniAppVideo that owns it and the last Surface.
 * prepare(video) releases any earlier player, builds a new one from the video's source and loop
 * flag, and starts it when asynchronous preparation finishes. Each listener reports to its video
 * only while that video is still the owner. The static controls act on whatever player exists,
 * doing nothing, or answering false or 0, when there is none.
 */
package com.alibaba.triver.embed.video.fullscreenvideo;

import android.media.MediaPlayer;
import android.media.PlaybackParams;
import android.os.Build;
import android.view.Surface;

import com.alibaba.ariver.kernel.common.utils.RVLogger;

/**
 * The one MediaPlayer the video embeds share: the player view that prepares a video owns it until the
 * next one does; the static calls act on the video now loaded.
 */
public class MediaManager {
    private static final String TAG = "AriverVideoComp";
    private static MediaManager instance;

    MediaPlayer mediaPlayer;
    TBMiniAppVideo owner;
    Surface surface;

    /**
     * Synchronized so two first calls on different threads cannot create two instances.
     */
    public static synchronized MediaManager instance() {
        if (instance == null) {
            instance = new MediaManager();
        }
        return instance;
    }

    /** Drops the video loaded so far, so that the next one starts from a new player. */
    public void prepare() {
        releasePlayer();
    }

    /** Loads the owner's source and starts it once it is prepared; its end and errors go to the owner. */
    void prepare(final TBMiniAppVideo video) {
        // The old player goes first, and owner is cleared with it, so the old video's listeners
        // stop forwarding.
        releasePlayer();
        owner = video;
        mediaPlayer = new MediaPlayer();
        try {
            // String.valueOf turns a null value into the text "null" instead of throwing here.
            mediaPlayer.setDataSource(String.valueOf(video.dataSource.getCurrentValue()));
            mediaPlayer.setLooping(video.loop);
            // Reuses a surface set earlier; one set later reaches the player through setSurface.
            if (surface != null) {
                mediaPlayer.setSurface(surface);
            }
            mediaPlayer.setOnPreparedListener(new MediaPlayer.OnPreparedListener() {
                @Override
                public void onPrepared(MediaPlayer mp) {
                    // Playback starts as soon as preparation ends, before the owner is told.
                    mp.start();
                    if (owner == video) {
                        video.onPrepared();
                    }
                }
            });
            mediaPlayer.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
                @Override
                public void onCompletion(MediaPlayer mp) {
                    if (owner == video) {
                        video.onAutoCompletion();
                    }
                }
            });
            mediaPlayer.setOnErrorListener(new MediaPlayer.OnErrorListener() {
                @Override
                public boolean onError(MediaPlayer mp, int what, int extra) {
                    if (owner == video) {
                        video.onError(what, extra);
                    }
                    // Returning true marks the error handled, so MediaPlayer does not also call
                    // the completion listener.
                    return true;
                }
            });
            // Returns at once; the prepared listener above starts playback later.
            mediaPlayer.prepareAsync();
        } catch (Exception e) {
            RVLogger.e(TAG, "prepare failed", e);
            // Failures before prepareAsync, such as a bad source, reach the video as
            // MEDIA_ERROR_UNKNOWN with extra 0.
            video.onError(MediaPlayer.MEDIA_ERROR_UNKNOWN, 0);
        }
    }

    /**
     * Also clears owner, so no video counts as current until the next prepare.
     */
    void releasePlayer() {
        if (mediaPlayer != null) {
            mediaPlayer.release();
            mediaPlayer = null;
        }
        owner = null;
    }

    /**
     * Kept even with no player so the next prepare can attach it; a null surface detaches video
     * output from the current player.
     */
    void setSurface(Surface surface) {
        this.surface = surface;
        if (mediaPlayer != null) {
            mediaPlayer.setSurface(surface);
        }
    }

    public static void start() {
        MediaPlayer player = instance().mediaPlayer;
        if (player != null) {
            player.start();
        }
    }

    public static void pause() {
        MediaPlayer player = instance().mediaPlayer;
        if (player != null) {
            player.pause();
        }
    }

    public static boolean isPlaying() {
        MediaPlayer player = instance().mediaPlayer;
        return player != null && player.isPlaying();
    }

    public static void seekTo(int millis) {
        MediaPlayer player = instance().mediaPlayer;
        if (player != null) {
            player.seekTo(millis);
        }
    }

    public static int getCurrentPosition() {
        MediaPlayer player = instance().mediaPlayer;
        // 0 when no player exists.
        return player != null ? player.getCurrentPosition() : 0;
    }

    public static void setVolume(float volume) {
        MediaPlayer player = instance().mediaPlayer;
        if (player != null) {
            // The same level goes to both channels.
            player.setVolume(volume, volume);
        }
    }

    public static void setSpeed(float speed) {
        MediaPlayer player = instance().mediaPlayer;
        // PlaybackParams exist only from API 23 (M); on older devices the speed is left unchanged.
        if (player != null && Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            PlaybackParams params = player.getPlaybackParams();
            params.setSpeed(speed);
            player.setPlaybackParams(params);
        }
    }
}
