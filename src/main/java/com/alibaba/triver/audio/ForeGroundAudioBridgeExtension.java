/*
 * Exposes foreground audio playback to the mini-app bridge. Each action maps an audioPlayerID to a
 * ForegroundAudioPlayer in the players map, using DEFAULT_PLAYER when the id is empty and creating
 * the player on first use, then forwards the call to it. Each player wraps one Android MediaPlayer
 * and, once bindContext has run, turns its prepare, buffering, seek, completion and error
 * callbacks into onForegroundAudio events sent through the bound ApiContext. A typical order is
 * startMonitor, then setOption with src, then play, and playback begins asynchronously in
 * onPrepared. Starting one player pauses any other that is playing, and onFinalized releases all
 * players.
 */
package com.alibaba.triver.audio;

import android.media.AudioManager;
import android.media.MediaPlayer;
import android.text.TextUtils;
import android.util.Log;

import com.alibaba.ariver.app.api.Page;
import com.alibaba.ariver.engine.api.bridge.extension.BridgeCallback;
import com.alibaba.ariver.engine.api.bridge.extension.annotation.BindingApiContext;
import com.alibaba.ariver.engine.api.bridge.extension.annotation.BindingCallback;
import com.alibaba.ariver.engine.api.bridge.extension.annotation.BindingNode;
import com.alibaba.ariver.engine.api.bridge.extension.annotation.BindingParam;
import com.alibaba.ariver.engine.api.bridge.extension.annotation.BindingRequest;
import com.alibaba.ariver.engine.api.bridge.model.ApiContext;
import com.alibaba.ariver.kernel.api.annotation.ActionFilter;
import com.alibaba.ariver.kernel.api.annotation.ThreadType;
import com.alibaba.ariver.kernel.api.extension.bridge.BridgeExtension;
import com.alibaba.ariver.kernel.api.security.Permission;
import com.alibaba.ariver.kernel.common.service.executor.ExecutorType;
import com.alibaba.ariver.kernel.common.utils.RVLogger;
import com.alibaba.fastjson.JSONObject;
import com.alibaba.triver.kit.api.common.DomainNameController;

import java.io.IOException;
import java.util.HashMap;
import java.util.Map;

import unnamed.AudioSrcResolver;
import unnamed.PageUtils;

/**
 * Bridge for foreground audio playback: monitoring, options, play, pause, stop, seek and destroy,
 * one player per audioPlayerID.
 */
public class ForeGroundAudioBridgeExtension implements BridgeExtension {

    /**
     * Option keys read from the option object in setOption and matched case-insensitively as
     * optionName in getOption. Duration, currentTime, buffered and paused are read-only and only
     * appear in getOption.
     */
    private static final String SRC_KEY = "src";
    private static final String START_TIME_KEY = "startTime";
    private static final String LOOP_KEY = "loop";
    public static final String ATTR_RECORD_PLAY_STATE = "isRecordAudioPlayState";
    private static final String AUTOPLAY_KEY = "autoplay";
    private static final String VOLUME_KEY = "volume";
    private static final String DURATION_KEY = "duration";
    private static final String CURRENT_TIME_KEY = "currentTime";
    private static final String BUFFERED_KEY = "buffered";
    private static final String PAUSED_KEY = "paused";

    private static final String OPTION_KEY = "option";
    /**
     * Event names passed to ApiContext.sendEvent by broadcastEvent and broadcastError. Each
     * payload is {data: {audioPlayerID}}, and error events raised by onError or the whitelist
     * check also carry data.error.
     */
    private static final String EVENT_CAN_PLAY = "onForegroundAudioCanPlay";
    private static final String EVENT_PLAY = "onForegroundAudioPlay";
    private static final String EVENT_PAUSE = "onForegroundAudioPause";
    private static final String EVENT_STOP = "onForegroundAudioStop";
    private static final String EVENT_ENDED = "onForegroundAudioEnded";
    private static final String EVENT_TIME_UPDATE = "onForegroundAudioTimeUpdate";
    private static final String EVENT_ERROR = "onForegroundAudioError";
    private static final String EVENT_WAITING = "onForegroundAudioWaiting";
    private static final String EVENT_SEEKING = "onForegroundAudioSeeking";
    private static final String EVENT_SEEKED = "onForegroundAudioSeeked";

    /**
     * Sent as the error text when setSrc rejects a url that fails the domain whitelist check.
     */
    private static final String DOMAIN_WHITELIST_MESSAGE = "please insure your video source is in domain whitelist";

    private static final String AUDIO_PLAYER_ID_KEY = "audioPlayerID";

    /**
     * Players keyed by audioPlayerID. Every action adds entries lazily, and they are removed only
     * by destroyForegroundAudio or onFinalized. The actions are marked to run on the UI thread,
     * which is where they touch this map.
     */
    private Map<String, ForegroundAudioPlayer> players = new HashMap<>();

    private String appId;
    private String sceneId;

    @ActionFilter
    @ThreadType(ExecutorType.UI)
    public JSONObject startMonitorForegroundAudio(@BindingParam(AUDIO_PLAYER_ID_KEY) String playerId, @BindingRequest JSONObject params,
                                                  @BindingApiContext ApiContext apiContext, @BindingCallback BridgeCallback callback) {
        // An empty or null id falls back to DEFAULT_PLAYER, so all calls without an id share one
        // player. The same lookup-or-create steps open every action below.
        playerId = (TextUtils.isEmpty(playerId) ? "DEFAULT_PLAYER" : playerId);
        ForegroundAudioPlayer audioPlayer = players.get(playerId);
        if (audioPlayer == null) {
            audioPlayer = new ForegroundAudioPlayer(playerId, appId);
            players.put(playerId, audioPlayer);
        }
        // Registers the player as the MediaPlayer's listener and stores apiContext. Until this
        // runs, here or in play, broadcastEvent and broadcastError send nothing because apiContext
        // is null.
        audioPlayer.bindContext(apiContext);
        audioPlayer.sendSuccess(callback);
        return null;
    }

    @ActionFilter
    @ThreadType(ExecutorType.UI)
    public JSONObject stopMonitorForegroundAudio(@BindingParam(AUDIO_PLAYER_ID_KEY) String playerId, @BindingRequest JSONObject params,
                                                  @BindingApiContext ApiContext apiContext, @BindingCallback BridgeCallback callback) {

        playerId = (TextUtils.isEmpty(playerId) ? "DEFAULT_PLAYER" : playerId);
        ForegroundAudioPlayer audioPlayer = players.get(playerId);
        if (audioPlayer == null) {
            audioPlayer = new ForegroundAudioPlayer(playerId, appId);
            players.put(playerId, audioPlayer);
        }
        // Only the MediaPlayer listeners are cleared and apiContext stays bound. Events raised
        // directly by play, pause or stop still reach the page, but prepare, completion, seek,
        // buffering and error callbacks no longer arrive.
        audioPlayer.removeListeners();
        audioPlayer.sendSuccess(callback);
        return null;
    }

    @ActionFilter
    @ThreadType(ExecutorType.UI)
    public JSONObject getForegroundAudioOption(@BindingParam(AUDIO_PLAYER_ID_KEY) String playerId, @BindingParam("optionName") String optionName, @BindingRequest JSONObject params,
                                               @BindingApiContext ApiContext apiContext, @BindingCallback BridgeCallback callback) {

        playerId = TextUtils.isEmpty(playerId) ? "DEFAULT_PLAYER" : playerId;
        ForegroundAudioPlayer audioPlayer = players.get(playerId);
        if (audioPlayer == null) {
            audioPlayer = new ForegroundAudioPlayer(playerId, appId);
            players.put(playerId, audioPlayer);
        }
        // getOption answers through the callback. An empty or unknown optionName is only logged,
        // and the callback then gets no response.
        getOption(callback, optionName, audioPlayer);
        return null;
    }

    @ActionFilter
    @ThreadType(ExecutorType.UI)
    public JSONObject setForegroundAudioOption(@BindingParam(AUDIO_PLAYER_ID_KEY) String playerId, @BindingParam(OPTION_KEY) String option, @BindingRequest JSONObject params,
                                               @BindingApiContext ApiContext apiContext, @BindingCallback BridgeCallback callback, @BindingNode(Page.class) Page page) {

        playerId = TextUtils.isEmpty(playerId) ? "DEFAULT_PLAYER" : playerId;
        ForegroundAudioPlayer audioPlayer = players.get(playerId);
        if (audioPlayer == null) {
            audioPlayer = new ForegroundAudioPlayer(playerId, appId);
            players.put(playerId, audioPlayer);
        }
        // The whole request is passed on because setOption reads the nested option object itself.
        // The page decides whether src goes through the domain whitelist.
        setOption(callback, params, audioPlayer, page);
        return null;
    }

    @ActionFilter
    @ThreadType(ExecutorType.UI)
    public JSONObject playForegroundAudio(@BindingParam(AUDIO_PLAYER_ID_KEY) String playerId, @BindingRequest JSONObject params,
                                          @BindingApiContext ApiContext apiContext, @BindingCallback BridgeCallback callback) {

        playerId = (TextUtils.isEmpty(playerId) ? "DEFAULT_PLAYER" : playerId);
        ForegroundAudioPlayer audioPlayer = players.get(playerId);
        if (audioPlayer == null) {
            audioPlayer = new ForegroundAudioPlayer(playerId, appId);
            players.put(playerId, audioPlayer);
        }
        // Every other player is paused using this request's callback. pause acts only on a player
        // that is playing, so the callback may first receive a success response tagged with
        // another player's id before this player's own response.
        for (Map.Entry<String, ForegroundAudioPlayer> entry : players.entrySet()) {
            if (!entry.getValue().equals(audioPlayer)) {
                entry.getValue().pause(callback);
            }
        }
        // Rebinding here registers onPrepared before play calls prepareAsync, since playback only
        // starts from onPrepared.
        audioPlayer.bindContext(apiContext);
        audioPlayer.play(callback);
        return null;
    }

    @ActionFilter
    @ThreadType(ExecutorType.UI)
    public JSONObject pauseForegroundAudio(@BindingParam(AUDIO_PLAYER_ID_KEY) String playerId, @BindingRequest JSONObject params,
                                           @BindingApiContext ApiContext apiContext, @BindingCallback BridgeCallback callback) {


        playerId = (TextUtils.isEmpty(playerId) ? "DEFAULT_PLAYER" : playerId);
        ForegroundAudioPlayer audioPlayer = players.get(playerId);
        if (audioPlayer == null) {
            audioPlayer = new ForegroundAudioPlayer(playerId, appId);
            players.put(playerId, audioPlayer);
        }
        // pause sends nothing when the player is not playing, so in that case this request gets no
        // response.
        audioPlayer.pause(callback);
        return null;
    }

    @ActionFilter
    @ThreadType(ExecutorType.UI)
    public JSONObject stopForegroundAudio(@BindingParam(AUDIO_PLAYER_ID_KEY) String playerId, @BindingRequest JSONObject params,
                                          @BindingApiContext ApiContext apiContext, @BindingCallback BridgeCallback callback) {


        playerId = (TextUtils.isEmpty(playerId) ? "DEFAULT_PLAYER" : playerId);
        ForegroundAudioPlayer audioPlayer = players.get(playerId);
        if (audioPlayer == null) {
            audioPlayer = new ForegroundAudioPlayer(playerId, appId);
            players.put(playerId, audioPlayer);
        }
        // If MediaPlayer.stop throws IllegalStateException, stop only logs it and this request
        // gets no response.
        audioPlayer.stop(callback);
        return null;
    }

    @ActionFilter
    @ThreadType(ExecutorType.UI)
    public JSONObject seekForegroundAudio(@BindingParam(AUDIO_PLAYER_ID_KEY) String playerId, @BindingParam("position") int position, @BindingRequest JSONObject params,
                                          @BindingApiContext ApiContext apiContext, @BindingCallback BridgeCallback callback) {

        playerId = (TextUtils.isEmpty(playerId) ? "DEFAULT_PLAYER" : playerId);
        ForegroundAudioPlayer audioPlayer = players.get(playerId);
        if (audioPlayer == null) {
            audioPlayer = new ForegroundAudioPlayer(playerId, appId);
            players.put(playerId, audioPlayer);
        }
        // position goes straight to MediaPlayer.seekTo, which takes milliseconds. Completion is
        // reported later as the seeked event through onSeekComplete.
        audioPlayer.seekTo(position, callback);
        return null;
    }

    @ActionFilter
    @ThreadType(ExecutorType.UI)
    public JSONObject destroyForegroundAudio(@BindingParam(AUDIO_PLAYER_ID_KEY) String playerId, @BindingRequest JSONObject params,
                                                 @BindingApiContext ApiContext apiContext, @BindingCallback BridgeCallback callback) {

        playerId = (TextUtils.isEmpty(playerId) ? "DEFAULT_PLAYER" : playerId);
        ForegroundAudioPlayer audioPlayer = players.get(playerId);
        if (audioPlayer == null) {
            audioPlayer = new ForegroundAudioPlayer(playerId, appId);
            players.put(playerId, audioPlayer);
        }
        // The lookup above can create a player only to remove and release it here. Destroy sends
        // no response on the callback.
        players.remove(playerId);
        audioPlayer.release();
        return null;
    }

    /**
     * Applies exactly one option per call, checking keys in the order src, autoplay, loop,
     * startTime, volume, record state. For example, an option of {loop: true, volume: 0.5} sets
     * only loop, and volume is ignored. A null request, a missing option object or an option with
     * no known key is only logged, and the callback gets no response.
     */
    private void setOption(BridgeCallback callback, JSONObject params, ForegroundAudioPlayer iForegroundAudioPlayer, Page page) {
        RVLogger.d("ForeGroundAudioBridge", "onSetOption:### " + params);
        if (params == null) {
            RVLogger.d("ForeGroundAudioBridge", "InvalidParam : " + params);
            return;
        }
        JSONObject optionJson = params.getJSONObject(OPTION_KEY);
        if (optionJson == null) {
            RVLogger.d("ForeGroundAudioBridge", "InvalidParam : " + params);
            return;
        }
        if (optionJson.containsKey(SRC_KEY)) {
            // The page's shouldCheckDomain result becomes setSrc's isFromApp flag, which turns on
            // the whitelist check for urls that do not start with apml.
            iForegroundAudioPlayer.setSrc(optionJson.getString(SRC_KEY), callback, PageUtils.shouldCheckDomain(page));
        } else if (optionJson.containsKey(AUTOPLAY_KEY)) {
            iForegroundAudioPlayer.setAutoPlay(callback, optionJson.getBooleanValue(AUTOPLAY_KEY));
        } else if (optionJson.containsKey(LOOP_KEY)) {
            iForegroundAudioPlayer.setLoop(optionJson.getBooleanValue(LOOP_KEY), callback);
        } else if (optionJson.containsKey(START_TIME_KEY)) {
            iForegroundAudioPlayer.setStartTime(optionJson.getIntValue(START_TIME_KEY), callback);
        } else if (optionJson.containsKey(VOLUME_KEY)) {
            iForegroundAudioPlayer.setVolume(optionJson.getFloatValue(VOLUME_KEY), callback);
        } else if (optionJson.containsKey(ATTR_RECORD_PLAY_STATE)) {
            // setRecordPlayState only stores the flag and sends no response.
            iForegroundAudioPlayer.setRecordPlayState(optionJson.getBoolean(ATTR_RECORD_PLAY_STATE));
        } else {
            RVLogger.d("ForeGroundAudioBridge", "InvalidParam : " + params);
        }
    }

    /**
     * Matches optionName case-insensitively, so Volume and VOLUME both read the volume. The first
     * six names are answered by the player's own getters, and the rest are built here from the
     * MediaPlayer and the player's fields.
     */
    private void getOption(BridgeCallback callback, String optionName, ForegroundAudioPlayer iForegroundAudioPlayer) {
        RVLogger.d("ForeGroundAudioBridge", "onGetOption:### " + optionName);
        if (TextUtils.isEmpty(optionName)) {
            RVLogger.d("ForeGroundAudioBridge", "InvalidParam : " + optionName);
            return;
        }
        if (SRC_KEY.equalsIgnoreCase(optionName)) {
            iForegroundAudioPlayer.getSrc(callback);
        } else if (AUTOPLAY_KEY.equalsIgnoreCase(optionName)) {
            iForegroundAudioPlayer.getAutoPlay(callback);
        } else if (LOOP_KEY.equalsIgnoreCase(optionName)) {
            iForegroundAudioPlayer.getLoop(callback);
        } else if (ATTR_RECORD_PLAY_STATE.equalsIgnoreCase(optionName)) {
            iForegroundAudioPlayer.getRecordPlayState(callback);
        } else if (START_TIME_KEY.equalsIgnoreCase(optionName)) {
            iForegroundAudioPlayer.getStartTime(callback);
        } else if (VOLUME_KEY.equalsIgnoreCase(optionName)) {
            iForegroundAudioPlayer.getVolume(callback);
        } else if (DURATION_KEY.equalsIgnoreCase(optionName)) {
            // MediaPlayer reports milliseconds, and float division turns them into seconds with a
            // fraction: for example, 83500 ms becomes 83.5.
            float duration = (float) iForegroundAudioPlayer.mediaPlayer.getDuration() / 1000;
            JSONObject durationJo = iForegroundAudioPlayer.createResponse();
            durationJo.put(DURATION_KEY, duration);
            callback.sendJSONResponse(durationJo);
        } else if (CURRENT_TIME_KEY.equalsIgnoreCase(optionName)) {
            // The playback position uses the same conversion, so 1250 ms is reported as 1.25.
            float currentPosition = (float) iForegroundAudioPlayer.mediaPlayer.getCurrentPosition() / 1000;
            JSONObject currentPositionJo = iForegroundAudioPlayer.createResponse();
            currentPositionJo.put(CURRENT_TIME_KEY, currentPosition);
            callback.sendJSONResponse(currentPositionJo);
        } else if (BUFFERED_KEY.equalsIgnoreCase(optionName)) {
            // The last percentage delivered by onBufferingUpdate. It stays 0 until the MediaPlayer
            // reports progress, which needs bindContext to have registered the listener.
            int buffered = iForegroundAudioPlayer.bufferedPercent;
            JSONObject bufferedJson = iForegroundAudioPlayer.createResponse();
            bufferedJson.put(BUFFERED_KEY, buffered);
            callback.sendJSONResponse(bufferedJson);
        } else if (PAUSED_KEY.equalsIgnoreCase(optionName)) {
            // Derived from MediaPlayer.isPlaying rather than the paused field, so a player that
            // has never started, or has been stopped, also reports paused as true.
            boolean paused = !iForegroundAudioPlayer.isPlaying();
            JSONObject pausedJson = iForegroundAudioPlayer.createResponse();
            pausedJson.put(PAUSED_KEY, paused);
            callback.sendJSONResponse(pausedJson);
        } else if ("obeyMuteSwitch".equalsIgnoreCase(optionName)) {
            // Always answered with true; nothing in this class changes it.
            boolean obeyMuteSwitch = true;
            JSONObject obeyMuteSwitchJson = iForegroundAudioPlayer.createResponse();
            obeyMuteSwitchJson.put("obeyMuteSwitch", obeyMuteSwitch);
            callback.sendJSONResponse(obeyMuteSwitchJson);
        } else {
            RVLogger.d("ForeGroundAudioBridge", "InvalidParam : " + optionName);
        }
    }

    @Override
    public Permission permit() {
        return null;
    }

    @Override
    public void onInitialized() {

    }

    /**
     * Releases every player and empties the map, so no MediaPlayer is kept once the extension is
     * finalized.
     */
    @Override
    public void onFinalized() {
        for (Map.Entry<String, ForegroundAudioPlayer> entry : players.entrySet()) {
            if (entry.getValue() != null) {
                entry.getValue().release();
            }
        }
        players.clear();
    }

    /**
     * Wraps one MediaPlayer for one audioPlayerID and acts as its listener for buffering,
     * completion, error, prepare and seek callbacks. The paused flag decides how play starts: when
     * true, start can resume at once; when false, the player must be prepared first, and playback
     * then begins in onPrepared.
     */
    private static class ForegroundAudioPlayer implements
            MediaPlayer.OnBufferingUpdateListener, MediaPlayer.OnCompletionListener, MediaPlayer.OnErrorListener,
            MediaPlayer.OnPreparedListener, MediaPlayer.OnSeekCompleteListener {

        private MediaPlayer mediaPlayer;
        private String src;
        private boolean autoPlay;
        private boolean loop;
        private long startTime;
        private boolean recordPlayState;
        /**
         * volume and loop are kept here so that setSrc can apply them again after reset.
         */
        private float volume = 1.0f;
        /**
         * Buffering progress as last passed to onBufferingUpdate.
         */
        private int bufferedPercent = 0;
        private String playerId;
        private String appId;
        /**
         * True after pause or completion, when start can continue playback. False after creation,
         * setSrc, stop, release or onPrepared, when play must prepare instead.
         */
        private boolean paused = false;
        private BridgeCallback lastCallback;
        private ApiContext apiContext;

        public ForegroundAudioPlayer(String playerId, String appId) {
            this.playerId = playerId;
            this.appId = appId;
            // Each player owns its own MediaPlayer from creation, so even a lookup for a new id
            // allocates one.
            this.mediaPlayer = new MediaPlayer();
            this.mediaPlayer.setAudioStreamType(AudioManager.STREAM_MUSIC);
        }

        /**
         * Works as a toggle: on a player that is playing, it pauses without any response or pause
         * event. Otherwise a paused player resumes at once with a play event, and any other player
         * calls prepareAsync and gets its play event from onPrepared. prepareAsync needs a data
         * source from setSrc; if it throws IllegalStateException, an error event is sent and the
         * request gets no response.
         */
        public void play(BridgeCallback callback) {
            if (isPlaying()) {
                mediaPlayer.pause();
                paused = true;
                return;
            }
            if (null != mediaPlayer) {
                if (paused) {
                    mediaPlayer.start();
                    broadcastEvent(EVENT_PLAY);
                } else {
                    try {
                        mediaPlayer.prepareAsync();
                    } catch (IllegalStateException e) {
                        RVLogger.w(Log.getStackTraceString(e));
                        broadcastEvent(EVENT_ERROR);
                        return;
                    }
                }
            }
            // On the prepare path, this success response is sent before playback has actually
            // begun.
            sendSuccess(callback);
            lastCallback = callback;
        }

        /**
         * Does nothing, not even send a response, unless the MediaPlayer is playing.
         */
        public void pause(BridgeCallback callback) {
            if (isPlaying()) {
                mediaPlayer.pause();
                paused = true;
                sendSuccess(callback);
                broadcastEvent(EVENT_PAUSE);
            }
        }

        public boolean isPlaying() {
            return mediaPlayer != null && mediaPlayer.isPlaying();
        }

        public void release() {
            // paused is cleared before releasing, so a later play on this object takes the prepare
            // path rather than calling start.
            paused = false;
            if (null != mediaPlayer) {
                mediaPlayer.release();
            }
        }

        public void stop(BridgeCallback callback) {
            try {
                if (null != mediaPlayer) {
                    mediaPlayer.stop();
                    // After stop, the MediaPlayer must be prepared again, which is why paused is
                    // cleared: the next play takes the prepareAsync path.
                    paused = false;
                    sendSuccess(callback);
                    lastCallback = callback;
                    broadcastEvent(EVENT_STOP);
                }
            } catch (IllegalStateException e) {
                RVLogger.w(Log.getStackTraceString(e));
            }
        }

        public void seekTo(int position, BridgeCallback callback) {
            try {
                if (null != mediaPlayer) {
                    mediaPlayer.seekTo(position);
                    sendSuccess(callback);
                }
            } catch (Exception e) {
                RVLogger.w(Log.getStackTraceString(e));
                // Any failure in seekTo is answered with success false, errorCode -1 and the
                // player id, so the caller still gets a response.
                JSONObject errorCallback = new JSONObject();
                errorCallback.put("success", false);
                errorCallback.put("errorCode", -1);
                errorCallback.put(AUDIO_PLAYER_ID_KEY, playerId);
                callback.sendJSONResponse(errorCallback);
            }
        }

        private void sendSuccess(BridgeCallback callback) {
            JSONObject jo = new JSONObject();
            jo.put("success", true);
            jo.put(AUDIO_PLAYER_ID_KEY, playerId);
            callback.sendJSONResponse(jo);
        }

        /**
         * Like sendSuccess, but adds one string value under key; getSrc uses it to return the
         * resolved src.
         */
        private void sendSuccessValue(BridgeCallback callback, String key, String params) {
            JSONObject jo = new JSONObject();
            jo.put("success", true);
            jo.put(AUDIO_PLAYER_ID_KEY, playerId);
            jo.put(key, params);
            callback.sendJSONResponse(jo);
        }

        /**
         * Milliseconds as MediaPlayer reports them, or 0 when there is no MediaPlayer.
         */
        public long getDuration() {
            if (null != mediaPlayer) {
                return mediaPlayer.getDuration();
            }
            return 0;
        }

        public long getCurrentPosition() {
            if (null != mediaPlayer) {
                return mediaPlayer.getCurrentPosition();
            }
            return 0;
        }

        @Override
        public void onBufferingUpdate(final MediaPlayer mediaPlayer1, final int i) {
            // i is the buffered percentage reported by MediaPlayer, kept here for the buffered
            // option.
            bufferedPercent = i;
        }

        @Override
        public void onCompletion(final MediaPlayer mediaPlayer) {
            // Marking the player paused lets the next play call start on the completed player
            // instead of preparing it again.
            paused = true;
            broadcastEvent(EVENT_ENDED);
        }

        @Override
        public boolean onError(final MediaPlayer mediaPlayer, final int what, final int extra) {
            // Builds a two-part label. A what of 1 gives UNKNOWN_ERROR and any other what gives
            // SERVER_DIED, then the extra code is appended. For example, what 1 with
            // MEDIA_ERROR_IO yields UNKNOWN_ERROR, a tab, then IO_ERROR, while an unlisted extra
            // appends both raw codes.
            String error;
            if (what == 1) {
                error = "UNKNOWN_ERROR\t";
            } else {
                error = "SERVER_DIED\t";
            }
            switch (extra) {
                case MediaPlayer.MEDIA_ERROR_UNSUPPORTED:
                    error = error + "ERROR_UNSUPPORTED";
                    break;
                case MediaPlayer.MEDIA_ERROR_TIMED_OUT:
                    error = error + "TIMED_OUT_ERROR";
                    break;
                case MediaPlayer.MEDIA_ERROR_MALFORMED:
                    error = error + "ERROR_MALFORMED";
                    break;
                case MediaPlayer.MEDIA_ERROR_IO:
                    error = error + "IO_ERROR";
                    break;
                default:
                    error = error + "error code , what is : " + what + "   extra is :" + extra;
                    break;
            }
            // The error event goes out first. Returning false next makes MediaPlayer call
            // onCompletion as well, so the page also receives the ended event.
            broadcastError(error);
            // return true if the method handled the error, false if it didn't.
            return false;
        }

        @Override
        public void onPrepared(final MediaPlayer mediaPlayer) {
            // The canplay event is sent first, and playback then starts automatically. This means
            // every prepare path, whether from play or from autoplay in setSrc, begins playing.
            broadcastEvent(EVENT_CAN_PLAY);
            if (!mediaPlayer.isPlaying()) {
                mediaPlayer.start();
                paused = false;
                broadcastEvent(EVENT_PLAY);
            }
        }

        @Override
        public void onSeekComplete(final MediaPlayer mediaPlayer) {
            broadcastEvent(EVENT_SEEKED);
        }

        /**
         * Events go out only when an ApiContext has been bound; otherwise they are logged and
         * dropped.
         */
        private void broadcastEvent(String event) {
            RVLogger.d("PlayerInstance", "broadcastEvent:### id=" + playerId + ",event = " + event);
            JSONObject data = new JSONObject();
            data.put(AUDIO_PLAYER_ID_KEY, playerId);
            JSONObject paramsFinished = new JSONObject();
            paramsFinished.put("data", data);
            if (apiContext != null) {
                apiContext.sendEvent(event, paramsFinished, null);
            }
        }

        /**
         * Same payload as broadcastEvent plus the error text, sent under the error event name.
         */
        private void broadcastError(String errorType) {
            JSONObject data = new JSONObject();
            data.put(AUDIO_PLAYER_ID_KEY, playerId);
            data.put("error", errorType);
            JSONObject paramsError = new JSONObject();
            paramsError.put("data", data);
            if (apiContext != null) {
                apiContext.sendEvent(EVENT_ERROR, paramsError, null);
            }
        }

        /**
         * Registers this object for all five MediaPlayer callbacks and remembers apiContext for
         * events. Calling it again just replaces both.
         */
        public void bindContext(ApiContext apiContext) {
            RVLogger.d("PlayerInstance", "addMonitors");
            mediaPlayer.setOnPreparedListener(this);
            mediaPlayer.setOnBufferingUpdateListener(this);
            mediaPlayer.setOnErrorListener(this);
            mediaPlayer.setOnSeekCompleteListener(this);
            mediaPlayer.setOnCompletionListener(this);
            this.apiContext = apiContext;
        }

        public void removeListeners() {
            RVLogger.d("PlayerInstance", "addMonitors");
            mediaPlayer.setOnPreparedListener(null);
            mediaPlayer.setOnBufferingUpdateListener(null);
            mediaPlayer.setOnErrorListener(null);
            mediaPlayer.setOnSeekCompleteListener(null);
            mediaPlayer.setOnCompletionListener(null);
        }

        /**
         * Urls starting with http are returned unchanged. Other non-empty values are turned into a
         * file path by AudioSrcResolver under the audio type, and an empty or null src is returned
         * as it is.
         */
        private void getSrc(BridgeCallback callback) {
            RVLogger.d("PlayerInstance", "getSrc:### " + "id=" + playerId);
            String currentSrc = src;
            if (!TextUtils.isEmpty(currentSrc) && !currentSrc.startsWith("http")) {
                currentSrc = AudioSrcResolver.toApFilePath(currentSrc, "audio");
            }
            sendSuccessValue(callback, SRC_KEY, currentSrc);
            lastCallback = callback;
        }


        /**
         * Urls starting with apml are converted to a local path and skip the whitelist, while
         * other urls are checked only when isFromApp is true. A rejected url raises an error event
         * with the whitelist message, sends no response, and leaves src and the MediaPlayer as
         * they were. An empty url skips both branches.
         */
        private void setSrc(String url, BridgeCallback callback, boolean isFromApp) {
            RVLogger.d("PlayerInstance", "setSrc:### " + "id=" + playerId);
            if (!TextUtils.isEmpty(url)) {
                if (url.startsWith("apml")) {
                    url = AudioSrcResolver.toLocalPath(url);
                } else {
                    if (isFromApp) {
                        //todo 如果不在白名单之内，会走到广播error
                        boolean urlInWhiteList = DomainNameController.isUrlInWhiteList(url, apiContext != null && apiContext.getRender() != null && apiContext.getRender().getPage() instanceof Page ? ((Page) apiContext.getRender().getPage()).getApp() : null);
                        if (!urlInWhiteList) {
                            broadcastError(DOMAIN_WHITELIST_MESSAGE);
                            return;
                        }
                    }
                }
            }
            this.src = url;
            // MediaPlayer only accepts a data source in its idle state, so reset comes first.
            // Stream type, looping and volume are then set again from the stored fields.
            mediaPlayer.reset();
            mediaPlayer.setAudioStreamType(AudioManager.STREAM_MUSIC);
            mediaPlayer.setLooping(this.loop);
            mediaPlayer.setVolume(this.volume, this.volume);
            // A new source must be prepared, so paused is cleared and the next play takes the
            // prepare path.
            paused = false;
            try {
                // After an IOException src stays stored, but the method returns without a
                // response. The error event sent here carries no error text.
                mediaPlayer.setDataSource(this.src);
            } catch (IOException e) {
                RVLogger.w(Log.getStackTraceString(e));
                broadcastEvent(EVENT_ERROR);
                return;
            }

            // With autoplay set, preparing starts here and onPrepared begins playback; otherwise
            // the source waits for play. This also needs bindContext, because onPrepared is only
            // called when it is registered.
            if (this.autoPlay) {
                RVLogger.d("PlayerInstance", "OnAutoPlay true,call play when setSrc = " + url);
                mediaPlayer.prepareAsync();
            }
            sendSuccess(callback);
            lastCallback = callback;
        }

        /**
         * Only stores the flag, which getRecordPlayState reads back.
         */
        private void setRecordPlayState(boolean recording) {
            this.recordPlayState = recording;
            boolean recordPlayState1 = this.recordPlayState;
        }

        private void getRecordPlayState(BridgeCallback callback) {
            RVLogger.d("PlayerInstance", "getStartTime:### " + "id=" + playerId);
            JSONObject json = createResponse();
            json.put(ATTR_RECORD_PLAY_STATE, recordPlayState);
            callback.sendJSONResponse(json);
            lastCallback = callback;
        }

        private void getStartTime(BridgeCallback callback) {
            RVLogger.d("PlayerInstance", "getStartTime:### " + "id=" + playerId);
            JSONObject json = createResponse();
            // startTime is kept in milliseconds and reported in seconds: a stored 5000 is returned
            // as 5.0.
            float second = ((float) startTime) / 1000;
            json.put(START_TIME_KEY, second);
            callback.sendJSONResponse(json);
            lastCallback = callback;
        }

        private void setStartTime(int seconds, BridgeCallback callback) {
            RVLogger.d("PlayerInstance", "setStartTime:### " + "id=" + playerId);
            // Whole seconds come in and milliseconds are stored, so setStartTime(5) stores 5000.
            this.startTime = seconds * 1000;
            sendSuccess(callback);
            lastCallback = callback;
        }

        private void setVolume(float volume1, BridgeCallback callback) {
            RVLogger.d("PlayerInstance", "setVolume:### " + "id=" + playerId);
            // Accepts 0.0 to 1.0 inclusive. A value such as 1.5 or -0.1 is logged and dropped with
            // no response, leaving the old volume in place.
            if (volume1 < 0.0f || volume1 > 1.0f) {
                RVLogger.d("PlayerInstance", "setVolume invalid param.");
                return;
            }
            this.volume = volume1;
            // The same value is applied to both channels.
            mediaPlayer.setVolume(this.volume, this.volume);
            sendSuccess(callback);
            lastCallback = callback;
        }

        private void getVolume(BridgeCallback callback) {
            RVLogger.d("PlayerInstance", "getVolume:### " + "id=" + playerId);
            JSONObject json = createResponse();
            json.put(VOLUME_KEY, volume);
            callback.sendJSONResponse(json);
            lastCallback = callback;
        }

        private void setLoop(boolean loop, BridgeCallback callback) {
            RVLogger.d("PlayerInstance", "setLoop:### " + "id=" + playerId);
            this.loop = loop;
            // Applied to the MediaPlayer now, and kept in loop so that setSrc can apply it again
            // after reset.
            mediaPlayer.setLooping(this.loop);
            sendSuccess(callback);
            lastCallback = callback;
        }

        private void getLoop(BridgeCallback callback) {
            RVLogger.d("PlayerInstance", "getLoop:### " + "id=" + playerId);
            JSONObject json = createResponse();
            json.put(LOOP_KEY, loop);
            callback.sendJSONResponse(json);
            lastCallback = callback;
        }

        private void getAutoPlay(BridgeCallback callback) {
            RVLogger.d("PlayerInstance", "getAutoPlay:### " + "id=" + playerId);
            JSONObject json = createResponse();
            json.put(AUTOPLAY_KEY, autoPlay);
            callback.sendJSONResponse(json);
            lastCallback = callback;
        }

        private void setAutoPlay(BridgeCallback callback, boolean autoPlay) {
            RVLogger.d("PlayerInstance", "setAutoPlay:### " + "id=" + playerId);
            // Read only by setSrc, so it affects the next source that is set, not one already
            // loaded.
            this.autoPlay = autoPlay;
            sendSuccess(callback);
            lastCallback = callback;
        }

        /**
         * Creates a success response carrying this player's id.
         *
         * @return the json data.
         */
        private JSONObject createResponse() {
            JSONObject jo = new JSONObject();
            jo.put("success", true);
            jo.put(AUDIO_PLAYER_ID_KEY, playerId);
            return jo;
        }
    }

}
