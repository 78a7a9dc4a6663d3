/*
 * Implements the embedded "video" component of a mini-app page. The host creates it through
 * onCreate and getView, configures it from map params and later from JSON render params, and
 * drives it with named bridge messages such as play, pause, seek and full screen. Configuration is
 * kept in fields (URL, loop, mute, controls, object fit, poster), which playVideo and the setup
 * message copy onto the single player view. Outgoing notifications go through sendEvent, which
 * namespaces event names and routes them to the page's render worker. Poster images load on
 * background threads and come back to the UI thread through PosterCallback and PosterRunnable.
 */
package com.alibaba.triver.embed.video.fullscreenvideo;

import android.Manifest;
import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.os.Build;
import android.support.v4.app.ActivityCompat;
import android.support.v4.content.LocalBroadcastManager;
import android.support.v4.content.PermissionChecker;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;

import com.alibaba.ariver.app.api.PageContext;
import com.alibaba.ariver.engine.api.EngineUtils;
import com.alibaba.ariver.engine.api.Render;
import com.alibaba.ariver.engine.api.bridge.extension.BridgeCallback;
import com.alibaba.ariver.engine.api.embedview.IEmbedCallback;
import com.alibaba.ariver.integration.embedview.BaseEmbedView;
import com.alibaba.ariver.kernel.common.utils.RVLogger;
import com.alibaba.fastjson.JSONObject;
import com.alibaba.triver.kit.api.common.DomainNameController;

import java.lang.ref.WeakReference;
import java.util.Map;

import unnamed.AudioSrcResolver;
import unnamed.PageUtils;
import unnamed.ToastHelper;

public class TriverEmbedVideoView extends BaseEmbedView {

    private static final String LOG_TAG = "AriverVideoComp";
    /**
     * Host activity, read from activityRef each time getView runs; PosterCallback uses it to reach
     * the UI thread.
     */
    Activity activity;
    /**
     * Resolved source URL. Empty means there is no playable source, either because none was set or
     * because resolveUrl rejected it, and playVideo then skips player.setUp.
     */
    String videoUrl = "";
    String poster;
    /**
     * The player and the view returned to the host are the same object, created on the first
     * getView and reused after that.
     */
    MyTBMiniAppVideoStd player;
    View view;
    /**
     * PerReceiver compares this against the requestCode of the permission-result broadcast and
     * ignores results carrying any other code.
     */
    private static final int PERMISSION_REQUEST_CODE = 33;
    private static final String DOMAIN_WHITELIST_MESSAGE = "please insure your video source is in domain whitelist";
    private static final String SEEK_POSITION_KEY_NAME = "SEEK_POSITION_KEY";
    private static final String OBJECT_FIT_CONTAIN = "contain";
    private static final String OBJECT_FIT_FILL = "fill";
    private static final String OBJECT_FIT_COVER = "cover";

    /**
     * applyParams overwrites its fields unconditionally, so a missing loop key there sets false.
     * applyJsonParams and the setup message change only the fields whose keys are present.
     */
    private boolean loop = true;
    private boolean muted = true;
    private boolean showControls = false;
    private String objectFit;

    private int initialTime = 0;
    private boolean enableProgressGesture = false;
    private boolean showMuteBtn = false;
    private boolean showCenterPlayBtn = false;
    private boolean enablePageGesture = false;
    private boolean autoPlay = false;
    private int duration = 0;
    private int mobileNetHintType = 0;
    private boolean showPlayBtn = false;
    private boolean showThinProgressBar = false;
    /**
     * 1 after requestFullScreen, 0 after exitFullScreen, and -1 when applyParams finds no value.
     * It starts at 0 if applyParams never ran. A full-screen message matching the current value
     * returns at once with no bridge response.
     */
    private int fullScreenStatus;

    private boolean showFullScreenBtn = false;
    private int direction = 0;

    /**
     * Set in onCreate from the page context. getView dereferences it, so onCreate must have found
     * a non-null page context first.
     */
    private WeakReference<Context> activityRef;

    public static final String ON_ERROR_EVENT = "onError";
    public static final int DEFAULT_CODE = 0;
    public static final int CODE_12 = 12;
    public static final int CODE_13 = 13;
    public static final int CODE_14 = 14;
    public static final int CODE_15 = 15;
    /**
     * Values sent as "state" in onChangeState events; this class itself emits STATE_PLAYING from
     * hidePoster and STATE_IDLE on stop.
     */
    public static final int STATE_IDLE = 0;
    public static final int STATE_LOADING = 1;
    public static final int STATE_PREPARED = 2;
    public static final int STATE_PAUSED = 3;
    public static final int STATE_COMPLETED = 4;
    public static final int STATE_PLAYING = 5;
    public static final String TYPE_VIDEO = "video";


    /**
     * First bridge callback seen by onReceivedRender. Later render calls do not replace it, and
     * onAttachedToWebView answers through it again.
     */
    BridgeCallback bridgeCallback = null;

    /**
     * Creates the player on the first call, applies map params when given, then asks for
     * permissions. The view is returned at once, before any permission result arrives.
     */
    @Override
    public View getView(int width, int height, String appId, String pageUrl, Map<String, String> params) {
        RVLogger.d(LOG_TAG, "getView: ");
        RVLogger.d(LOG_TAG, "getView Params :" + params);
        activity = (Activity) activityRef.get();

        if (view == null) {
             player = new MyTBMiniAppVideoStd(activityRef.get());
            view = player;
        }

        // INTERNET is passed along with the storage permissions, but requestPermissions checks
        // only the two storage permissions when deciding whether to ask.
        String[] usePermissions = {Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.INTERNET};
        if (params != null) {
            applyParams(params);
        }
        requestPermissions(activity, new VideoPermissionCallback(this), usePermissions);

        return view;
    }

    @Override
    public String getType() {
        RVLogger.d(LOG_TAG, "getType: ");
        return TYPE_VIDEO;
    }

    @Override
    public void onCreate(Map<String, String> params) {
        // Only a weak reference to the activity is kept. If the page context is null, activityRef
        // stays null and a later getView fails on it.
        RVLogger.d(LOG_TAG, "onCreate Params :" + params);
        super.onCreate(params);


        PageContext pageContext = mOuterPage.getPageContext();
        if (pageContext != null) {
            activityRef = new WeakReference<Context>(pageContext.getActivity());
        }

    }

    /**
     * Missing keys read as "", so loop and controls become true only for the exact string "true"
     * and muted only for "1". The url goes through resolveUrl, and fullScreenStatus defaults to
     * -1; a non-numeric value there throws NumberFormatException out of getView.
     */
    private void applyParams(Map params) {
        loop = TextUtils.equals(getMapValue(params, "loop"), "true");
        videoUrl = getMapValue(params, "url");
        videoUrl = resolveUrl(videoUrl);
        objectFit = getMapValue(params, "objectFit");
        poster = getMapValue(params, "videoPoster");
        if (poster.startsWith("//")) {
            poster = "http:" + poster;
        }
        muted = TextUtils.equals(getMapValue(params, "muted"), "1");
        showControls = TextUtils.equals(getMapValue(params, "controls"), "true");
        fullScreenStatus = Integer.valueOf(getMapValueOrDefault(params, "fullScreenStatus", "-1"));
    }

    /**
     * Any failure, including unboxing a null result for a missing key or a value fastjson cannot
     * convert, is logged and yields 0; getBooleanParam does the same with false.
     */
    private int getIntParam(final String key, JSONObject jsonObject) {
        try {
            return jsonObject.getInteger(key);
        } catch (Exception e) {
            RVLogger.w(Log.getStackTraceString(e));
            return 0;
        }

    }

    private boolean getBooleanParam(final String key, JSONObject jsonObject) {
        try {
            return jsonObject.getBoolean(key);
        } catch (Exception e) {
            RVLogger.w(Log.getStackTraceString(e));
            return false;
        }
    }

    /**
     * Each field changes only when its key is present. Controls, mute, center-play, full-screen
     * and bottom-play visibility are pushed to the player at once, while the other values are
     * stored for playVideo. One outer try covers everything, so an exception, such as a null
     * player at the first visibility key, skips every later key while earlier ones stay applied.
     */
    private void applyJsonParams(final JSONObject jsonObject) {
        try {
            // src is read unconditionally, so params without it resolve to null and then to "",
            // which clears videoUrl.
            videoUrl = jsonObject.getString("src");

            videoUrl = resolveUrl(videoUrl);
            if (!TextUtils.isEmpty(videoUrl) && videoUrl.startsWith("")) {
                videoUrl = AudioSrcResolver.toLocalPath(videoUrl);
            }

            if (jsonObject.containsKey("loop")) {
                loop = getBooleanParam("loop", jsonObject);
            }

            if (jsonObject.containsKey("object-fit")) {
                objectFit = jsonObject.getString("object-fit");
            }


            if (jsonObject.containsKey("poster")) {
                poster = jsonObject.getString("poster");

                if (!TextUtils.isEmpty(poster) && poster.startsWith("//")) {
                    poster = "http:" + poster;
                }
            }


            if (jsonObject.containsKey("initial-time")) {
                initialTime = getIntParam("initial-time", jsonObject);
            }

            if (jsonObject.containsKey("enable-progress-gesture")) {
                enableProgressGesture = getBooleanParam("enable-progress-gesture", jsonObject);
            }

            if (jsonObject.containsKey("controls")) {
                showControls = getBooleanParam("controls", jsonObject);
                player.setControlsVisibility(showControls ? View.VISIBLE : View.INVISIBLE);
            }

            if (jsonObject.containsKey("showMuteBtn")) {
                showMuteBtn = getBooleanParam("showMuteBtn", jsonObject);
                player.setMuteButtonVisibility(showMuteBtn ? View.VISIBLE : View.INVISIBLE);
            }

            if (jsonObject.containsKey("show-center-play-btn")) {
                showCenterPlayBtn = getBooleanParam("show-center-play-btn", jsonObject);
                player.setCenterPlayButtonVisibility(showCenterPlayBtn ? View.VISIBLE : View.INVISIBLE);
            }

            if (jsonObject.containsKey("page-gesture")) {
                enablePageGesture = getBooleanParam("page-gesture", jsonObject);
            }

            if (jsonObject.containsKey("autoplay")) {
                autoPlay = getBooleanParam("autoplay", jsonObject);
            }

            if (jsonObject.containsKey("duration")) {
                duration = getIntParam("duration", jsonObject);
            }

            if (jsonObject.containsKey("mobilenet-hint-type")) {
                mobileNetHintType = getIntParam("mobilenet-hint-type", jsonObject);
            }

            if (jsonObject.containsKey("show-fullscreen-btn")) {
                showFullScreenBtn = getBooleanParam("show-fullscreen-btn", jsonObject);
                player.setFullScreenButtonVisibility(showFullScreenBtn ? View.VISIBLE : View.INVISIBLE);
            }

            if (jsonObject.containsKey("show-play-btn")) {
                showPlayBtn = getBooleanParam("show-play-btn", jsonObject);
                player.setBottomPlayVisibility(showPlayBtn ? View.VISIBLE : View.INVISIBLE);

            }

            if (jsonObject.containsKey("showThinProgressBar")) {
                showThinProgressBar = getBooleanParam("showThinProgressBar", jsonObject);
            }

            if (jsonObject.containsKey("muted")) {
                muted = getBooleanParam("muted", jsonObject);
            }

            if (jsonObject.containsKey("direction")) {
                direction = getIntParam("direction", jsonObject);
            }
        } catch (Exception e) {
            RVLogger.w(Log.getStackTraceString(e));
        }
    }

    private String resolveUrl(final String url) {
        if (TextUtils.isEmpty(url)) {
            return "";
        }
        String videoUrl = url;
        try {
            JSONObject object = JSONObject.parseObject(videoUrl);
            videoUrl = object.getString("url");
            if (PageUtils.shouldCheckDomain(getOuterPage())) {
                if (!DomainNameController.isUrlInWhiteList(videoUrl, mOuterApp)) {
                    RVLogger.e(LOG_TAG, "url is illegal");
                    videoUrl = "";
                    sendErrorEvent(DOMAIN_WHITELIST_MESSAGE);
                }
            }

        } catch (Exception e) {
            RVLogger.w(Log.getStackTraceString(e));
            RVLogger.e(LOG_TAG, "url is not a json format , use raw url data");
            videoUrl = url;
            if (PageUtils.shouldCheckDomain(getOuterPage())) {
                if (!DomainNameController.isUrlInWhiteList(videoUrl, mOuterApp)) {
                    RVLogger.e(LOG_TAG, "url is illegal");
                    videoUrl = "";
                    sendErrorEvent(DOMAIN_WHITELIST_MESSAGE);
                }
            }

        }
        return videoUrl;
    }

    /**
     * Missing keys give "", never null, but a key mapped to null gives the string "null" through
     * String.valueOf.
     */
    private String getMapValue(Map params, String key) {
        if (params.containsKey(key)) {
            return String.valueOf(params.get(key));
        }
        return "";
    }

    private String getMapValueOrDefault(Map params, String key, String value) {
        if (params.containsKey(key)) {
            return String.valueOf(params.get(key));
        }
        return value;
    }

    /**
     * Copies the stored settings onto the player, starts or resumes it, then answers success on
     * the given callback. The poster is hidden and STATE_PLAYING is emitted before the network
     * check, so that event fires even when playback is then held back.
     */
    private void playVideo(final BridgeCallback bridgeCallback) {

        if (view != null && player != null) {

            hidePoster();
            if (player != null) {
                player.setMuted(muted);
                if (showControls) {
                    player.controllerStatus = "1";
                } else {
                    player.controllerStatus = "0";
                }
                if (!TextUtils.isEmpty(videoUrl)) {
                    player.setUp(videoUrl, "", 0, loop);
                }
                if (player.currentState == TBMiniAppVideo.CURRENT_STATE_NORMAL) {
                    // From the normal state, a remote source (not starting with "file" or "/") on
                    // a non-Wi-Fi connection without the allowMobileNetwork flag shows a hint and
                    // returns with no bridge response. Local files, or any source on Wi-Fi, go
                    // straight to preparing.
                    if (!(player.dataSource.getCurrentValue().toString().startsWith("file")
                            || player.dataSource.getCurrentValue().toString().startsWith("/"))
                            && !VideoUtils.isWifiConnected(player.getContext())
                            && !TBMiniAppVideo.allowMobileNetwork) {
                        player.showMobileNetworkHint();
                        return;
                    } else {
                        player.preparePlayer();
                        player.onStatePlaying();
                        player.setState(TBMiniAppVideo.CURRENT_STATE_NORMAL);
                    }
                } else if (player.currentState == TBMiniAppVideo.CURRENT_STATE_PAUSE) {
                    player.setState(TBMiniAppVideo.CURRENT_STATE_PLAYING_BUFFERING_START);
                    player.preparePlayer();
                    player.onStatePlaying();
                }
                // object-fit maps contain to 0, fill to 1 and cover to 2 through a static setter;
                // any other value leaves the display type as it was.
                if (OBJECT_FIT_CONTAIN.equals(objectFit)) {
                    MyTBMiniAppVideoStd.setVideoImageDisplayType(0);
                } else if (OBJECT_FIT_FILL.equals(objectFit)) {
                    MyTBMiniAppVideoStd.setVideoImageDisplayType(1);
                } else if (OBJECT_FIT_COVER.equals(objectFit)) {
                    MyTBMiniAppVideoStd.setVideoImageDisplayType(2);
                }

                player.refreshDisplay();

                JSONObject fSucceed = new JSONObject();
                fSucceed.put("success", "true");
                bridgeCallback.sendJSONResponse(fSucceed);
            }

        }
    }


    /**
     * Dispatches bridge messages by action name. A null json is ignored without any response, and
     * an exception in any handler is logged and answered with {"fail":"true"}. Pause, stop, seek,
     * mute, setup, playbackRate and the controller actions send nothing on success.
     */
    @Override
    public void onReceivedMessage(String action, JSONObject json, BridgeCallback bridgeCallback) {
        RVLogger.d(LOG_TAG, "onReceivedMessage action = " + action + " json=" + json);
        if (json != null) {
            try {
                if ("play".equals(action)) {

                    // A paused player resumes in place through MediaManager.start. Any other state
                    // goes through playVideo, which also configures the player and may prepare it.
                    if (player.currentState == TBMiniAppVideo.CURRENT_STATE_PAUSE) {
                        MediaManager.start();
                        player.onStatePlaying();
                        player.refreshDisplay();
                    } else {
                        playVideo(bridgeCallback);
                    }
                    JSONObject fSucceed = new JSONObject();
                    fSucceed.put("success", "true");
                    bridgeCallback.sendJSONResponse(fSucceed);
                } else if ("pause".equals(action)) {
                    if (player != null) {
                        if (player.currentState == TBMiniAppVideo.CURRENT_STATE_PLAYING) {
                            player.onStatePause();
                            MediaManager.pause();
                        }
                    }
                } else if ("requestFullScreen".equals(action)) {
                    if (fullScreenStatus == 1) {
                        return;
                    }
                    fullScreenStatus = 1;
                    if (player != null) {
                        int direction = getIntParam("direction", json);
                        player.enterFullScreen();
                        // The message's direction picks the orientation value: -90 gives 0, 90
                        // gives 8, and anything else, including a missing key read as 0, gives 4.
                        // The event reports "vertical" only for direction 0.
                        int orientationPortrait = -90 == direction ? 0 : (90 == direction ? 8 : 4);
                        VideoUtils.setRequestedOrientation(player.getContext(), orientationPortrait);
                        JSONObject stateQuery = new JSONObject();
                        stateQuery.put("fullScreen", true);
                        stateQuery.put("direction", direction == 0 ? "vertical" : "horizontal");

                        sendEvent("onFullScreenChange", stateQuery, null);


                        JSONObject fSucceed = new JSONObject();
                        fSucceed.put("onFullScreenChange", stateQuery);
                        fSucceed.put("success", "true");
                        bridgeCallback.sendJSONResponse(fSucceed);

                    }
                } else if ("exitFullScreen".equals(action)) {

                    if (fullScreenStatus == 0) {
                        return;
                    }
                    fullScreenStatus = 0;
                    if (player != null) {
                        // Exit goes through a static call, and the event reports "vertical"
                        // whatever direction was used on entry.
                        TBMiniAppVideo.exitFullScreen();

                        JSONObject stateQuery = new JSONObject();
                        stateQuery.put("fullScreen", false);
                        stateQuery.put("direction", "vertical");

                        JSONObject fSucceed = new JSONObject();

                        sendEvent("onFullScreenChange", stateQuery, null);
                        fSucceed.put("onFullScreenChange", stateQuery);

                        fSucceed.put("success", "true");
                        bridgeCallback.sendJSONResponse(fSucceed);
                    }


                } else if ("showStatusBar".equals(action)) {
                    showControls = true;
                    player.controllerStatus = "1";
                } else if ("hideStatusBar".equals(action)) {
                    showControls = false;
                    player.controllerStatus = "0";
                } else if ("changeControllerStatus".equals(action)) {
                    // The status string is stored on the player as given; only "1" turns
                    // showControls on, so a missing status turns it off.
                    String status = json.getString("status");
                    showControls = TextUtils.equals(status, "1");
                    player.controllerStatus = status;
                } else if ("mute".equals(action)) {
                    // getBoolean returns a Boolean, so a missing "ison" key unboxes null and ends
                    // in the fail response.
                    muted = json.getBoolean("ison");
                    hidePoster();
                    player.setMuted(muted);
                } else if ("setup".equals(action)) {
                    // Reconfigures without starting playback. The URL is resolved again, optional
                    // keys update loop, object-fit and poster, and then the poster loads, or
                    // fetchBitmap runs on the video URL when there is no poster.
                    videoUrl = resolveUrl(json.getString("videoUrl"));
                    if (json.containsKey("isLoop")) {
                        loop = json.getBoolean("isLoop");
                    }

                    if (json.containsKey("object-fit")) {
                        objectFit = json.getString("object-fit");
                    }

                    if (json.containsKey("poster")) {
                        poster = json.getString("poster");
                        if (!TextUtils.isEmpty(poster) && poster.startsWith("//")) {
                            poster = "http:" + poster;
                        }
                    }

                    player.setMuted(muted);
                    if (showControls) {
                        player.controllerStatus = "1";
                    } else {
                        player.controllerStatus = "0";
                    }

                    if (OBJECT_FIT_CONTAIN.equals(objectFit)) {
                        MyTBMiniAppVideoStd.setVideoImageDisplayType(0);
                    } else if (OBJECT_FIT_FILL.equals(objectFit)) {
                        MyTBMiniAppVideoStd.setVideoImageDisplayType(1);
                    } else if (OBJECT_FIT_COVER.equals(objectFit)) {
                        MyTBMiniAppVideoStd.setVideoImageDisplayType(2);
                    }

                    if (!TextUtils.isEmpty(poster)) {
                        loadPosterAsync();
                    } else if (!TextUtils.isEmpty(videoUrl)) {
                        fetchBitmap(videoUrl, new PosterCallback(TriverEmbedVideoView.this));
                    }

                } else if ("stop".equals(action)) {
                    // Releases the player and reports STATE_IDLE (0) through onChangeState.
                    player.stopPlayback();
                    player.release();
                    sendStateChange(STATE_IDLE);
                } else if ("seek".equals(action)) {
                    if (json.containsKey("time")) {
                        // time arrives as a string of whole seconds and is parsed before the null
                        // check. MediaManager.seekTo gets milliseconds while player.seekTo gets
                        // seconds, so "12" becomes 12000 and 12. A string such as "1.5" throws and
                        // yields the fail response.
                        int second = Integer.parseInt(json.getString("time"));
                        if (player == null) {
                            return;
                        }
                        MediaManager.seekTo(second * 1000);
                        player.onSeek();
                        player.seekTo(second);
                    }
                } else if ("playbackRate".equals(action)) {
                    // getFloatValue gives 0 for a missing rate, and that value is passed on
                    // unchanged.
                    float rate = json.getFloatValue("rate");
                    MediaManager.setSpeed(rate);
                }

            } catch (Exception e) {
                RVLogger.e(LOG_TAG, "onReceivedMessage Error = " + e.getMessage());
                RVLogger.w(Log.getStackTraceString(e));
                JSONObject fail = new JSONObject();
                fail.put("fail", "true");
                bridgeCallback.sendJSONResponse(fail);
            }
        }
    }

    /**
     * playVideo and the mute message both come through here. STATE_PLAYING is sent even when
     * player is null.
     */
    private void hidePoster() {
        if (player != null) {
            player.thumbImageView.setVisibility(View.INVISIBLE);
        }
        sendStateChange(STATE_PLAYING);

    }

    public void sendStateChange(int type) {
        JSONObject stateQuery = new JSONObject();
        stateQuery.put("state", type);
        // ChangeStateCallback receives the reply to this event.
        sendEvent("onChangeState", stateQuery, new ChangeStateCallback(this));
    }

    public void sendErrorEvent(String message) {

        JSONObject queryError = new JSONObject();
        queryError.put("errorMessage", message);
        sendEvent(ON_ERROR_EVENT, queryError, null);
    }

    /**
     * Throws IllegalStateException while mOuterPage is null. Every event except onToWebViewMessage
     * is namespaced, so onChangeState goes out as "nbcomponent.video.onChangeState". The element
     * id is written into the caller's jo, which is then nested under "data"; a null jo sends an
     * empty object. The message goes to the render's worker, and SendEventCallback wraps the
     * caller's callback.
     */
    @Override
    public void sendEvent(String event, JSONObject jo, IEmbedCallback callback) {
        if (mOuterPage == null) {
            throw new IllegalStateException("You should call super.onCreate first!!!");
        }

        JSONObject jsonObject = new JSONObject();
        if (!event.equals("onToWebViewMessage")) {
            event = "nbcomponent." + getType() + "." + event;
        }

        if (jo != null) {
            jo.put("element", mViewId);
            jsonObject.put("data", jo);
        }
        Render render = mOuterPage.getRender();
        EngineUtils.sendToRender(render,
                render.getEngine().getEngineRouter().getWorkerById(EngineUtils.getWorkerId(render)), event, jsonObject,
                new SendEventCallback(this, callback));
    }

    /**
     * Keeps the first callback, then starts poster loading from the poster and URL already held,
     * before this call's params are applied. After that it applies the params, prepares
     * MediaManager and binds the bridge to the player. With autoplay on, playVideo answers;
     * otherwise success is sent directly.
     */
    @Override
    public void onReceivedRender(JSONObject params, BridgeCallback callback) {
        RVLogger.d(LOG_TAG, "onReceivedParams :" + params);
        if (bridgeCallback == null) {
            bridgeCallback = callback;
        }

        if (!TextUtils.isEmpty(poster)) {
            loadPosterAsync();
        } else if (!TextUtils.isEmpty(videoUrl)) {
            fetchBitmap(videoUrl, new PosterCallback(this));
        }
        applyJsonParams(params);

        MediaManager.instance().prepare();

        if (player != null) {
            player.bindBridge(callback, this);
        }

        RVLogger.d(LOG_TAG, "onReceivedRender autoPlay = " + autoPlay);
        if (autoPlay) {
            playVideo(callback);
        } else {
            RVLogger.e(LOG_TAG, "onReceivedRender: should not exec here .Not autoplay!!");
            JSONObject fSucceed = new JSONObject();
            fSucceed.put("success", "true");
            callback.sendJSONResponse(fSucceed);
        }
    }

    private void loadPosterAsync() {
        // Each call starts a new thread running PosterLoader for this view.
        Thread thread = new Thread(new PosterLoader(this));
        thread.start();
    }


    /**
     * PosterCallback moves the bitmap to the UI thread through runOnUiThread before touching the
     * player's views.
     */
    interface BitmapCallback {
        void onBitmapLoaded(Bitmap bitmap);
    }

    /**
     * Each call starts a new thread running FrameLoader for the URL; nothing here joins or cancels
     * these threads.
     */
    public void fetchBitmap(String url, BitmapCallback callback) {
        Thread thread = new Thread(new FrameLoader(this, url, callback));
        thread.start();
    }

    /**
     * On API 23 and later, when either storage permission is missing, it requests every passed
     * permission and registers a PerReceiver for the local "actionRequestPermissionsResult"
     * broadcast to learn the outcome; otherwise the callback is granted at once. Throwables are
     * logged and swallowed, so the callback may then never run.
     */
    private void requestPermissions(Activity activity, PermissionCallback callback, String... permissions) {
        try {
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                if (PermissionChecker.checkSelfPermission(this.activity, Manifest.permission.READ_EXTERNAL_STORAGE)
                        != PackageManager.PERMISSION_GRANTED
                        || PermissionChecker.checkSelfPermission(this.activity, Manifest.permission.WRITE_EXTERNAL_STORAGE)
                        != PackageManager.PERMISSION_GRANTED) {
                    ActivityCompat.requestPermissions(activity,
                            permissions,
                            PERMISSION_REQUEST_CODE);
                    LocalBroadcastManager.getInstance(activity).registerReceiver(new PerReceiver(callback),
                            new IntentFilter("actionRequestPermissionsResult"));
                } else {
                    callback.onPermissionGranted();
                }
            } else {
                if (callback != null) {
                    callback.onPermissionGranted();
                }
            }
        } catch (Throwable e) {
            RVLogger.e("Bridge", Log.getStackTraceString(e));
        }
    }

    @Override
    public void onDestroy() {
        RVLogger.d(LOG_TAG, "onDestroy");
        if (player != null) {
            player.release();
        }
    }

    /**
     * Null or empty grantResults count as allowed. When allowed, the player is set up with loop
     * forced to true; otherwise a toast says the permissions were refused and the view is hidden.
     */
    @Override
    public void onRequestPermissionResult(final int requestCode, final String[] permissions, final int[] grantResults) {
        boolean isAllow = true;
        if (grantResults != null) {
            for (int grantResult : grantResults) {
                if (grantResult != PackageManager.PERMISSION_GRANTED) {
                    isAllow = false;
                    break;
                }
            }
        }

        if (isAllow) {
            player.setUp(videoUrl, "", 0, true);
        } else {
            ToastHelper.showToast(activity, "您拒绝了本次服务所需要的权限,本次服务无法正常提供");
            view.setVisibility(View.INVISIBLE);
        }
    }

    @Override
    public void onEmbedViewVisibilityChanged(final int newVisibility) {
        try {
            if (newVisibility == 0) {
                RVLogger.e(LOG_TAG, "onEmbedViewVisibilityChanged 0");
                if (player != null) {
                }
            } else if (newVisibility == 1) {
                RVLogger.e(LOG_TAG, "onEmbedViewVisibilityChanged 1");
                if (player != null) {
                }
            }
        } catch (Exception e) {
            RVLogger.w(Log.getStackTraceString(e));
        }
    }


    @Override
    public void onWebViewResume() {
        RVLogger.d(LOG_TAG, "onWebViewResume[TODO]");
    }

    /**
     * Pauses only when MediaManager reports playback; onWebViewResume does not restart it.
     */
    @Override
    public void onWebViewPause() {
        RVLogger.d(LOG_TAG, "onWebViewPause[TODO]");
        try {
            if (player != null && MediaManager.isPlaying()) {
                MediaManager.pause();
                player.onStatePause();
            }
        } catch (Exception e) {
            RVLogger.w(Log.getStackTraceString(e));
        }
    }

    /**
     * Re-sends success on the stored first bridge callback, then asks the render through
     * nbcomponent.canrender with this element's id; CanRenderCallback receives the answer.
     */
    @Override
    public void onAttachedToWebView() {
        RVLogger.d(LOG_TAG, "onAttachedToWebView[TODO]");
        if (bridgeCallback != null) {
            JSONObject fSucceed = new JSONObject();
            fSucceed.put("success", "true");
            bridgeCallback.sendJSONResponse(fSucceed);
        }


        JSONObject queryData = new JSONObject();
        queryData.put("elementid", mViewId);
        EngineUtils.sendToRender(mOuterPage.getRender(), "nbcomponent.canrender", queryData, new CanRenderCallback(this));
    }

    /**
     * Like onDestroy, this releases the player but keeps the object, so a later getView reuses it.
     */
    @Override
    public void onDetachedToWebView() {
        RVLogger.d(LOG_TAG, "onDetachedToWebView[TODO]");
        if (player != null) {
            player.release();
        }
    }

    @Override
    public Bitmap getSnapshot() {
        return null;
    }


    /**
     * One-shot listener for the permission-result broadcast. Only requestCode 33 is evaluated, and
     * a missing code reads as 0. The first denied permission is reported and ends the scan. The
     * receiver unregisters itself after any broadcast, whatever its code.
     */
    private static class PerReceiver extends BroadcastReceiver {
        PermissionCallback callback;

        PerReceiver(PermissionCallback callback) {
            this.callback = callback;
        }

        @Override
        public void onReceive(final Context context, final Intent intent) {
            try {

                boolean isGrant = true;
                int requestCode = intent.getIntExtra("requestCode", 0);
                if (requestCode == PERMISSION_REQUEST_CODE) {
                    int[] grantResults = intent.getIntArrayExtra("grantResults");
                    String[] permissions = intent.getStringArrayExtra("permissions");
                    if (grantResults != null) {
                        for (int i = 0; i < grantResults.length; i++) {
                            if (grantResults[i] != PackageManager.PERMISSION_GRANTED) {
                                isGrant = false;
                                callback.onPermissionDenied(permissions[i]);
                                break;
                            }
                        }
                    }

                    if (isGrant) {
                        callback.onPermissionGranted();
                    }
                }
                LocalBroadcastManager.getInstance(context).unregisterReceiver(this);
            } catch (Throwable e) {
                RVLogger.e("Bridge", Log.getStackTraceString(e));
            }
        }
    }

    /**
     * getView passes a VideoPermissionCallback here; onPermissionDenied receives the name of the
     * first denied permission.
     */
    interface PermissionCallback {
        void onPermissionGranted();

        void onPermissionDenied(String permission);
    }
}
