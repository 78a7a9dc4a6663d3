/*
 * Hosts a native video player inside an Ariver mini-app page and drives it from attributes, render
 * data and bridge messages. onCreate keeps a weak reference to the page's activity, getView
 * inflates the player layout and reads the initial attributes, and the activity is also used later
 * for permission requests, toasts, UI-thread callbacks and bridge responders, so onCreate has to
 * run first. The fields url, loop, muted, controls, objectFit and poster are shared state:
 * parseAttributes, onReceivedRender and the "setup" message write them, and startPlayback and the
 * lifecycle callbacks read them back into the player. Events go back to the page through
 * sendEvent, and poster or first-frame images load on background threads before being applied on
 * the UI thread.
 */
package com.taobao.android.minivideo.fullscreenvideo;

import android.Manifest;
import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.os.Build;
import android.support.v4.app.ActivityCompat;
import android.support.v4.content.LocalBroadcastManager;
import android.support.v4.content.PermissionChecker;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Toast;

import com.alibaba.ariver.app.api.PageContext;
import com.alibaba.ariver.engine.api.EngineUtils;
import com.alibaba.ariver.engine.api.Render;
import com.alibaba.ariver.engine.api.Worker;
import com.alibaba.ariver.engine.api.bridge.SendToRenderCallback;
import com.alibaba.ariver.engine.api.bridge.extension.BridgeCallback;
import com.alibaba.ariver.engine.api.embedview.IEmbedCallback;
import com.alibaba.ariver.integration.embedview.BaseEmbedView;
import com.alibaba.fastjson.JSONObject;
import com.taobao.android.minivideo.R;

import java.io.IOException;
import java.io.InputStream;
import java.lang.ref.WeakReference;
import java.net.MalformedURLException;
import java.util.Map;

import unnamed.AudioSrcResolver;
import unnamed.BridgeResponder;

public class AriverEmbedVideoView extends BaseEmbedView {

    /**
     * Request code 0x21 (33) passed to ActivityCompat.requestPermissions; PerReceiver acts only on
     * result broadcasts that carry this same code.
     */
    private static final int PERMISSION_REQUEST_CODE = 0x21;

    private static final String SEEK_POSITION_KEY = "SEEK_POSITION_KEY";

    private static final String TAG = "MiniAppEmbedVideoView";

    /**
     * Starts as "" so the player setup calls have a non-null source before any attributes or
     * render data arrive.
     */
    String url = "";

    private static final String OBJECT_FIT_CONTAIN = "contain";
    private static final String OBJECT_FIT_FILL = "fill";
    private static final String OBJECT_FIT_COVER = "cover";
    /**
     * Holds "contain", "fill" or "cover" when set; any other value, or null, leaves the player's
     * display type unchanged.
     */
    private String objectFit;
    /**
     * Starts at -1 unless the "fullScreenStatus" attribute gives a value; the fullscreen messages
     * then set it to 1 or 0.
     */
    private int fullScreenStatus;

    /**
     * Defaults: looping and muted are on and controls are off until attributes, render data or
     * messages change them.
     */
    private boolean loop = true;
    private boolean muted = true;
    private boolean controls = false;
    String poster;
    MyTBMiniAppVideoStd videoView;

    Activity activity;
    /**
     * Set only in onCreate, and only when the page has a PageContext; getView, onReceivedMessage
     * and onReceivedRender all read it.
     */
    private WeakReference<Context> contextRef;
    View rootView;

    @Override
    public String getType() {
        // Besides naming the view type, this value becomes part of every outgoing event name built
        // in sendEvent.
        return "video";
    }


    @Override
    public View getView(int viewId, int pageId, String appId, String params, Map<String, String> customData) {
        // Reads the activity that onCreate stored, so onCreate must have run before this method.
        activity = (Activity) contextRef.get();
        rootView = LayoutInflater.from(activity).inflate(R.layout.activity_main_mini_app, null);
        videoView = (MyTBMiniAppVideoStd) rootView.findViewById(R.id.jz_video);
        if (customData != null) {
            // Attributes are parsed only after videoView is found, but they are only stored here
            // and are applied to the player later.
            parseAttributes(customData);
        }
        // Both callbacks are empty, so the outcome of this request does not change anything in
        // this view; a denial is handled through onRequestPermissionResult instead.
        requestPermissions(activity, new PermissionCallback() {
                               @Override
                               public void onGranted() {

                               }

                               @Override
                               public void onDenied(final String permission) {


                               }
                           },
                Manifest.permission.READ_EXTERNAL_STORAGE,
                Manifest.permission.WRITE_EXTERNAL_STORAGE,
                Manifest.permission.INTERNET
        );
        return rootView;
    }

    @Override
    public Bitmap getSnapshot() {
        return null;
    }

    @Override
    public void onCreate(Map<String, String> customData) {
        super.onCreate(customData);
        // mOuterPage is the page set up by super.onCreate; sendEvent checks it and throws if it is
        // still null.
        PageContext context = mOuterPage.getPageContext();
        if (context != null) {
            contextRef = new WeakReference<Context>(context.getActivity());
        }
    }

    @Override
    public void onAttachedToWebView() {

    }

    @Override
    public void onDetachedToWebView() {

    }


    @Override
    public void onWebViewPause() {
        // Pausing the web view releases the player entirely rather than pausing it, and any
        // exception from release is printed and swallowed.
        try {
            if (videoView != null) {
                videoView.release();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onWebViewResume() {

    }


    private void parseAttributes(Map customData) {
        // Only the exact string "true" turns looping on; a missing key gives "" and so turns it
        // off.
        loop = TextUtils.equals(getStringParam(customData, "loop"), "true");
        url = getStringParam(customData, "url");
        // The raw url is passed through AudioSrcResolver.resolve before it is stored.
        url = AudioSrcResolver.resolve(url);
        objectFit = getStringParam(customData, "objectFit");
        poster = getStringParam(customData, "videoPoster");
        // A protocol-relative poster that starts with "//" gets the "http:" scheme added in front;
        // a missing key gives "", which is left as it is.
        if (poster.startsWith("//")) {
            poster = "http:" + poster;
        }
        // Here muted is true only for "1", whereas loop and controls are true only for "true".
        muted = TextUtils.equals(getStringParam(customData, "muted"), "1");
        controls = TextUtils.equals(getStringParam(customData, "controls"), "true");
        // The default "-1" parses to -1; a value that is present but not numeric throws
        // NumberFormatException out of getView.
        fullScreenStatus = Integer.valueOf(getStringParamOrDefault(customData, "fullScreenStatus", "-1"));
    }

    /**
     * Pushes the stored url, loop, muted and controls values into the given player, using "" when
     * url is empty or null.
     */
    private void applyVideoState(MyTBMiniAppVideoStd videoStd) {
        if (TextUtils.isEmpty(url)) {
            url = "";
        }
        videoStd.setUp(url, "", 0, loop);
        if (controls) {
            videoStd.controllerStatus = "1";
        } else {
            videoStd.controllerStatus = "0";
        }
        videoStd.setMuted(muted);
    }


    /**
     * Returns "" when the key is absent; a key that is present with a null value gives the string
     * "null", because String.valueOf formats a null object that way.
     */
    private String getStringParam(Map data, String key) {
        String targetStr = "";
        if (data.containsKey(key)) {
            targetStr = String.valueOf(data.get(key));
        }
        return targetStr;
    }

    /**
     * Like getStringParam, but the caller picks the fallback for an absent key, so a present null
     * value still becomes "null".
     */
    private String getStringParamOrDefault(Map data, String key, String defaultValue) {
        if (data.containsKey(key)) {
            return String.valueOf(data.get(key));
        }
        return defaultValue;
    }

    /**
     * Tells the page the state is 5, sets the source up again, then either starts playback or
     * shows the Wi-Fi dialog, depending on the player's state and the connection.
     */
    private void startPlayback(final BridgeResponder responder) {
        sendChangeState();
        if (this.videoView != null) {
            if (!TextUtils.isEmpty(url)) {
                // An empty url skips setUp, so whatever source the player already has stays in
                // place.
                videoView.setUp(url, "", 0, loop);
            }
            if (videoView.currentState == 0) {
                // Local sources (a url that starts with "file" or "/") and Wi-Fi connections start
                // at once; otherwise playback starts only if TBMiniAppVideo.wifiTipShown is set.
                if (videoView.dataSource.getCurrentUrl().toString().startsWith("file") || videoView.dataSource.getCurrentUrl().toString().startsWith("/")
                        || NetworkUtil.isWifiConnected(videoView.getContext())) {
                    videoView.prepareVideo();
                    videoView.startVideo();
                    videoView.onEvent(0);
                } else if (TBMiniAppVideo.wifiTipShown) {
                    videoView.prepareVideo();
                    videoView.startVideo();
                    videoView.onEvent(0);
                } else {
                    // Returns before the display type is applied and before the responder is
                    // answered, so the bridge gets no reply on this path.
                    videoView.showWifiDialog();
                    return;
                }

            } else if (videoView.currentState == 5) {
                videoView.onEvent(4);
                videoView.prepareVideo();
                videoView.startVideo();
            }
            // Maps objectFit to a display type: contain is 0, fill is 1 and cover is 2.
            // setVideoImageDisplayType is called on the class, not on videoView.
            if (OBJECT_FIT_CONTAIN.equals(objectFit)) {
                MyTBMiniAppVideoStd.setVideoImageDisplayType(0);
            } else if (OBJECT_FIT_FILL.equals(objectFit)) {
                MyTBMiniAppVideoStd.setVideoImageDisplayType(1);
            } else if (OBJECT_FIT_COVER.equals(objectFit)) {
                MyTBMiniAppVideoStd.setVideoImageDisplayType(2);
            }
            videoView.applyDisplayType();
            // Success is reported only when videoView exists and the Wi-Fi dialog path was not
            // taken.
            responder.respondEmpty();
        }
    }

    @Override
    public void onReceivedMessage(String event, JSONObject params, BridgeCallback bridgeCallback) {
        // Built before params is checked so that every error path below can answer the bridge.
        BridgeResponder responder = new BridgeResponder(bridgeCallback, (Activity) contextRef.get());
        if (params != null) {
            try {
                if ("pause".equals(event)) {
                    if (videoView != null) {
                        videoView.pause();
                        // Pauses the view and then also calls MediaManager.pausePlayer.
                        MediaManager.pausePlayer();
                    }
                } else if ("requestFullScreen".equals(event)) {
                    fullScreenStatus = 1;
                    if (videoView != null) {
                        videoView.enterFullScreen();
                    }
                } else if ("exitFullScreen".equals(event)) {
                    fullScreenStatus = 0;
                    if (videoView != null) {
                        // Exiting fullscreen goes through the static TBMiniAppVideo.exitFullScreen
                        // rather than through this view's player.
                        TBMiniAppVideo.exitFullScreen();
                    }
                } else if ("showStatusBar".equals(event)) {
                    this.controls = true;
                    videoView.controllerStatus = "1";
                } else if ("changeControllerStatus".equals(event)) {
                    // Status "1" turns controls on, and any other value, including null, turns
                    // them off; the raw value is copied to the player in both cases.
                    String visibility = (String) params.getString("status");
                    this.controls = TextUtils.equals(visibility, "1");
                    videoView.controllerStatus = visibility;
                } else if ("mute".equals(event)) {
                    // The mute flag comes from the "ison" key.
                    this.muted = params.getBoolean("ison");
                    videoView.setMuted(this.muted);
                } else if ("setup".equals(event)) {
                    // "setup" replaces the source every time, but loop, objectFit and poster
                    // change only when their keys are present, so any key left out keeps its
                    // earlier value.
                    this.url = params.getString("videoUrl");
                    this.url = AudioSrcResolver.resolve(this.url);
                    if (params.containsKey("isLoop")) {
                        this.loop = params.getBoolean("isLoop");
                    }
                    if (params.containsKey("objectFit")) {
                        this.objectFit = params.getString("objectFit");
                    }
                    if (params.containsKey("poster")) {
                        poster = params.getString("poster");
                        if (!TextUtils.isEmpty(poster) && poster.startsWith("//")) {
                            poster = "http:" + poster;
                        }
                    }
                    // Reapplies muted and controls from the fields, since this message does not
                    // carry them.
                    videoView.setMuted(muted);
                    if (controls) {
                        videoView.controllerStatus = "1";
                    } else {
                        videoView.controllerStatus = "0";
                    }
                    if (OBJECT_FIT_CONTAIN.equals(objectFit)) {
                        MyTBMiniAppVideoStd.setVideoImageDisplayType(0);
                    } else if (OBJECT_FIT_FILL.equals(objectFit)) {
                        MyTBMiniAppVideoStd.setVideoImageDisplayType(1);
                    } else if (OBJECT_FIT_COVER.equals(objectFit)) {
                        MyTBMiniAppVideoStd.setVideoImageDisplayType(2);
                    }
                    // A poster takes priority; with no poster, an image is fetched from the video
                    // url itself and set as the thumbnail background.
                    if (!TextUtils.isEmpty(poster)) {
                        loadPoster();
                    } else if (!TextUtils.isEmpty(this.url)) {
                        loadBitmap(this.url, new BitmapCallback() {
                            @Override
                            public void onBitmapLoaded(Bitmap bitmap) {
                                if (bitmap != null) {
                                    BitmapDrawable bd = new BitmapDrawable(bitmap);
                                    videoView.thumbImageView.setBackgroundDrawable(bd);
                                }
                            }
                        });
                    }
                } else if ("stop".equals(event)) {
                    // Stops the video and then releases the player.
                    videoView.stopVideo();
                    videoView.release();
                } else {
                    if ("seek".equals(event)) {
                        // seek is not handled
                    }
                    // Every event not matched above, "seek" included, is answered with an error.
                    responder.respondEmptyError();
                }
            } catch (Exception e) {
                e.printStackTrace();
                // Any exception thrown while handling an event, for example when videoView is
                // still null, is printed and answered with an error.
                responder.respondEmptyError();
                return;
            }
        } else {
            responder.respondEmptyError();
            return;
        }
    }

    /**
     * Posts "onChangeState" with state 5 to the page and ignores the reply.
     */
    private void sendChangeState() {
        JSONObject params = new JSONObject();
        params.put("state", 5);
        sendEvent("onChangeState", params, new IEmbedCallback() {
            @Override
            public void onCallBack(JSONObject jsonObject) {

            }
        });
    }

    @Override
    public void sendEvent(String event, JSONObject params, final IEmbedCallback callback) {
        // Guards against being called before onCreate has set up mOuterPage.
        if (mOuterPage == null) {
            throw new IllegalStateException("You should call super.onCreate first!!!");
        }

        JSONObject msgBody = new JSONObject();
        String eventName;
        // "onToWebViewMessage" is sent under its own name; any other event gets a prefix, so
        // "onChangeState" becomes "nbcomponent.video.onChangeState".
        if (event.equals("onToWebViewMessage")) {
            eventName = event;
        } else {
            eventName = "nbcomponent." + getType() + "." + event;
        }
        if (params != null) {
            // Tags the caller's params object with this view's id under "element" and wraps it as
            // "data"; with null params an empty body is sent.
            params.put("element", mViewId);
            msgBody.put("data", params);
        }

        Render render = mOuterPage.getRender();
        // Sends to the worker that the engine router finds for this render's worker id.
        Worker targetWorker = render.getEngine().getEngineRouter().getWorkerById(EngineUtils.getWorkerId(render));
        EngineUtils.sendToRender(render, targetWorker, eventName, msgBody, new SendToRenderCallback() {
            @Override
            public void onCallBack(JSONObject jsonObject) {
                // The callback must not be null, because the render's reply is always passed on to
                // it.
                callback.onCallBack(jsonObject);
            }
        });
    }


    //render td中的标签属性
    @Override
    public void onReceivedRender(JSONObject data, BridgeCallback bridgeCallback) {
        // State 5 is sent here and then again inside startPlayback, so each render posts the event
        // twice.
        sendChangeState();
        // Render data overwrites url from "src" even when that key is absent; loop, objectFit and
        // poster change only when their keys are present.
        this.url = data.getString("src");
        url = AudioSrcResolver.resolve(url);
        if (data.containsKey("loop")) {
            this.loop = data.getBoolean("loop");
        }
        if (data.containsKey("objectFit")) {
            this.objectFit = data.getString("objectFit");
        }
        if (data.containsKey("poster")) {
            poster = data.getString("poster");
            if (!TextUtils.isEmpty(poster) && poster.startsWith("//")) {
                poster = "http:" + poster;
            }
        }
        // muted and controls are not read from the render data; they keep the values from the
        // attributes or from earlier messages.
        videoView.setMuted(muted);
        if (controls) {
            videoView.controllerStatus = "1";
        } else {
            videoView.controllerStatus = "0";
        }
        if (OBJECT_FIT_CONTAIN.equals(objectFit)) {
            MyTBMiniAppVideoStd.setVideoImageDisplayType(0);
        } else if (OBJECT_FIT_FILL.equals(objectFit)) {
            MyTBMiniAppVideoStd.setVideoImageDisplayType(1);
        } else if (OBJECT_FIT_COVER.equals(objectFit)) {
            MyTBMiniAppVideoStd.setVideoImageDisplayType(2);
        }
        if (!TextUtils.isEmpty(poster)) {
            loadPoster();
        } else if (!TextUtils.isEmpty(this.url)) {
            loadBitmap(this.url, new BitmapCallback() {
                @Override
                public void onBitmapLoaded(Bitmap bitmap) {
                    if (bitmap != null) {
                        BitmapDrawable bd = new BitmapDrawable(bitmap);
                        videoView.thumbImageView.setBackgroundDrawable(bd);
                    }
                }
            });
        }
        // Each render ends by trying to start playback, and the bridge callback receives
        // startPlayback's reply.
        startPlayback(new BridgeResponder(bridgeCallback, (Activity) contextRef.get()));
    }

    /**
     * Downloads the poster on a new thread and sets it as the thumbnail background on the UI
     * thread; it reads the poster field when the thread runs, so a later change can be picked up.
     */
    private void loadPoster() {
        Thread thread = new Thread(new Runnable() {
            @Override
            public void run() {
                Bitmap bitmap = null;
                try {
                    java.net.URL url = new java.net.URL(poster);
                    // URL.getContent is cast straight to InputStream and decoded with
                    // Drawable.createFromStream; a malformed URL or an I/O failure leaves the
                    // bitmap null.
                    InputStream is = (InputStream) url.getContent();
                    Drawable drawable = Drawable.createFromStream(is, "src");
                    if (drawable != null) {
                        bitmap = ((BitmapDrawable) drawable).getBitmap();
                    }
                } catch (MalformedURLException e) {
                    e.printStackTrace();
                } catch (IOException e) {
                    e.printStackTrace();
                }
                final Bitmap finalBitmap = bitmap;
                // With no activity, or with a failed decode, the thumbnail is left unchanged.
                if (activity != null) {
                    activity.runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            if (finalBitmap != null && activity != null) {
                                BitmapDrawable bd = new BitmapDrawable(finalBitmap);
                                videoView.thumbImageView.setBackgroundDrawable(bd);
                            }
                        }
                    });
                }
            }
        });
        thread.start();
    }

    @Override
    public void onDestroy() {
        // Releases the player once the base class has finished its own teardown.
        super.onDestroy();
        if (videoView != null) {
            videoView.release();
        }
    }

    /**
     * Static so that it holds no reference to the view; it waits for the local broadcast that
     * carries the permission result.
     */
    private static class PerReceiver extends BroadcastReceiver {

        AriverEmbedVideoView.PermissionCallback callback;

        PerReceiver(AriverEmbedVideoView.PermissionCallback callback) {
            this.callback = callback;
        }

        @Override
        public void onReceive(Context context, Intent intent) {
            try {
                boolean result = false;
                // A broadcast without a "requestCode" extra reads as 0 and is ignored, but the
                // receiver still unregisters itself below.
                int requestCode = intent.getIntExtra("requestCode", 0);
                if (requestCode == PERMISSION_REQUEST_CODE) {
                    int[] grantResults = intent.getIntArrayExtra("grantResults");
                    String permissions[] = intent.getStringArrayExtra("permissions");
                    result = true;
                    // Stops at the first permission that was not granted and reports that one by
                    // name; null or empty results count as all granted.
                    for (int i = 0; grantResults != null && i < grantResults.length; i++) {
                        if (PackageManager.PERMISSION_GRANTED != grantResults[i]) {
                            result = false;
                            callback.onDenied(permissions[i]);
                            break;
                        }
                    }

                    if (result) {
                        callback.onGranted();
                    }

                }

                // Unregisters after the first broadcast it gets, whatever its request code, so
                // each registration handles at most one result.
                LocalBroadcastManager.getInstance(context).unregisterReceiver(this);

            } catch (Throwable t) {
                // Any failure, including a callback exception, is logged under the tag "Bridge"
                // and goes no further.
                android.util.Log.e("Bridge", Log.getStackTraceString(t));
            }

        }
    }


    @Override
    public void onRequestPermissionResult(int requestCode, String[] permissions, int[] grantResults) {
        boolean result = true;
        // A null or empty grantResults array leaves result true.
        for (int i = 0; grantResults != null && i < grantResults.length; i++) {
            if (PackageManager.PERMISSION_GRANTED != grantResults[i]) {
                result = false;
                break;
            }
        }

        if (result) {
            // On success the source is set up again with looping forced to true, whatever the loop
            // field holds.
            videoView.setUp(url, "", 0, true);
        } else {
            Toast.makeText(activity, "您拒绝了本次服务所需要的权限,本次服务无法正常提供", Toast.LENGTH_LONG).show();
            // On denial a long toast is shown and the view is hidden; INVISIBLE still keeps its
            // layout space.
            rootView.setVisibility(View.INVISIBLE);

        }

    }

    private void requestPermissions(Activity activity, AriverEmbedVideoView.PermissionCallback permissionCallback,
                                    String... perms) {
        try {
            // Below Android M, permissions are granted at install time, so the callback is told
            // "granted" straight away.
            if (Build.VERSION.SDK_INT < Build.VERSION_CODES.M) {
                if (permissionCallback != null) {
                    permissionCallback.onGranted();
                }
                return;
            }

            final String[] permissions = perms;

            boolean allGranted = true;
            // Only the two storage permissions are checked, and the check uses the activity field
            // rather than the parameter; INTERNET is requested below but not checked here.
            if (PermissionChecker.checkSelfPermission(this.activity,
                    Manifest.permission.READ_EXTERNAL_STORAGE) != PackageManager.PERMISSION_GRANTED ||
                    PermissionChecker.checkSelfPermission(this.activity,
                            Manifest.permission.WRITE_EXTERNAL_STORAGE) != PackageManager.PERMISSION_GRANTED) {
                allGranted = false;
            }

            if (allGranted) {
                permissionCallback.onGranted();
                return;
            }

            // Requests every permission that was passed in, then listens for the
            // "actionRequestPermissionsResult" local broadcast to learn the outcome.
            ActivityCompat.requestPermissions(activity, permissions, PERMISSION_REQUEST_CODE);

            LocalBroadcastManager.getInstance(activity)
                    .registerReceiver(new AriverEmbedVideoView.PerReceiver(permissionCallback),
                            new IntentFilter("actionRequestPermissionsResult"));

        } catch (Throwable t) {
            android.util.Log.e("Bridge", Log.getStackTraceString(t));
        }
    }


    interface PermissionCallback {
        public void onGranted();

        public void onDenied(String permission);
    }

    /**
     * Fetches an image from urlString on a new thread and always returns to the UI thread to call
     * the callback, even with a null bitmap; if activity is null the callback never runs.
     */
    public void loadBitmap(String urlString, AriverEmbedVideoView.BitmapCallback callback) {
        Thread thread = new Thread(new Runnable() {
            @Override
            public void run() {
                Bitmap bitmap = null;
                try {
                    java.net.URL parsedUrl = new java.net.URL(urlString);
                    InputStream is = (InputStream) parsedUrl.getContent();
                    Drawable drawable = Drawable.createFromStream(is, "src");
                    if (drawable != null) {
                        // This cast assumes the decoded drawable is a BitmapDrawable.
                        bitmap = ((BitmapDrawable) drawable).getBitmap();
                    }
                } catch (MalformedURLException e) {
                    e.printStackTrace();
                } catch (IOException e) {
                    e.printStackTrace();
                }
                final Bitmap finalBitmap = bitmap;
                if (activity != null) {
                    activity.runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            callback.onBitmapLoaded(finalBitmap);
                        }
                    });
                }
            }
        });
        thread.start();
    }

    static interface BitmapCallback {
        public void onBitmapLoaded(Bitmap bitmap);
    }

    @Override
    public void onEmbedViewVisibilityChanged(int visibility) {
        // Exceptions from release or setUp are printed and swallowed, so a visibility change never
        // throws.
        try {
            if (visibility == View.VISIBLE) {
                if (videoView != null) {
                    videoView.release();
                }
            } else if (visibility == 1) {
                if (videoView != null) {
                    videoView.setUp(url, "", 0, loop);
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

}
