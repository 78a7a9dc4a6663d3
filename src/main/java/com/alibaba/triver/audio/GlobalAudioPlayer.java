/*
 * Drives one process-wide Android MediaPlayer for background audio and reports its state to the
 * mini-app as bridge events. The single instance from getInstance registers itself as each
 * MediaPlayer listener, so preparation, buffering, seeking, completion and errors all come back
 * here and are turned into events through the ApiContext given to setApiContext. loadAudio stores
 * the source and calls play. play either pauses, resumes, or resets the player and prepares the
 * URL asynchronously, and onPrepared then starts playback. While playing, a Timer runs
 * ProgressTimerTask to push progress updates; pause, stop (through reset), completion and errors
 * cancel it.
 */
package com.alibaba.triver.audio;

import android.media.AudioManager;
import android.media.MediaPlayer;
import android.util.Log;

import com.alibaba.ariver.engine.api.bridge.model.ApiContext;
import com.alibaba.ariver.kernel.common.utils.RVLogger;
import com.alibaba.fastjson.JSONObject;

import java.util.Timer;
import java.util.TimerTask;

public class GlobalAudioPlayer implements MediaPlayer.OnBufferingUpdateListener, MediaPlayer.OnCompletionListener, MediaPlayer.OnErrorListener, MediaPlayer.OnPreparedListener, MediaPlayer.OnSeekCompleteListener, AudioPlayerApi {

    private final static String TAG = "GlobalAudioPlayer";

    /**
     * 背景音频进入可播放状态
     */
    private final static String EVENT_CAN_PLAY = "onBackgroundAudioCanPlay";

    /**
     * 背景音频播放事件
     */
    private final static String EVENT_PLAY = "onBackgroundAudioPlay";

    /**
     * 背景音频暂停事件
     */
    private final static String EVENT_PAUSE = "onBackgroundAudioPause";

    /**
     * 背景音频停止事件
     */
    private final static String EVENT_STOP = "onBackgroundAudioStop";

    /**
     * 背景音频自然播放结束事件
     */
    private final static String EVENT_ENDED = "onBackgroundAudioEnded";

    /**
     * 背景音频播放进度更新事件
     */
    private final static String EVENT_TIME_UPDATE = "onBackgroundAudioTimeUpdate";

    /**
     * 背景音频错误事件
     */
    private final static String EVENT_ERROR = "onBackgroundAudioError";

    /**
     * 背景音频加载中事件
     */
    private final static String EVENT_WAITING = "onBackgroundAudioWaiting";

    /**
     * 背景音频拖动中事件
     */
    private final static String EVENT_SEEKING = "onBackgroundAudioSeeking";

    /**
     * 背景音频拖动完成事件
     */
    private final static String EVENT_SEEKED = "onBackgroundAudioSeeked";
    /**
     * Source most recently passed to loadAudio; the next source is compared with it to decide
     * whether current playback must be stopped first.
     */
    private AudioInfo audioInfo;
    /**
     * Last percentage reported by onBufferingUpdate, set back to 0 whenever the player is reset or
     * a new source is prepared.
     */
    private int bufferedPercent;

    /**
     * Created lazily by the synchronized getInstance, so all callers share one MediaPlayer.
     */
    private static GlobalAudioPlayer instance;

    /**
     * Target for all events; while it is null, sendEvent and sendErrorEvent drop everything
     * without notice.
     */
    private ApiContext apiContext;

    /**
     * Offset in milliseconds that is passed directly to MediaPlayer.seekTo after preparation;
     * nothing here clears it, so later sources also start from it until setSeekPosition changes
     * it.
     */
    private int seekPosition = 0;

    /**
     * 如果是手动暂停，不是播放完毕，setDataSource 不要做操作直接start
     */
    private boolean paused = false;

    /**
     * Package-private so ProgressTimerTask can read position and duration directly.
     */
    MediaPlayer mediaPlayer;

    /**
     * Recreated on every startTimer, because a cancelled java.util.Timer cannot schedule again;
     * null while no progress updates run.
     */
    private Timer timer = null;

    /**
     * Replaced together with the timer, since one TimerTask instance can be scheduled only once.
     */
    private TimerTask progressTask = new ProgressTimerTask(this);

    /**
     * Routes output to the music stream and registers this object for the preparation, error,
     * buffering, completion and seek-complete callbacks.
     */
    private GlobalAudioPlayer() {
        this.mediaPlayer = new MediaPlayer();

        this.mediaPlayer.setAudioStreamType(AudioManager.STREAM_MUSIC);

        this.mediaPlayer.setOnPreparedListener(this);
        this.mediaPlayer.setOnErrorListener(this);
        this.mediaPlayer.setOnBufferingUpdateListener(this);
        this.mediaPlayer.setOnCompletionListener(this);
        this.mediaPlayer.setOnSeekCompleteListener(this);
    }

    public void setApiContext(ApiContext apiContext) {
        this.apiContext = apiContext;
    }

    @Override
    public void loadAudio(AudioInfo audioInfo) {

        try {
            // Only a switch to a different source, by AudioInfo.equals, while playing or paused
            // stops the current one. Reloading the same source falls through to play, which then
            // toggles it.
            if ((isPaused() || isPlaying()) && !this.audioInfo.equals(audioInfo)) {
                stop();
            }
        } catch (Exception e) {
            RVLogger.w(Log.getStackTraceString(e));
            RVLogger.e(TAG, "play new audio , stop error : " + e.getMessage());
        }

        // Stored before play so that the load branch there reads the new URL.
        this.audioInfo = audioInfo;
        play();
    }

    @Override
    public void play() {
        try {
            if (mediaPlayer == null) {
                return;
            }


            // play works as a toggle: a playing track is paused, a paused one resumes where it
            // stopped, and only otherwise is the source loaded from scratch.
            if (isPlaying()) {
                pause();
            } else if (paused) {
                // Resume path: no preparation is needed, so the play event and the progress timer
                // start at once.
                mediaPlayer.start();
                paused = false;
                sendEvent(EVENT_PLAY, new JSONObject());
                startTimer();
            } else {
                // Without a URL nothing happens and no event is sent.
                if (audioInfo != null && audioInfo.url != null) {
                    // setDataSource needs the Idle state, so the player is reset before a new
                    // source is loaded.
                    reset();
                    mediaPlayer.setDataSource(audioInfo.url);
                    // Playback does not start here. onPrepared starts it once preparation
                    // completes, and onError reports a failure.
                    mediaPlayer.prepareAsync();

                    bufferedPercent = 0;
                    // Waiting is announced right after the asynchronous prepare is queued; the
                    // can-play and play events follow from onPrepared.
                    sendEvent(EVENT_WAITING, new JSONObject());
                }
            }


        } catch (Exception e) {
            RVLogger.w(Log.getStackTraceString(e));
        }
    }

    @Override
    public boolean isPlaying() {
        try {
            if (mediaPlayer != null && mediaPlayer.isPlaying()) {
                return true;
            }

        } catch (Exception e) {
            RVLogger.w(Log.getStackTraceString(e));
        }
        return false;
    }

    @Override
    public void pause() {
        try {
            // MediaPlayer.pause throws in an invalid state. In that case the flag, the pause event
            // and the timer stop are all skipped and the exception is only logged.
            mediaPlayer.pause();
            paused = true;
            sendEvent(EVENT_PAUSE, new JSONObject());
            stopTimer();
        } catch (Exception e) {
            RVLogger.w(Log.getStackTraceString(e));
        }
    }

    @Override
    public void stop() {

        try {
            // The stop event is sent only if MediaPlayer.stop succeeds. The flag clear and the
            // reset below run in any case and leave the player idle, so the next play loads the
            // source again.
            mediaPlayer.stop();
            sendEvent(EVENT_STOP, new JSONObject());
        } catch (Exception e) {
            RVLogger.w(Log.getStackTraceString(e));
        }

        paused = false;
        reset();
    }

    @Override
    public void seek(int second) {

        try {
            // Takes seconds and converts them to the milliseconds that seekTo expects, e.g.
            // seek(5) seeks to 5000 ms; onSeekComplete then sends the seeked event.
            mediaPlayer.seekTo(second * 1000);
        } catch (Exception e) {
            RVLogger.w(Log.getStackTraceString(e));
        }
    }

    @Override
    public void reset() {
        try {
            // The timer is cancelled before the reset so that no further progress ticks are
            // scheduled against a player being reset.
            stopTimer();
            mediaPlayer.reset();
            bufferedPercent = 0;
        } catch (Exception e) {
            RVLogger.w(Log.getStackTraceString(e));
        }
    }

    @Override
    public void release() {

    }

    /**
     * Wraps the payload under a data key, e.g. {currentTime:3,duration:60} is sent as
     * {data:{currentTime:3,duration:60}}.
     */
    public void sendEvent(String event, JSONObject paramJson) {
        if (apiContext == null) {
            return;
        }

        JSONObject dataCon = new JSONObject();
        dataCon.put("data", paramJson);
        apiContext.sendEvent(event, dataCon, null);
    }

    /**
     * Uses the same envelope as sendEvent, with the message under data.error and always under the
     * error event name.
     */
    public void sendErrorEvent(String msg) {
        if (apiContext == null) {
            return;
        }
        JSONObject data = new JSONObject();

        data.put("error", msg);

        JSONObject dataCon = new JSONObject();
        dataCon.put("data", data);

        apiContext.sendEvent(EVENT_ERROR, dataCon, null);
    }

    /**
     * Synchronized so that concurrent first calls cannot create two players.
     */
    public static synchronized GlobalAudioPlayer getInstance() {
        if (instance == null) {
            instance = new GlobalAudioPlayer();
        }
        return instance;
    }

    @Override
    public void onBufferingUpdate(MediaPlayer mp, int percent) {
        // Only cached here; getBufferedPercent exposes it.
        bufferedPercent = percent;
    }

    @Override
    public void onCompletion(MediaPlayer mp) {
        // Also reached after an error, because onError returns false and MediaPlayer then calls
        // the completion listener.
        sendEvent(EVENT_ENDED, new JSONObject());
        stopTimer();
    }

    @Override
    public boolean onError(MediaPlayer mp, int what, int extra) {

        String msg;

        // what picks the first part: any value other than MEDIA_ERROR_UNKNOWN is labelled
        // SERVER_DIED. extra picks the second part after a tab, e.g. an unknown error with an IO
        // extra gives UNKNOWN_ERROR, a tab, then IO_ERROR. An unlisted extra puts both raw codes
        // into the text.
        if (what == MediaPlayer.MEDIA_ERROR_UNKNOWN) {
            msg = "UNKNOWN_ERROR";
        } else {
            msg = "SERVER_DIED";
        }

        // MEDIA_ERROR_SYSTEM (-2147483648) - undefined error code.
        // MEDIA_ERROR_IO (-1004) - File or network related operation errors.
        // MEDIA_ERROR_MALFORMED (-1007) - Bitstream is not conforming to the related coding standard or file spec.
        // MEDIA_ERROR_UNSUPPORTED (-1010) - Bitstream is conforming to the related coding standard or file spec, but the media framework does not support the feature.
        // MEDIA_ERROR_TIMED_OUT (-110) - Some operation takes too long to complete, usually more than 3-5 seconds.

        msg += "\t";
        if (extra == MediaPlayer.MEDIA_ERROR_IO) {
            msg += "IO_ERROR";
        } else if (extra == MediaPlayer.MEDIA_ERROR_MALFORMED) {
            msg += "ERROR_MALFORMED";
        } else if (extra == MediaPlayer.MEDIA_ERROR_UNSUPPORTED) {
            msg += "ERROR_UNSUPPORTED";
        } else if (extra == MediaPlayer.MEDIA_ERROR_TIMED_OUT) {
            msg += "TIMED_OUT_ERROR";
        } else {
            msg += "error code , what is : " + what + "   extra is :" + extra;
        }

        sendErrorEvent(msg);
        stopTimer();

        // Returning false marks the error as unhandled, so MediaPlayer goes on to call
        // onCompletion and the ended event follows the error event.
        return false;
    }

    /**
     * Schedules a new progressTask every 500 ms, the first run 500 ms from now.
     */
    public void startTimer() {
        // Any running timer is cancelled first, so repeated starts never leave two timers sending
        // updates.
        if (timer != null) {
            timer.cancel();
        }
        timer = new Timer();
        progressTask = new ProgressTimerTask(this);
        try {
            // Ticks run on the Timer's own background thread, not on the thread that called
            // startTimer.
            timer.schedule(progressTask, 500, 500);
        } catch (Exception e) {
            RVLogger.w(Log.getStackTraceString(e));
            RVLogger.e(TAG, "start timer error : " + e.getMessage());
        }
    }

    public void stopTimer() {
        if (timer != null) {
            timer.cancel();
            timer = null;
        }
    }

    @Override
    public void onPrepared(MediaPlayer mp) {

        try {
            // Guarded so that a callback arriving while already playing does not resend events or
            // start another timer.
            if (!isPlaying()) {
                sendEvent(EVENT_CAN_PLAY, new JSONObject());
                mp.start();
                sendEvent(EVENT_PLAY, new JSONObject());
                startTimer();

                // The seek comes after start, so playback begins at the start of the track and
                // then jumps to seekPosition.
                mp.seekTo(seekPosition);
            }
        } catch (Exception e) {
            RVLogger.w(Log.getStackTraceString(e));
            RVLogger.e(TAG, "onPrepared Error : " + e.getMessage());
            // A failure here leaves no progress timer running.
            stopTimer();
        }
    }

    @Override
    public void onSeekComplete(MediaPlayer mp) {
        sendEvent(EVENT_SEEKED, new JSONObject());
    }

    public int getBufferedPercent() {
        return bufferedPercent;
    }

    /**
     * Milliseconds from MediaPlayer, or 0 when the call throws in the player's current state.
     */
    public int getDuration() {

        int duration = 0;
        try {
            duration = mediaPlayer.getDuration();
        } catch (Exception e) {
            RVLogger.w(Log.getStackTraceString(e));
        }
        return duration;
    }

    /**
     * Milliseconds, or 0 when the player's current state makes the call throw.
     */
    public int getCurrentPosition() {
        int position = 0;
        try {

            position = mediaPlayer.getCurrentPosition();
        } catch (Exception e) {
            RVLogger.w(Log.getStackTraceString(e));
        }

        return position;
    }

    /**
     * Never returns null. An empty AudioInfo is created and kept if none was loaded, so it also
     * becomes the value loadAudio compares against.
     */
    public AudioInfo getAudioInfo() {
        if (audioInfo == null) {
            audioInfo = new AudioInfo();
        }
        return audioInfo;
    }

    public int getSeekPosition() {
        return seekPosition;
    }

    /**
     * Read only in onPrepared, so a new value takes effect at the next preparation and not during
     * current playback.
     */
    public void setSeekPosition(int seekPosition) {
        this.seekPosition = seekPosition;
    }

    public boolean isPaused() {
        return paused;
    }

    public ApiContext getApiContext() {
        return apiContext;
    }

}
