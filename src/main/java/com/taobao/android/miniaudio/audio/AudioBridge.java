/*
 * Plays audio keeping one MediaPlayer per instance id: load creates or reuses the player and
 * prepares a URL asynchronously, while play, pause, stop and setVolume act on stored players.
 * Per-id state is spread over parallel maps and lists for player, callback, status code, params,
 * autoplay and loop, and the shared player listeners recover the id by scanning mediaMap. load
 * must come before play or stop for an id; a play before preparation ends is queued and started by
 * onPrepared. Playing requests audio focus sized by the stored duration, and the focus listener
 * pauses, resumes, ducks or stops players.
 */
package com.taobao.android.miniaudio.audio;

import android.content.Context;
import android.media.AudioManager;
import android.media.MediaPlayer;
import android.net.Uri;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;

import com.taobao.windmill.module.base.JSBridge;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.concurrent.atomic.AtomicInteger;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * MiniAPP Java layer for the Audio API
 */
public class AudioBridge extends JSBridge {
    static String TAG = "AudioBridge";
    /**
     * Filled lazily from the first bridge call's callback object and used by the focus methods,
     * which have no callback of their own.
     */
    Context mContext = null;

    /**
     * Source of ids for load calls that pass no instanceId; the first generated id is 1, then 2, 3
     * and so on.
     */
    private AtomicInteger generateId = new AtomicInteger(1);

    /**
     * Entries are added as ids are used and removed only when onDestroy releases them all, so a
     * player created for an id lives as long as this bridge.
     */
    private Map<Integer, MediaPlayer> mediaMap = new HashMap<>();

    /**
     * Latest callback object per id; load replaces it on each call, and the listeners, focus
     * handling and PlaybackLoopTask reply through it.
     */
    Map<Integer, com.taobao.windmill.module.base.b> contextMap = new HashMap<>();
    /**
     * Per-id STATE_* code; _play_ branches on it and abandonAudioFocus scans it for any instance
     * still playing.
     */
    private Map<Integer, Integer> statusMap = new HashMap<>();

    /**
     * Params of the first load for an id; later loads for that id leave them in place, and
     * onPrepared adds the duration to them.
     */
    private Map<Integer, JSONObject> paramsMap = new HashMap<>();

    /**
     * Ids to start as soon as onPrepared fires, added by load with autoplay or by play while the
     * instance is still READY.
     */
    private List<Integer> autoStartPlayWhenReady = new ArrayList<>();
    /**
     * Ids to replay after completion; package-visible because PlaybackLoopTask reads it, and
     * _stop_ removes an id to cancel looping.
     */
    List<Integer> loopWhenPlayEnded = new ArrayList<>();
    /**
     * Ids paused by a transient focus loss, resumed and then cleared on the next focus gain.
     */
    private List<Integer> pausedWhenLoseAudioFocus = new ArrayList<>();

    private AudioManager mAudioManager = null;
    /**
     * Set when getting the audio service or requesting focus throws; _play_ then plays without
     * focus, and nothing in this class resets it.
     */
    boolean mHasErrorInGainAudioFocus = false;
    /**
     * Main-looper handler that delays the loop restart after completion.
     */
    Handler handler = new Handler(Looper.getMainLooper());

    /**
     * One listener instance is shared by every player; each callback recovers the instance id with
     * getIdByPlayer.
     */
    PreparedListener mPreparedListener = new PreparedListener();
    CompletionListener mCompletionListener = new CompletionListener();
    ErrorListener mErrorListener = new ErrorListener();
    private AudioFocusListener mAudioFocusListener = new AudioFocusListener();

    /**
     * Indicates whether the media player should play this type of audio
     *
     * @param map     type of audio
     * @param context callback context
     * @return result of the method
     */
    @com.taobao.windmill.module.base.a
    public String canPlayType(Map<String, Object> map, com.taobao.windmill.module.base.b context) {
        JSONObject params = new JSONObject(map);
        // Matching ignores case, so AUDIO/MP3 answers PROBABLY; a missing mediaType reads as an
        // empty string and falls through to MAYBE.
        String mediaType = params.optString(AudioConstants.mediaTypeKey);
        if ("audio/wav".equalsIgnoreCase(mediaType)) {
            return AudioConstants.PROBABLY;
        }
        if ("audio/x-wav".equalsIgnoreCase(mediaType)) {
            return AudioConstants.PROBABLY;
        }
        if ("audio/mp3".equalsIgnoreCase(mediaType)) {
            return AudioConstants.PROBABLY;
        }
        if ("audio/aac".equalsIgnoreCase(mediaType)) {
            return AudioConstants.PROBABLY;
        }
        if ("audio/mp4".equalsIgnoreCase(mediaType)) {
            return AudioConstants.PROBABLY;
        }
        if ("audio/amr".equalsIgnoreCase(mediaType)) {
            return AudioConstants.PROBABLY;
        }
        if ("application/octet-stream".equalsIgnoreCase(mediaType)) {
            return AudioConstants.EMPTY;
        }
        return AudioConstants.MAYBE;
    }

    /**
     * Load the data found at the specified URL
     *
     * @param map     The result of the parameters that the developer passed is a map structure
     * @param context callback context
     */
    @com.taobao.windmill.module.base.a
    public void load(final Map<String, Object> map, final com.taobao.windmill.module.base.b context) {
        // Bad arguments are only logged; nothing is returned to the caller.
        if (null == map || null == context || !map.containsKey(AudioConstants.urlKey)) {
            Log.e(TAG, "load: " + "error args");
            return;
        }
        if (mContext == null) {
            mContext = context.b();
        }
        final JSONObject params = new JSONObject(map);
        Integer id = -1;
        final Map<String, Object> backMap = new HashMap<>();
        // A missing instanceId starts a new instance with the next generated id; a given id reuses
        // that instance's player.
        id = params.optInt(AudioConstants.instanceIdKey, -1);
        if (id == -1) {
            id = generateId.getAndIncrement();
        }

        final Uri uri = Uri.parse(params.optString(AudioConstants.urlKey, ""));
        // A non-hierarchical URI is refused with an empty map through the callback's b, before any
        // per-id state is touched.
        if (uri.isHierarchical() == false) {
            context.b(backMap);
            return;
        }
        // Reloading an id clears its earlier autoplay and loop flags so only this call's flags
        // apply; the stored params are kept, not replaced.
        if (paramsMap.containsKey(id)) {
            autoStartPlayWhenReady.remove(id);
            loopWhenPlayEnded.remove(id);
        } else {
            paramsMap.put(id, params);
        }

        // Stored before any reply so invokeSuccessCall and invokeErrorCall below can find the
        // callback.
        contextMap.put(id, context);
        // READY lasts until onPrepared moves it to PREPARED; play in this state queues the id
        // instead of starting.
        changeStatus(id, AudioConstants.STATE_READY);
        final MediaPlayer player = getPlayer(id);
        // A volume of 0 or below, or a missing one, leaves the player at its current volume;
        // it is read as a double, so fractional volumes such as 0.5 are kept.
        int volume = params.optInt(AudioConstants.volumeKey, -1);
        if (volume != -1) {
            Float maxVolume = 0f;
            try {
                maxVolume = (float) params.optDouble(AudioConstants.volumeKey);
            } catch (NumberFormatException e) {
            }
            if (maxVolume > 0) {
                player.setVolume(maxVolume, maxVolume);
            }
        }

        boolean autoplay = params.optBoolean(AudioConstants.autoplayKey, false);
        if (autoplay) {
            autoStartPlayWhenReady.add(id);
        }

        boolean loop = params.optBoolean(AudioConstants.loopKey, false);
        if (loop) {
            loopWhenPlayEnded.add(id);
        }
        try {
            getAudioManager(context.b());
            // reset returns a reused player to the idle state that setDataSource requires, and the
            // listeners are attached before prepareAsync starts preparation.
            player.reset();
            player.setDataSource(context.b(), uri);
            player.setOnCompletionListener(mCompletionListener);
            player.setOnErrorListener(mErrorListener);
            player.setOnPreparedListener(mPreparedListener);
            player.prepareAsync();
            // Reports success once preparation has been started, not when it finishes; readiness
            // arrives later through onPrepared.
            invokeSuccessCall(id);
        } catch (Exception e) {
            e.printStackTrace();
            // Any failure from setDataSource or prepareAsync marks the instance ERROR and replies
            // with source code 5; the callback is found because contextMap was filled above.
            changeStatus(id, AudioConstants.STATE_ERROR);
            invokeErrorCall(generateCallbackValue(id, AudioConstants.STATE_ERROR, AudioConstants.ERROR_SOURCE_5, e.getMessage()));
        }
    }

    @Override
    public void onDestroy() {
        // Releases every player and empties mediaMap; the other per-id maps and lists keep their
        // entries.
        for (MediaPlayer player : mediaMap.values()) {
            player.release();
        }
        mediaMap.clear();
    }

    /**
     * Get the player for the id, creating it lazily
     */
    private MediaPlayer getPlayer(int id) {
        // An unknown id gets a new MediaPlayer stored for it, so callers that must not create one
        // check mediaMap first, as _play_ and stop do.
        MediaPlayer player = mediaMap.get(id);
        if (player == null) {
            player = new MediaPlayer();
            mediaMap.put(id, player);
        }
        return player;
    }

    /**
     * Change the status of the current instance api
     */
    private void changeStatus(int id, int status) {
        statusMap.put(id, status);
    }

    /**
     * Initialize the audio manager
     *
     * @param context full APP context
     */
    private AudioManager getAudioManager(Context context) {
        // Caches the system AudioManager; if lookup throws, the flag lets _play_ go on without
        // focus, and a still-null manager makes the next focus call throw into its own catch.
        try {
            if (mAudioManager == null) {
                mAudioManager = (AudioManager) context.getSystemService(Context.AUDIO_SERVICE);
            }
        } catch (Exception e) {
            Log.w(TAG, e);
            mHasErrorInGainAudioFocus = true;
        }
        return mAudioManager;
    }

    /**
     * Matches by reference with a linear scan of mediaMap and returns -1 when the player is not
     * stored, for example after onDestroy cleared the map.
     */
    private int getIdByPlayer(MediaPlayer player) {
        for (Map.Entry<Integer, MediaPlayer> entry : mediaMap.entrySet()) {
            if (entry.getValue() == player) {
                return entry.getKey();
            }
        }
        return -1;
    }

    private Map<String, String> generateMsg(String code, String msg) {
        Map<String, String> map = new HashMap<>(2);
        map.put(AudioConstants.codeKey, code);
        map.put(AudioConstants.messageKey, msg);
        return map;
    }

    /**
     * Packs id, status and a nested code and message map from generateMsg; the id is boxed as a
     * Long because the parameter is long, which is why invokeErrorCall casts it to Long.
     */
    private Map<String, Object> generateCallbackValue(long id, int status, String code, String msg) {

        Map<String, Object> map = new HashMap<>(3);
        map.put(AudioConstants.instanceIdKey, id);
        map.put(AudioConstants.statusKey, status);
        map.put(AudioConstants.valueKey, generateMsg(code, msg));
        return map;
    }

    private void invokeErrorCall(Map<String, Object> map) {
        if (map.get(AudioConstants.instanceIdKey) == null || map.get(AudioConstants.statusKey) == null) {
            Log.e(TAG, "back map exclude the value of id or status");
            return;
        }
        Long id = (Long) map.get(AudioConstants.instanceIdKey);

        // contextMap is keyed by Integer, so look it up with the int value
        com.taobao.windmill.module.base.b callback = contextMap.get(id.intValue());
        if (callback == null) {
            Log.e(TAG, "context not exit");
            return;
        }
        callback.b(map);
    }

    /**
     * Replies through the stored callback's a with a one-entry map holding the id; an id with no
     * stored callback is only logged.
     */
    private void invokeSuccessCall(Integer id) {
        if (contextMap.get(id) == null) {
            Log.e(TAG, "context not exit");
            return;
        }
        Map<String, Object> backMap = new HashMap<>(1);

        if (id != null) {
            backMap.put(AudioConstants.instanceIdKey, id);
        }
        contextMap.get(id).a(backMap);
    }

    /**
     * Set the default volume for all audio
     *
     * @param map     Parameters the result of the map structure
     * @param context callback context
     */
    @com.taobao.windmill.module.base.a
    public void setVolume(Map<String, Object> map, com.taobao.windmill.module.base.b context) {
        if (null == map || null == context || !map.containsKey(AudioConstants.volumeKey)) {
            Log.e(TAG, "setVolume: " + "error args");
            return;
        }
        // Fails unless some id has been loaded; the new volume then goes to every player, not to
        // one instance.
        if (paramsMap.size() == 0) {
            context.b(generateMsg("Volume error: ", "no mediaPlayer exits for changing volume"));
            return;
        }
        if (mContext == null) {
            mContext = context.b();
        }
        JSONObject params = new JSONObject(map);
        // Read as a double, so fractional volumes such as 0.5 are kept.
        Float volume = (float) params.optDouble(AudioConstants.volumeKey);
        _setVolume_(volume);
        context.a(null);
    }

    /**
     * Play the audio with the given instance id
     *
     * @param map     method parameters
     * @param context callback context
     */
    @com.taobao.windmill.module.base.a
    public void play(Map<String, Object> map, com.taobao.windmill.module.base.b context) {
        if (null == map || null == context) {
            Log.e(TAG, "play: " + "error args");
            return;
        }
        if (mContext == null) {
            mContext = context.b();
        }
        JSONObject params = new JSONObject(map);
        // optInt yields 0 for a missing instanceId, so id is never null here and _play_ rejects
        // only ids without a player.
        Integer id = params.optInt(AudioConstants.instanceIdKey);
        _play_(id, context);
    }

    /**
     * Pause audio
     *
     * @param map     method parameters
     * @param context callback context
     */
    @com.taobao.windmill.module.base.a
    public void pause(Map<String, Object> map, com.taobao.windmill.module.base.b context) {
        if (null == map || null == context) {
            Log.e(TAG, "pause: " + "error args");
            return;
        }
        if (!map.containsKey(AudioConstants.instanceIdKey)) {
            context.b(generateMsg("pause error:", "id should not be null"));
            return;
        }
        if (mContext == null) {
            mContext = context.b();
        }
        JSONObject params = new JSONObject(map);
        // _pause_ acts only on a playing player; otherwise it returns with no reply.
        Integer id = params.optInt(AudioConstants.instanceIdKey);
        _pause_(id);
    }

    /**
     * stop stop current audio
     *
     * @param map     method parameters
     * @param context callback context
     */
    @com.taobao.windmill.module.base.a
    public void stop(Map<String, Object> map, com.taobao.windmill.module.base.b context) {
        if (null == map || null == context) {
            Log.e(TAG, "stop: " + "error args");
            return;
        }
        if (!map.containsKey(AudioConstants.instanceIdKey)) {
            context.b(generateMsg("stop error:", "id should not be null"));
            return;
        }
        if (mContext == null) {
            mContext = context.b();
        }
        JSONObject params = new JSONObject(map);
        Integer id = params.optInt(AudioConstants.instanceIdKey);
        // Reports the error and returns, so no empty player is created for that id.
        if (mediaMap.get(id) == null) {
            context.b(generateMsg("stop error:", String.format(" there is no mediaPlayer with its id is %s", String.valueOf(id))));
            return;
        }
        _stop_(id);
    }

    /**
     * volume setting interface
     *
     * @param volume volume size
     */
    private void _setVolume_(Float volume) {
        // MediaPlayer takes scalar gains from 0.0 to 1.0; the same value goes to both channels of
        // every stored player.
        for (Map.Entry<Integer, MediaPlayer> entry : mediaMap.entrySet()) {
            entry.getValue().setVolume(volume, volume);
        }
    }

    /**
     * Package-visible so PlaybackLoopTask can replay an id; also called by onPrepared for autoplay
     * and by the focus listener on regain.
     */
    final void _play_(final Integer id, final com.taobao.windmill.module.base.b context) {
        if (id == null) {
            context.b(generateMsg("play error:", " id should not be null"));
            return;
        }
        if (mediaMap.get(id) == null) {
            context.b(generateMsg("play error:", String.format(" there is no mediaPlayer with its id is %s", String.valueOf(id))));
            return;
        }

        // The duration in ms is present only after onPrepared stored it; before that it reads 0,
        // or stays -1 with no stored params, and tryToGainAudioFocus picks the transient gain.
        int duration = -1;
        try {
            if (paramsMap.get(id) != null) {
                duration = paramsMap.get(id).optInt(AudioConstants.durationKey);
            }
        } catch (Exception e) {
            Log.e(TAG, e.getMessage());
        }
        // The left operand runs first, so a focus request that throws sets the flag and still lets
        // this same call play.
        if (tryToGainAudioFocus(duration) || mHasErrorInGainAudioFocus) {
            try {
                MediaPlayer player = getPlayer(id);
                // PLAYING does nothing and sends no reply, PREPARED or PAUSED starts, STOPPED
                // rewinds first, READY queues for onPrepared, and ERROR matches no branch.
                if (AudioConstants.STATE_PLAYING == statusMap.get(id) || player.isPlaying()) {
                    // already playing
                } else if (AudioConstants.STATE_PREPARED == statusMap.get(id) || AudioConstants.STATE_PAUSED == statusMap.get(id)) {
                    doPlayInner(id);
                } else if (AudioConstants.STATE_STOPPED == statusMap.get(id)) {
                    // Covers both a finished track and one stopped by _stop_: pause then seekTo(0)
                    // puts playback at the start before start is called.
                    player.pause();
                    player.seekTo(0);
                    doPlayInner(id);
                } else if (AudioConstants.STATE_READY == statusMap.get(id)) {
                    // onPrepared removes this entry and plays, so the id starts once preparation
                    // ends.
                    autoStartPlayWhenReady.add(id);
                }
            } catch (IllegalStateException e) {
                invokeErrorCall(generateCallbackValue(id, AudioConstants.STATE_ERROR, "_play_: ", "exception occur. IllegalStateException " + e.getMessage()));
            }
        } else {
            invokeErrorCall(generateCallbackValue(id, AudioConstants.STATE_ERROR, "_play_",
                "request audio focus failed. maybe there is a high prior audio task is playing"));
        }
    }

    private void _pause_(final Integer id) {
        // An id with no player gets a fresh one here, which is not playing, so the method returns
        // without a reply.
        MediaPlayer player = getPlayer(id);
        if (!player.isPlaying()) {
            return;
        }
        try {
            player.pause();
            changeStatus(id, AudioConstants.STATE_PAUSED);
            invokeSuccessCall(id);
        } catch (Exception e) {
            Log.w(TAG, e);
            invokeErrorCall(generateCallbackValue(id, AudioConstants.STATE_ERROR, "_pause_:", e.getMessage()));
        }
    }

    private void _stop_(final Integer id) {
        MediaPlayer player = getPlayer(id);
        // id is an Integer, so remove drops that value rather than the element at that index;
        // clearing it first keeps a pending PlaybackLoopTask from restarting the track.
        loopWhenPlayEnded.remove(id);
        // Only a playing or paused instance is stopped; a prepared, completed or errored one
        // returns with no reply.
        if (!player.isPlaying() && !Integer.valueOf(AudioConstants.STATE_PAUSED).equals(statusMap.get(id))) {
            return;
        }

        try {
            // pause plus seekTo(0) is used instead of MediaPlayer.stop, which would require
            // preparing again; the player stays prepared so _play_ can restart it.
            player.pause();
            player.seekTo(0);
            changeStatus(id, AudioConstants.STATE_STOPPED);
            invokeSuccessCall(id);
            // Focus is given up only when no instance is still PLAYING.
            abandonAudioFocus();
        } catch (Exception e) {
            Log.w(TAG, e);
            invokeErrorCall(generateCallbackValue(id, AudioConstants.STATE_ERROR, "_stop_:", e.getMessage()));
        }
    }

    /**
     * Shared start step for the PREPARED, PAUSED and STOPPED branches of _play_; an exception is
     * reported as an error reply without changing status.
     */
    private void doPlayInner(final Integer id) {
        try {
            getPlayer(id).start();
            changeStatus(id, AudioConstants.STATE_PLAYING);
            invokeSuccessCall(id);
        } catch (Exception e) {
            Log.e(TAG, "error in play");
            invokeErrorCall(generateCallbackValue(id, AudioConstants.STATE_ERROR, "doPlayInner", e.getMessage()));
        }
    }

    /**
     * Picks the focus type from the duration in ms: 200000 gives AUDIOFOCUS_GAIN, 1800 gives
     * GAIN_TRANSIENT_MAY_DUCK, and 0, 2500, 5000 or exactly 100000 give GAIN_TRANSIENT.
     */
    private boolean tryToGainAudioFocus(int duration) {
        int focusGainType = AudioManager.AUDIOFOCUS_GAIN;
        if (duration > 100000) {
            focusGainType = AudioManager.AUDIOFOCUS_GAIN;
        } else if (duration > 0 && duration < 2500) {
            focusGainType = AudioManager.AUDIOFOCUS_GAIN_TRANSIENT_MAY_DUCK;
        } else {
            focusGainType = AudioManager.AUDIOFOCUS_GAIN_TRANSIENT;
        }

        try {
            int ret = getAudioManager(mContext).requestAudioFocus(mAudioFocusListener, AudioManager.STREAM_MUSIC,
                focusGainType);
            // Only GRANTED counts; any other result returns false without setting the error flag.
            if (ret == AudioManager.AUDIOFOCUS_REQUEST_GRANTED) {
                return true;
            }
        } catch (Exception e) {
            Log.w(TAG, e);
            mHasErrorInGainAudioFocus = true;
            return false;
        }
        return false;
    }

    private void abandonAudioFocus() {
        try {
            boolean shouldAbandon = true;
            // Any instance still in STATE_PLAYING keeps focus held.
            for (Integer state : statusMap.values()) {
                if (state == AudioConstants.STATE_PLAYING) {
                    shouldAbandon = false;
                }
            }
            if (shouldAbandon) {
                getAudioManager(mContext).abandonAudioFocus(mAudioFocusListener);
            }
        } catch (Exception e) {
            Log.w(TAG, e);
        }
    }

    /**
     * Keys of the param and reply maps, canPlayType answers, the per-instance STATE codes 1 to 6
     * kept in statusMap and sent under statusKey, and error source codes placed in the code field.
     */
    static class AudioConstants {
        static String mediaTypeKey = "mediaType";
        static String PROBABLY = "probably";
        static String MAYBE = "maybe";
        static String EMPTY = "";
        static String instanceIdKey = "instanceId";
        static String urlKey = "url";
        static String autoplayKey = "autoplay";
        static String loopKey = "loop";
        static String volumeKey = "volume";
        static String statusKey = "status";
        static String valueKey = "value";
        static String durationKey = "duration";
        /**
         * Delay before PlaybackLoopTask checks whether a completed instance should replay.
         */
        static long PLAY_DELAY_MS = 100;
        static String codeKey = "code";
        static String messageKey = "message";
        static int STATE_READY = 0x01;
        static int STATE_PREPARED = 0x02;
        static int STATE_PLAYING = 0x03;
        static int STATE_PAUSED = 0x04;
        static int STATE_STOPPED = 0x05;
        static int STATE_ERROR = 0x06;

        static String ERROR_SOURCE_1 = "1";
        static String ERROR_SOURCE_2 = "2"; //media player system error
        static String ERROR_SOURCE_3 = "3";
        static String ERROR_SOURCE_4 = "4";
        static String ERROR_SOURCE_5 = "5"; //load system error
    }

    /**
     * Passed with every focus request, so one listener handles focus changes for all instances;
     * ducked remembers whether volumes were lowered.
     */
    class AudioFocusListener implements AudioManager.OnAudioFocusChangeListener {
        boolean ducked = false;

        /**
         * Pauses, resumes, ducks or stops the players as the audio focus changes.
         */
        @Override
        public void onAudioFocusChange(final int focusChange) {
            // A transient loss pauses each playing instance and records its id for the next GAIN.
            if (focusChange == AudioManager.AUDIOFOCUS_LOSS_TRANSIENT) {
                synchronized (this) {
                    Integer idKey;
                    for (Iterator<Integer> it = mediaMap.keySet().iterator(); it.hasNext(); ) {
                        idKey = it.next();
                        MediaPlayer player = getPlayer(idKey);
                        if (player != null && player.isPlaying()) {
                            _pause_(idKey);
                            pausedWhenLoseAudioFocus.add(idKey);
                        }
                    }
                }
                return;
            } else if (focusChange == AudioManager.AUDIOFOCUS_GAIN) {
                synchronized (this) {
                    // The list is cleared after the replay, so each regain resumes only ids paused
                    // since the last transient loss.
                    for (Integer id : pausedWhenLoseAudioFocus) {
                        // _play_ requests focus again and replies through each id's stored
                        // callback.
                        _play_(id, contextMap.get(id));
                    }
                    pausedWhenLoseAudioFocus.clear();
                    if (ducked) {
                        // Restores every player to full volume, not to the level each had from
                        // load or setVolume.
                        _setVolume_(1.f);
                        ducked = false;
                    }
                    return;
                }
            } else if (focusChange == AudioManager.AUDIOFOCUS_GAIN_TRANSIENT_MAY_DUCK) {
                synchronized (this) {
                    // Lowers every player to 0.3 and marks ducked so the next GAIN raises them
                    // back.
                    _setVolume_(0.3f);
                    ducked = true;
                }
            } else if (focusChange == AudioManager.AUDIOFOCUS_LOSS) {
                synchronized (this) {
                    // A permanent loss stops each instance, clearing its loop flag, then gives
                    // focus up if nothing is left PLAYING.
                    stopAllPlayers();
                    abandonAudioFocus();
                }
            }
        }

        /**
         * Each _stop_ also tries to abandon focus; instances that are neither playing nor paused
         * are skipped inside _stop_.
         */
        private void stopAllPlayers() {
            Integer idKey;
            for (Iterator<Integer> it = mediaMap.keySet().iterator(); it.hasNext(); ) {
                idKey = it.next();
                _stop_(idKey);
            }
        }
    }

    /**
     * Moves the instance to PREPARED, starts it if it is queued for autoplay, then stores the
     * duration in ms for later focus requests.
     */
    private class PreparedListener implements MediaPlayer.OnPreparedListener {
        @Override
        public void onPrepared(MediaPlayer mp) {
            Integer id = getIdByPlayer(mp);
            changeStatus(id, AudioConstants.STATE_PREPARED);
            if (autoStartPlayWhenReady.size() > 0) {
                // An id waiting for autoplay is removed from the list here and started.
                if (autoStartPlayWhenReady.contains(id) && contextMap.containsKey(id)) {
                    autoStartPlayWhenReady.remove(id);
                    _play_(id, contextMap.get(id));
                }
            }
            // This runs after the autoplay play above, so a first autoplay sees no duration and
            // asks for GAIN_TRANSIENT; later plays of, say, an 1800 ms clip ask for MAY_DUCK.
            if (paramsMap.get(id) != null) {
                try {
                    paramsMap.get(id).put(AudioConstants.durationKey, mp.getDuration());
                } catch (JSONException e) {
                }
            }
            invokeSuccessCall(null);
        }
    }

    /**
     * Marks a finished instance STOPPED, which makes a later play rewind it, and posts
     * PlaybackLoopTask on the main looper after PLAY_DELAY_MS.
     */
    class CompletionListener implements MediaPlayer.OnCompletionListener {
        /**
         * Exposes the owning bridge to PlaybackLoopTask, a separate class that holds only this
         * listener.
         */
        final AudioBridge audioBridge = AudioBridge.this;

        private CompletionListener() {
        }

        @Override
        public void onCompletion(MediaPlayer mp) {
            int id = getIdByPlayer(mp);
            changeStatus(id, AudioConstants.STATE_STOPPED);
            handler.postDelayed(new PlaybackLoopTask(this, id), AudioConstants.PLAY_DELAY_MS);
        }
    }

    /**
     * Returning true marks the error handled, so MediaPlayer does not then call the completion
     * listener and no loop replay is posted.
     */
    private class ErrorListener implements MediaPlayer.OnErrorListener {
        @Override
        public boolean onError(MediaPlayer mp, int what, int extra) {
            int id = getIdByPlayer(mp);
            changeStatus(id, AudioConstants.STATE_ERROR);
            invokeErrorCall(generateCallbackValue(id, AudioConstants.STATE_ERROR, AudioConstants.ERROR_SOURCE_2, "error in loading audio. what:" + what + " extra:" + extra));
            return true;
        }
    }
}
