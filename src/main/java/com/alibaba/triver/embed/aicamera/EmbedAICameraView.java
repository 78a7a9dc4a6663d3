/*
 * Embeds a native camera preview in a web page and answers bridge messages for taking photos,
 * checking for a headset, and starting or stopping per-frame face detection. The host builds the
 * view through onCreate and getView, and pushes settings through onReceivedRender and
 * onParamChanged. Preview start and stop follow the web view lifecycle and a permission check
 * whose result comes back as a local broadcast. Face detection runs on its own handler thread:
 * frames are posted there, inferred using the device orientation kept by a sensor listener, and
 * reported as onRecognizeResult events, while the volatile isInferring flag drops frames until the
 * page replies. Photos are decoded, re-encoded, rotated, scaled and mirrored on a pool thread,
 * saved to the media store and answered with a page-facing path.
 */
package com.alibaba.triver.embed.aicamera;

import android.Manifest;
import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.ContentResolver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Matrix;
import android.hardware.Camera;
import android.hardware.SensorManager;
import android.media.AudioDeviceInfo;
import android.media.AudioManager;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Handler;
import android.os.HandlerThread;
import android.os.SystemClock;
import android.provider.MediaStore;
import android.support.v4.content.ContextCompat;
import android.support.v4.content.LocalBroadcastManager;
import android.text.TextUtils;
import android.util.Base64;
import android.util.Log;
import android.view.OrientationEventListener;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import com.alibaba.ariver.engine.api.Render;
import com.alibaba.ariver.engine.api.bridge.extension.BridgeCallback;
import com.alibaba.ariver.engine.api.embedview.IEmbedCallback;
import com.alibaba.ariver.app.api.Page;
import com.alibaba.ariver.engine.api.model.WorkerStore;
import com.alibaba.ariver.integration.embedview.BaseEmbedView;
import com.alibaba.ariver.kernel.common.utils.RVLogger;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.alibaba.triver.embed.camera.base.AspectRatio;
import com.alibaba.triver.embed.camera.base.CameraConstants;
import com.alibaba.triver.embed.camera.base.CameraController;
import com.alibaba.triver.embed.camera.view.CameraView;
import com.taobao.android.alinnkit.core.AliNNFlipType;
import com.taobao.android.alinnkit.entity.FaceDetectionReport;
import com.taobao.android.alinnkit.intf.NetPreparedListener;
import com.taobao.android.alinnkit.net.FaceDetectionNet;

import java.io.ByteArrayOutputStream;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;

import unnamed.AudioSrcResolver;
import unnamed.WindmillFavorAnimUtils;

public class EmbedAICameraView extends BaseEmbedView {
    /**
     * Returned by getType to identify this embed kind to the host.
     */
    public static final String TYPE = "ai-camera";

    private static final String LOG_TAG = "EmbedAICameraView";

    /**
     * Passed unchanged to prepareFaceNet each time face detection starts.
     */
    private static final String faceNetKey =
            "jwH6QKsj+j1mHV3+pbi26Kh55aMzO/mKmHUqTY+E414CkWcXIqkh8kYP+7hkQn3lvEfmfx4RrRcitG0aMWLRsz2upDoAfAG/Yd5ry/iQf2M=";

    /**
     * Bridge method names, compared case-insensitively in onReceivedMessage; the record and
     * audio-recognize names are matched but trigger nothing.
     */
    private static final String actionTakePhoto = "takePhoto";
    private static final String actionStartRecord = "startRecord";
    private static final String actionStopRecord = "stopRecord";
    private static final String actionStartAudioRecognize = "startAudioRecognize";

    private static final String actionStopAudioRecognize = "stopAudioRecognize";
    private static final String actionHasHeadset = "hasHeadset";
    private static final String actionStartVideoRecognize = "startVideoRecognize";
    private static final String actionStopVideoRecognize = "stopVideoRecognize";

    private static final int ONE = 1;

    /**
     * Quality strings for takePhoto: "normal" gives JPEG quality 80, "low" gives 60, and any other
     * value or a missing key gives 100.
     */
    private static final String qualityNormal = "normal";
    private static final String qualityLow = "low";

    /**
     * Keys read from the render and param maps by applyCameraParams and updateCameraParams.
     */
    private static final String devicePositionKey = "devicePosition";
    private static final String flashKey = "flash";
    private static final String orientationKey = "orientation";
    private static final String outputDimensionKey = "outputDimension";

    /**
     * LocalPermissionReceiver ignores broadcasts carrying any other request code, though it still
     * unregisters itself on them.
     */
    private static final int PERMISSION_REQUEST_CODE = 275;
    /**
     * Both must be granted before requestCameraPermission starts the preview directly; missing
     * ones are requested together in one prompt.
     */
    protected static String[] REQUIRED_PERMISSIONS = {
            Manifest.permission.WRITE_EXTERNAL_STORAGE,
            Manifest.permission.CAMERA
    };
    /**
     * Created in getView; until then onReceivedMessage and the param handlers return early because
     * it is null.
     */
    private CameraView cameraView;

    /**
     * Set in getView before applyCameraParams reads them to build the aspect ratio as height over
     * width.
     */
    private int viewHeight;
    private int viewWidth;
    /**
     * Width over height from updateAspectRatio, e.g. 720 by 1280 gives 0.5625; 0 when the height
     * is not positive.
     */
    private float aspectRatio;

    /**
     * Bound to frameThread's looper; every inference and the release of a detection net run here,
     * so a release posted after an inference waits for it to finish.
     */
    private Handler frameHandler;
    private HandlerThread frameThread;

    /**
     * Set when prepareFaceNet delivers a net and cleared by releaseFaceDetection; frame runnables
     * copy it to a local and skip the frame when it is null.
     */
    private FaceDetectionNet faceDetectionNet;

    // 设备方向：0、90、180、270
    private OrientationEventListener orientationListener;
    /**
     * Written by the sensor listener and read by frame runnables and the photo thread; always
     * snapped to 0, 90, 180 or 270.
     */
    private int deviceOrientation;

    /**
     * Set true when a frame runnable begins inference and cleared only when the page replies to
     * the resulting event; volatile because it is read and written from more than one thread.
     */
    private volatile boolean isInferring = false;

    /**
     * Sent with every onRecognizeResult event; the page's reply clears isInferring so that the
     * next frame can be posted.
     */
    private IEmbedCallback eventCallback = new IEmbedCallback() {
        @Override
        public void onResponse(JSONObject result) {
            isInferring = false;
        }
    };

    /**
     * Starts the orientation listener and the frame thread before any view exists; frameHandler
     * must be ready before face detection starts, because onFrame posts to it.
     */
    @Override
    public void onCreate(Map<String, String> map) {
        super.onCreate(map);
        startOrientationListener(mOuterApp.getAppContext().getContext());

        frameThread = new HandlerThread("AiCameraFrameThread");
        frameThread.start();
        //获取一个Handler
        frameHandler = new Handler(frameThread.getLooper());
    }


    @Override
    public View getView(int w, int h, String src, String html, Map<String, String> origParams) {
        updateAspectRatio(w, h);
        // These must be set before applyCameraParams, which reads them for the aspect ratio.
        viewHeight = h;
        viewWidth = w;
        Context context = mOuterApp.getAppContext().getContext();
        cameraView = new CameraView(context);
        applyCameraParams(origParams);
        FrameLayout frameLayout = new FrameLayout(context);
        frameLayout.setLayoutParams(new ViewGroup.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.MATCH_PARENT));
        frameLayout.addView(cameraView,
                new FrameLayout.LayoutParams(
                        ViewGroup.LayoutParams.MATCH_PARENT,
                        ViewGroup.LayoutParams.MATCH_PARENT));
        return frameLayout;
    }

    @Override
    public void onAttachedToWebView() {
        // Only logs when there is no activity; nothing else is set up on attach.
        Activity activity = mOuterPage.getPageContext().getActivity();
        if (activity == null) {
            RVLogger.e(LOG_TAG, "onAttachedToWebView Get activity context is null!");
            return;
        }
    }

    @Override
    public void onDetachedToWebView() {
        // Stops the preview on detach; onWebViewResume starts it again only when the camera is not
        // open.
        if (cameraView != null) {
            cameraView.stop();
        }
    }

    @Override
    public void onEmbedViewVisibilityChanged(int visibility) {

    }

    @Override
    public void onParamChanged(String[] updateKeys, String[] updateValues) {
        try {
            super.onParamChanged(updateKeys, updateValues);
            Map<String, String> updateParam = new HashMap<>();

            for (int i = 0; i < updateKeys.length; i++) {
                updateParam.put(updateKeys[i], updateValues[i]);
            }
            updateCameraParams(updateParam);
        } catch (Exception e) {
            Log.e(LOG_TAG, "onParamChanged exception:", e);
        }
    }

    @Override
    public void onReceivedRender(JSONObject action, BridgeCallback bridgeCallback) {
        if (action != null) {
            Map<String, String> map = new HashMap<>();
            for (String k : action.keySet()) {
                map.put(k, action.getString(k));
            }
            updateCameraParams(map);
        }
        requestCameraPermission(mOuterPage.getPageContext().getActivity());
    }


    @Override
    public void onWebViewResume() {
        // Restarts the preview only if it is closed, and forceLayout has the view measured again
        // on the next layout pass.
        if (cameraView != null && !cameraView.isCameraOpened()) {
            cameraView.start();
            cameraView.forceLayout();
        }
    }

    @Override
    public void onWebViewPause() {
        if (cameraView != null && cameraView.isCameraOpened()) {
            cameraView.stop();
        }
    }

    @Override
    public void onReceivedMessage(String method, JSONObject action, BridgeCallback bridgeCallback) {
        if (cameraView == null) {
            RVLogger.e(LOG_TAG, "onReceivedMessage error, view is null");
            return;
        }

        try {
            if (actionTakePhoto.equalsIgnoreCase(method)) {
                takePhoto(action, bridgeCallback);
            } else if (actionStartRecord.equalsIgnoreCase(method)) {
                // 不支持
            } else if (actionStopRecord.equalsIgnoreCase(method)) {
                // 不支持
            } else if (actionStartAudioRecognize.equalsIgnoreCase(method)) {
                // 不支持
            } else if (actionStopAudioRecognize.equalsIgnoreCase(method)) {
                // 不支持
            } else if (actionHasHeadset.equalsIgnoreCase(method)) {
                checkHeadset(bridgeCallback);
            } else if (actionStartVideoRecognize.equalsIgnoreCase(method)) {
                handleStartVideoRecognize(action, bridgeCallback);
            } else if (actionStopVideoRecognize.equalsIgnoreCase(method)) {
                handleStopVideoRecognize(action, bridgeCallback);
            }
        } catch (Exception e) {
            RVLogger.e(LOG_TAG, "onReceivedMessage exception:", e);
        }
    }

    /**
     * Ignores its params and callback and always releases the current net.
     */
    private void handleStopVideoRecognize(JSONObject params, BridgeCallback bridgeCallback) {
        releaseFaceDetection();
    }

    /**
     * Does nothing without a net. It clears the field first so that queued runnables see null and
     * return, then detaches the frame callback and drops pending frame runnables. It posts release
     * to the frame thread so that it runs after any inference in progress rather than alongside
     * it, and releases inline only when there is no handler.
     */
    private void releaseFaceDetection() {
        if (faceDetectionNet != null) {
            final FaceDetectionNet releasedNet = faceDetectionNet;
            faceDetectionNet = null;
            cameraView.setOnFrameCallback(null);
            if (frameHandler != null) {
                frameHandler.removeCallbacksAndMessages(null);
                frameHandler.post(new Runnable() {
                    @Override
                    public void run() {
                        releasedNet.release();
                    }
                });
            } else {
                releasedNet.release();
            }
        }
    }

    @Override
    public void onDestroy() {
        try {
            if (cameraView != null && cameraView.isCameraOpened()) {
                cameraView.stop();
            }
            if (orientationListener != null) {
                orientationListener.disable();
            }


            frameHandler.removeCallbacksAndMessages(null);
            releaseFaceDetection();
            if (frameThread != null) {
                //处理完已到期的消息后结束线程
                frameThread.quitSafely();
            }
            super.onDestroy();
        } catch (Exception e) {
            RVLogger.e(LOG_TAG, "onDestroy exception:", e);

            if (frameThread != null) {
                //直接结束线程，丢弃未处理的消息
                frameThread.quit();
            }
        }
    }

    /**
     * Only bizType "FaceDetect" starts anything; an empty or other value returns without answering
     * the callback.
     */
    private void handleStartVideoRecognize(JSONObject params, BridgeCallback bridgeCallback) {
        String bizType = params.getString("bizType");
        if (TextUtils.isEmpty(bizType)) {
            return;
        }

        switch (bizType) {
            case "FaceDetect":
                startFaceDetect(params, bridgeCallback);
                break;
        }
    }

    /**
     * Tracks device rotation from the sensor, snapped to the nearest quarter turn; when the sensor
     * cannot detect orientation, the listener stays disabled and deviceOrientation keeps its last
     * value, 0 by default.
     */
    void startOrientationListener(Context context) {
        orientationListener = new OrientationEventListener(context, SensorManager.SENSOR_DELAY_NORMAL) {
            @Override
            public void onOrientationChanged(int orientation) {
                if (orientation == ORIENTATION_UNKNOWN) {
                    return;
                }
                // Adding 45 rounds to the nearest multiple of 90: 44 gives 89/90*90 = 0, 46 gives
                // 90, and 350 gives 395/90*90 = 360, which wraps to 0.
                final int newRotation = ((orientation + 45) / 90 * 90) % 360;
                deviceOrientation = newRotation;
            }
        };
        if (orientationListener.canDetectOrientation()) {
            orientationListener.enable();
        } else {
            orientationListener.disable();
        }
    }

    /**
     * Preparation is asynchronous: the int overload of a logs progress, the Throwable overload
     * logs the failure, and the FaceDetectionNet overload stores the net and installs the frame
     * callback that drives inference.
     */
    private void startFaceDetect(JSONObject params, BridgeCallback bridgeCallback) {
        FaceDetectionNet.prepareFaceNet(cameraView.getContext(),
                FaceDetectionNet.FaceDetectMode.MOBILE_DETECT_MODE_VIDEO, true, true,
                faceNetKey, new NetPreparedListener<FaceDetectionNet>() {
            public void a(int i) {
                RVLogger.d(LOG_TAG, "onProgressUpdate: " + i);
            }

            public void a(Throwable throwable) {
                RVLogger.e(LOG_TAG, "prepareFaceNet error " + throwable.getStackTrace());
            }

            @Override
            public void a(FaceDetectionNet net) {
                // A null net leaves detection off, with no frame callback installed.
                if (net == null) {
                    RVLogger.d(LOG_TAG, "FaceDetectionNet fail");
                    return;
                }
                RVLogger.d(LOG_TAG, "FaceDetectionNet succeeded");

                faceDetectionNet = net;
                faceDetectionNet.setSmileThreshold(0.1f);
                faceDetectionNet.setParamThreshold(FaceDetectionNet.DetectParamType.FACE_PARAM_DETECT_INTERVAL, 5f);
                faceDetectionNet.setSmileThreshold(0.1f);
                // Runs per camera frame; the frame is processed on frameHandler's thread, not on
                // the thread that delivers it.
                cameraView.setOnFrameCallback(new CameraController.FrameCallback() {
                    @Override
                    public void onFrame(byte[] data, int width, int height, int format, int rotation, int camera, boolean isFrontSDKCamera) {
                        // Frames that arrive after a runnable has set the flag, and before the
                        // page replies, are dropped rather than queued. Frames that arrive before
                        // the posted runnable starts are still queued. If the page never replies,
                        // every later frame is dropped.
                        if (isInferring) {
                            RVLogger.d(LOG_TAG, "Worker is sending, skip");
                            return;
                        }
                        frameHandler.post(new Runnable() {
                            @Override
                            public void run() {
                                try {
                                    // Read into a local because releaseFaceDetection can clear the
                                    // field from another thread while this runs.
                                    final FaceDetectionNet detectionNet = faceDetectionNet;
                                    if (detectionNet == null) {
                                        return;
                                    }
                                    RVLogger.d(LOG_TAG, "start face detect:");
                                    isInferring = true;
                                    long startTime = SystemClock.currentThreadTimeMillis();//开始时间
                                    FaceDetectionReport[] faceDetectionReport = null;
                                    int rotation1 = 0;
                                    // Combines the frame rotation with the device rotation,
                                    // subtracting it for the front camera and adding it for the
                                    // back. Front: 270 + 360 - 90 = 540, which gives 180. Back: 90
                                    // + 90 = 180. The added 360 keeps the sum non-negative before
                                    // the modulo.
                                    if (isFrontSDKCamera) {
                                        int result = rotation + 360 - deviceOrientation;
                                        rotation1 = result % 360;
                                    } else {
                                        int result = rotation + deviceOrientation;
                                        rotation1 = result % 360;
                                    }
                                    // Front-camera frames are also flipped along Y before
                                    // inference.
                                    faceDetectionReport = detectionNet.inference(data,
                                            width,
                                            height,
                                            rotation1,
                                            62L,
                                            0,
                                            isFrontSDKCamera ? AliNNFlipType.FLIP_Y : AliNNFlipType.FLIP_NONE,
                                            true,
                                            null);
                                    RVLogger.d(LOG_TAG, "FaceDetect inference:" + (SystemClock.currentThreadTimeMillis() - startTime));
                                    // Only the first report's key points are sent, so a frame with
                                    // several faces reports one.
                                    if (faceDetectionReport != null && faceDetectionReport.length > 0) {
                                        RVLogger.d(LOG_TAG, "FaceDetect face");
                                        JSONObject result = new JSONObject();
                                        result.put("success", true);
                                        result.put("result", buildFaceResult(faceDetectionReport[0].keyPoints));
                                        // The result object from buildFaceResult carries its own
                                        // success flag and nests under "result" in the event.
                                        sendEvent("onRecognizeResult", result, eventCallback);
                                    } else {
                                        RVLogger.d(LOG_TAG, "FaceDetect nothing");
                                        JSONObject result = new JSONObject();
                                        result.put("success", false);
                                        sendEvent("onRecognizeResult", result, eventCallback);
                                    }
                                    RVLogger.d(LOG_TAG, "FaceDetect send event:" + (SystemClock.currentThreadTimeMillis() - startTime));
                                } catch (Exception e) {
                                    RVLogger.e(LOG_TAG, "FaceDetect exception:", e);
                                }

                            }
                        });
                    }
                });
            }
        });
    }

    /**
     * Looks up the page's WorkerStore and returns its workerId, or an empty string when the page
     * has none.
     */
    private String getWorkerId(Render render) {
        WorkerStore workerStore = ((Page) render.getPage()).getData(WorkerStore.class);
        if (workerStore != null) {
            return workerStore.workerId;
        }
        return "";
    }

    /**
     * On API 23 and later, scans every audio device and stops at the first wired headset, wired
     * headphones, USB device or USB headset. On older versions it falls back to isWiredHeadsetOn.
     * It answers {"hasHeadset": boolean}.
     */
    private void checkHeadset(BridgeCallback bridgeCallback) {
        AudioManager audioManager = (AudioManager) cameraView.getContext()
                .getSystemService(Context.AUDIO_SERVICE);
        boolean hasWiredHeadset = false;
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            //当前设备链接的音频设备
            AudioDeviceInfo[] deviceInfoList = audioManager.getDevices(AudioManager.GET_DEVICES_ALL);
            for (AudioDeviceInfo audioDeviceInfo : deviceInfoList) {
                //有线耳机或USB音频设备
                if (audioDeviceInfo.getType() == AudioDeviceInfo.TYPE_WIRED_HEADSET
                        || audioDeviceInfo.getType() == AudioDeviceInfo.TYPE_WIRED_HEADPHONES
                        || audioDeviceInfo.getType() == AudioDeviceInfo.TYPE_USB_DEVICE
                        || audioDeviceInfo.getType() == AudioDeviceInfo.TYPE_USB_HEADSET) {
                    //是否有耳机
                    Log.d(LOG_TAG, "hasWiredHeadset: found wired headset");
                    hasWiredHeadset = true;
                    break;
                }
            }
        } else {
            hasWiredHeadset = audioManager.isWiredHeadsetOn();
        }
        JSONObject result = new JSONObject();
        result.put("hasHeadset", hasWiredHeadset);
        bridgeCallback.sendJSONResponse(result);
    }

    /**
     * Key points are interleaved x,y pairs, so point i sits at indices 2i and 2i+1. The range is
     * inclusive, e.g. 33 to 37 gives 5 points from indices 66 to 75. A reversed range, or one
     * whose last x index is past the array, gives an empty array.
     */
    private JSONArray buildPointArray(float[] keyPoints, int start, int end) {
        JSONArray points = new JSONArray();
        if (end < start || end * 2 >= keyPoints.length) {
            return points;
        }
        for (int i = start; i <= end; i++) {
            JSONArray point = new JSONArray();
            point.add(keyPoints[i * 2]);
            point.add(keyPoints[i * 2 + 1]);
            points.add(point);
        }
        return points;
    }

    /**
     * Same indexing and inclusive range as buildPointArray, but appends to an existing array; an
     * invalid range leaves the array unchanged.
     */
    private void appendPointArray(JSONArray jsonArray, float[] keyPoints, int index, int index1) {
        if (index1 < index || index1 * 2 >= keyPoints.length) {
            return;
        }
        for (int i = index; i <= index1; i++) {
            JSONArray point = new JSONArray();
            point.add(keyPoints[i * 2]);
            point.add(keyPoints[i * 2 + 1]);
            jsonArray.add(point);
        }
    }

    /**
     * Needs exactly 212 floats, that is 106 points; anything else gives success false and no
     * region list. The groups split the 106 indices so that each one lands in exactly one labelled
     * region. Some regions join two ranges, e.g. left_eyebrow is points 33–37 followed by 64–67,
     * giving 9 points.
     */
    private JSONObject buildFaceResult(float[] result) {
        JSONObject resultObject = new JSONObject();
        if (result.length != 106 * 2) {
            resultObject.put("success", false);
            RVLogger.e(LOG_TAG, "result length is error");
            return resultObject;
        }
        resultObject.put("success", true);
        JSONArray scanPoints = new JSONArray();
        JSONObject faceFrame = new JSONObject();
        faceFrame.put("label", "face_frame");
        // Points 0 through 32, 33 in all.
        faceFrame.put("points", buildPointArray(result, 0, 32));
        scanPoints.add(faceFrame);

        JSONObject leftEyeBrow = new JSONObject();
        leftEyeBrow.put("label", "left_eyebrow");
        JSONArray points = buildPointArray(result, 33, 37);
        appendPointArray(points, result, 64, 67);
        leftEyeBrow.put("points", points);
        scanPoints.add(leftEyeBrow);

        JSONObject leftEye = new JSONObject();
        leftEye.put("label", "left_eyelid");
        leftEye.put("points", buildPointArray(result, 52, 57));
        scanPoints.add(leftEye);

        JSONObject lefEyelidPupil = new JSONObject();
        lefEyelidPupil.put("label", "left_eye_pupil");
        // Three points from 72–74, followed by point 104.
        points = buildPointArray(result, 72, 74);
        appendPointArray(points, result, 104, 104);
        lefEyelidPupil.put("points", points);
        scanPoints.add(lefEyelidPupil);

        JSONObject lowerNose = new JSONObject();
        lowerNose.put("label", "lower_nose");
        lowerNose.put("points", buildPointArray(result, 47, 51));
        scanPoints.add(lowerNose);

        JSONObject upperLip = new JSONObject();
        upperLip.put("label", "upper_lip");
        points = buildPointArray(result, 84, 90);
        appendPointArray(points, result, 96, 100);
        upperLip.put("points", points);
        scanPoints.add(upperLip);

        JSONObject noseBridge = new JSONObject();
        noseBridge.put("label", "nose_bridge");
        noseBridge.put("points", buildPointArray(result, 43, 46));
        scanPoints.add(noseBridge);

        JSONObject rightEyebrow = new JSONObject();
        rightEyebrow.put("label", "right_eyebrow");
        points = buildPointArray(result, 38, 42);
        appendPointArray(points, result, 68, 71);
        rightEyebrow.put("points", points);
        scanPoints.add(rightEyebrow);

        JSONObject rightEyelid = new JSONObject();
        rightEyelid.put("label", "right_eyelid");
        rightEyelid.put("points", buildPointArray(result, 58, 63));
        scanPoints.add(rightEyelid);

        JSONObject righEyelidPupil = new JSONObject();
        righEyelidPupil.put("label", "right_eye_pupil");
        // Three points from 75–77, followed by point 105.
        points = buildPointArray(result, 75, 77);
        appendPointArray(points, result, 105, 105);
        righEyelidPupil.put("points", points);
        scanPoints.add(righEyelidPupil);

        JSONObject noseOutside = new JSONObject();
        noseOutside.put("label", "nose_outside");
        noseOutside.put("points", buildPointArray(result, 78, 83));
        scanPoints.add(noseOutside);

        JSONObject lowerLip = new JSONObject();
        lowerLip.put("label", "lower_lip");
        points = buildPointArray(result, 91, 95);
        appendPointArray(points, result, 101, 103);
        lowerLip.put("points", points);
        scanPoints.add(lowerLip);

        resultObject.put("result", scanPoints);
        return resultObject;
    }

    /**
     * Maps quality to a JPEG level, reads isNeedBase64 only when the key is present, and hands
     * both to a new PhotoCallback; the reply is sent later, from that callback.
     */
    private void takePhoto(JSONObject params, BridgeCallback bridgeCallback) {
        String quality = params.getString("quality");
        int jpegQuality;
        if (qualityNormal.equalsIgnoreCase(quality)) {
            jpegQuality = 80;
        } else if (qualityLow.equalsIgnoreCase(quality)) {
            jpegQuality = 60;
        } else {
            jpegQuality = 100;
        }

        boolean isNeedBase64 = false;
        if (params.containsKey("isNeedBase64")) {
            isNeedBase64 = params.getBoolean("isNeedBase64"); // 是否需要返回base64
        }

        cameraView.takePicture(new PhotoCallback(
                cameraView.getContext(), jpegQuality, isNeedBase64, bridgeCallback));
    }

    /**
     * Holds one photo request's settings and callback, so each takePhoto call answers its own
     * caller.
     */
    class PhotoCallback implements CameraController.PictureCallback {

        private int jpegQuality;
        private boolean needBase64;

        private Context context;

        private BridgeCallback callback;

        public PhotoCallback(Context context, int jpegQuality, boolean needBase64, BridgeCallback callback) {
            this.jpegQuality = jpegQuality;
            this.needBase64 = needBase64;
            this.context = context;
            this.callback = callback;
        }

        @Override
        public void onError(int code, String msg) {
            JSONObject errorResult = buildErrorResult(code, msg);
            if (callback != null) {
                callback.sendJSONResponse(errorResult);
            }
        }

        /**
         * Timestamp to the second, so two photos taken in the same second share a title.
         */
        private String buildFileName() {
            return "AI-CAMERA" + new SimpleDateFormat("yyyy-MM-dd_HH-mm-ss", Locale.US).format(new Date()) + ".jpg";
        }

        @Override
        public void onPictureTaken(final byte[] data) {
            AsyncTask.THREAD_POOL_EXECUTOR.execute(new Runnable() {
                @Override
                public void run() {
                    try {
                        Bitmap tmpBitmap = BitmapFactory.decodeByteArray(data, 0, data.length);
                        Camera.CameraInfo cameraInfo = new Camera.CameraInfo();
                        Camera.getCameraInfo(0, cameraInfo);

                        ByteArrayOutputStream baos = new ByteArrayOutputStream();
                        tmpBitmap.compress(Bitmap.CompressFormat.JPEG, jpegQuality, baos);

                        tmpBitmap.recycle();
                        tmpBitmap = BitmapFactory.decodeByteArray(baos.toByteArray(), 0, baos.toByteArray().length);
                        baos.flush();
                        baos.close();

                        RVLogger.d(LOG_TAG, "save photo finish");
                        //按照手机比例调整图片大小
                        int screenWidth = context.getResources().getDisplayMetrics().widthPixels;
                        int screenHeight = context.getResources().getDisplayMetrics().heightPixels;
                        int rotation = 0;
                        // In portrait, no rotation is needed when the screen and the photo are
                        // both tall or both wide. Otherwise, the back camera turns by 90 and the other
                        // facing by 270. In landscape, a mismatch turns by 90 for either facing.
                        if (deviceOrientation == 0) {
                            float screenWindowRatio = (float) screenHeight / screenWidth;
                            // Example: a portrait screen of 1080 by 2160 has a ratio of 2, while a
                            // 4000 by 3000 bitmap has a ratio of 0.75; they do not match, so the
                            // back camera turns by 90. At deviceOrientation 180 neither branch
                            // runs and the rotation stays 0.
                            if ((screenWindowRatio >= 1 && ((float) tmpBitmap.getHeight() / tmpBitmap.getWidth()) >= 1)
                                    || (screenWindowRatio <= 1 && ((float) tmpBitmap.getHeight() / tmpBitmap.getWidth()) <= 1)) {
                                rotation = 0;
                            } else {
                                if (cameraView.getFacing() == CameraConstants.FACING_BACK) {
                                    rotation = 90;
                                } else {
                                    rotation = 270;
                                }
                            }
                        } else if (deviceOrientation == 90 || deviceOrientation == 270) {
                            float screenWindowRatio = (float) screenHeight / screenWidth;
                            if ((screenWindowRatio >= 1 && ((float) tmpBitmap.getWidth() / tmpBitmap.getHeight()) >= 1)
                                    || (screenWindowRatio <= 1 && ((float) tmpBitmap.getWidth() / tmpBitmap.getHeight()) <= 1)) {
                                rotation = 0;
                            } else {
                                if (cameraView.getFacing() == CameraConstants.FACING_BACK) {
                                    rotation = 90;
                                } else {
                                    rotation = 90;
                                }
                            }
                        }
                        // A quarter turn swaps the sides, so a 4000 by 3000 bitmap turned by 90
                        // targets 3000 by 4000.
                        int targetWidth = rotation != 0 ? tmpBitmap.getHeight() : tmpBitmap.getWidth();
                        int targetHeight = rotation != 0 ? tmpBitmap.getWidth() : tmpBitmap.getHeight();

                        // Shrinks only when quality is not 100 and both target sides exceed the
                        // screen, dividing by the smaller ratio so that both sides still cover the
                        // screen. Target 3000 by 4000 on a 1080 by 2160 screen gives ratios of
                        // about 2.78 and 1.85, so about 1622 by 2160.
                        float scaleRatio = 1;
                        if (jpegQuality != 100) {
                            if (targetWidth > screenWidth && targetHeight > screenHeight) {
                                float widthRatio = (float) targetWidth / screenWidth;
                                float heightRatio = (float) targetHeight / screenHeight;
                                scaleRatio = widthRatio > heightRatio ? heightRatio : widthRatio;
                            }
                        }

                        // 1. 若是后摄，拍完照后则旋转图片
                        if (cameraView.getFacing() == CameraConstants.FACING_BACK) {
                            Matrix mat = new Matrix();
                            mat.reset();
                            mat.setRotate(rotation, tmpBitmap.getWidth() / 2, tmpBitmap.getHeight() / 2);
                            float s = (float) 1.0 / scaleRatio;
                            // The scale is applied after the rotation, and createBitmap sizes its
                            // output to the transformed bounds.
                            mat.postScale(s, s);
                            Bitmap dstBitmap = Bitmap.createBitmap(tmpBitmap, 0, 0,
                                    tmpBitmap.getWidth(),
                                    tmpBitmap.getHeight(),
                                    mat, false);
                            tmpBitmap.recycle();
                            tmpBitmap = dstBitmap;
                        }
                        // 2. 若是前摄，旋转并做水平镜像
                        else if (cameraView.getFacing() == CameraConstants.FACING_FRONT) {
                            Matrix mat = new Matrix();
                            mat.reset();
                            mat.setRotate(rotation, tmpBitmap.getWidth() / 2, tmpBitmap.getHeight() / 2);
                            // The negative x scale mirrors the image horizontally as it shrinks;
                            // for any other facing value both branches are skipped and the bitmap
                            // is saved as decoded.
                            mat.postScale(-(float) 1.0 / scaleRatio, (float) 1.0 / scaleRatio);
                            Bitmap dstBitmap = Bitmap.createBitmap(tmpBitmap, 0, 0, tmpBitmap.getWidth(),
                                    tmpBitmap.getHeight(),
                                    mat, false);
                            tmpBitmap.recycle();
                            tmpBitmap = dstBitmap;
                        }
                        String base64String = null;
                        if (needBase64) {
                            // Encodes the bytes handed to onPictureTaken, before re-encoding,
                            // rotation or scaling.
                            base64String = Base64.encodeToString(data, Base64.DEFAULT);
                        }

                        ContentResolver cr = context.getContentResolver();
                        //把图片保存后声明这个广播事件通知系统相册有新图片到来
                        String insertImage = MediaStore.Images.Media.insertImage(
                                cr,
                                tmpBitmap,
                                buildFileName(),
                                "");
                        // 通知系统扫描新图片
                        Intent intent = new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE);
                        Uri uri = Uri.parse(insertImage);
                        intent.setData(uri);
                        context.sendBroadcast(intent);

                        JSONObject result = new JSONObject();

                        String imagePath = WindmillFavorAnimUtils.getFilePathFromUri(context, uri);
                        // When no file path resolves, the reply carries only an empty
                        // tempImagePath, without imageBase64.
                        if (imagePath == null) {
                            if (callback != null) {
                                result.put("tempImagePath", "");
                                callback.sendJSONResponse(result);
                            }
                            return;
                        }

                        // The page receives the apml:// form of the file (AudioSrcResolver), not the raw file
                        // path.
                        imagePath = AudioSrcResolver.toApFilePath(imagePath, "image");
                        result.put("tempImagePath", imagePath);
                        // imageBase64 is always present in a success reply, as an empty string
                        // when it was not requested.
                        if (TextUtils.isEmpty(base64String)) {
                            base64String = "";
                        }
                        result.put("imageBase64", base64String);
                        if (callback != null) {
                            callback.sendJSONResponse(result);
                        }
                        tmpBitmap.recycle();
                    } catch (Throwable e) {
                        RVLogger.e(LOG_TAG, "onPictureTaken e:", e);
                        if (callback != null) {
                            JSONObject failResult = new JSONObject();
                            failResult.put("tempImagePath", "");
                            callback.sendJSONResponse(failResult);
                        }
                    }
                }
            });

        }
    }

    /**
     * With every permission already granted, it starts the preview at once. Otherwise it requests
     * the missing ones and registers a receiver for "actionRequestPermissionsResult", which starts
     * the preview if all are granted. Any exception is logged and leaves the preview stopped.
     */
    private void requestCameraPermission(final Activity activity) {
        try {
            List<String> permissionList = new ArrayList<>();
            for (String permission : REQUIRED_PERMISSIONS) {
                if (ContextCompat.checkSelfPermission(activity, permission) != PackageManager.PERMISSION_GRANTED) {
                    permissionList.add(permission);
                }
            }

            if (permissionList.size() == 0) {
                if (cameraView != null) {
                    cameraView.start();
                }
                return;
            }

            String[] permissions = permissionList.toArray(new String[permissionList.size()]);

            //通过反射调用 requestPermissions
            activity.getClass().getMethod("requestPermissions", String[].class, int.class)
                    .invoke(activity, permissions, PERMISSION_REQUEST_CODE);
            // Each call registers a new receiver, and each one unregisters itself after the first
            // matching broadcast it gets.
            LocalBroadcastManager localBroadcastManager = LocalBroadcastManager.getInstance(activity);
            localBroadcastManager.registerReceiver(
                    new LocalPermissionReceiver(activity),
                    new IntentFilter("actionRequestPermissionsResult"));
        } catch (Exception e) {
            RVLogger.e(LOG_TAG, "requestPermission exception:", e);
        }
    }

    /**
     * Waits for the permission result broadcast and starts the preview when every requested
     * permission was granted.
     */
    class LocalPermissionReceiver extends BroadcastReceiver {

        private static final String receiverLogTag = "LocalPermissionReceiver";

        final Context permissionContext;

        LocalPermissionReceiver(Context context) {
            this.permissionContext = context;
        }

        @Override
        public void onReceive(Context context, Intent intent) {
            try {
                int requestCode = intent.getIntExtra("requestCode", 0);
                int[] grantResults = intent.getIntArrayExtra("grantResults");

                if (requestCode != PERMISSION_REQUEST_CODE) {
                    return;
                }

                if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                    for (int result : grantResults) {
                        if (result != PackageManager.PERMISSION_GRANTED) {
                            RVLogger.e(receiverLogTag, "No permission");
                            return;
                        }
                    }

                    if (cameraView != null) {
                        cameraView.start();
                    }
                } else {
                    logNoCameraPermission();
                }
            } catch (Exception e) {
                Log.e(receiverLogTag, "onReceive e:", e);
            } finally {
                LocalBroadcastManager.getInstance(context).unregisterReceiver(this);
            }
        }

        private void logNoCameraPermission() {
            RVLogger.e(receiverLogTag, "No Camera permission");
        }
    }


    /**
     * Missing keys default to back camera and auto flash. Any devicePosition other than "back",
     * compared case-insensitively, selects the front camera, and any flash other than "auto" or
     * "on" turns it off. The aspect ratio is built from the view size, height first.
     */
    private void applyCameraParams(Map<String, String> params) {
        if (cameraView == null) {
            return;
        }

        //1. 先获取参数
        String devicePosition =
                (params != null && params.containsKey(devicePositionKey)) ? params.get(devicePositionKey)
                        : "back";
        String flash =
                (params != null && params.containsKey(flashKey)) ? params.get(flashKey)
                        : "auto";
        String orientation =
                (params != null && params.containsKey(orientationKey)) ? params.get(orientationKey)
                        : null;
        String outputDimension =
                (params != null && params.containsKey(outputDimensionKey)) ? params.get(outputDimensionKey)
                        : null;

        //2. 将上述参数值注入Camera中
        // 2.1 注入摄像头
        if (devicePosition.equalsIgnoreCase("back")) {
            cameraView.setFacing(CameraConstants.FACING_BACK);
        } else {
            cameraView.setFacing(CameraConstants.FACING_FRONT);
        }

        // 2.2 注入闪光灯
        if (flash.equalsIgnoreCase("auto")) {
            cameraView.setFlash(CameraConstants.FLASH_AUTO);
        } else if (flash.equalsIgnoreCase("on")) {
            cameraView.setFlash(CameraConstants.FLASH_ON);
        } else {
            cameraView.setFlash(CameraConstants.FLASH_OFF);
        }

        // 2.3 注入宽高比
        cameraView.setAspectRatio(
                AspectRatio.of(viewHeight, viewWidth)
        );
    }


    /**
     * Missing keys become empty strings and leave their settings unchanged. Unlike
     * applyCameraParams, unrecognized values are ignored, and setters run only when the value
     * differs from the current one. The aspect ratio is not touched.
     */
    private void updateCameraParams(Map<String, String> params) {
        if (cameraView == null) {
            return;
        }

        //1. 先获取参数
        String devicePosition =
                (params != null && params.containsKey(devicePositionKey)) ? params.get(devicePositionKey)
                        : "";
        String flash =
                (params != null && params.containsKey(flashKey)) ? params.get(flashKey)
                        : "";
        String orientation =
                (params != null && params.containsKey(orientationKey)) ? params.get(orientationKey)
                        : "";
        String outputDimension =
                (params != null && params.containsKey(outputDimensionKey)) ? params.get(outputDimensionKey)
                        : "";

        //2. 将上述参数值注入Camera中
        // 2.1 注入摄像头
        if (!TextUtils.isEmpty(devicePosition)) {
            if (devicePosition.equalsIgnoreCase("back") && cameraView.getFacing() != CameraConstants.FACING_BACK) {
                cameraView.setFacing(CameraConstants.FACING_BACK);
            } else if (devicePosition.equalsIgnoreCase("front") && cameraView.getFacing() != CameraConstants.FACING_FRONT) {
                cameraView.setFacing(CameraConstants.FACING_FRONT);
            }
        }
        // 2.2 注入闪光灯
        if (!TextUtils.isEmpty(flash)) {
            if (flash.equalsIgnoreCase("auto") && cameraView.getFlash() != CameraConstants.FLASH_AUTO) {
                cameraView.setFlash(CameraConstants.FLASH_AUTO);
            } else if (flash.equalsIgnoreCase("on") && cameraView.getFlash() != CameraConstants.FLASH_ON) {
                cameraView.setFlash(CameraConstants.FLASH_ON);
            } else if (flash.equalsIgnoreCase("off") && cameraView.getFlash() != CameraConstants.FLASH_OFF) {
                cameraView.setFlash(CameraConstants.FLASH_OFF);
            }
        }
    }


    /**
     * Error reply shape shared by photo failures: {"error": code, "errorMessage": message}.
     */
    private JSONObject buildErrorResult(int error, String errorMessage) {
        JSONObject errorResult = new JSONObject();
        errorResult.put("error", error);
        errorResult.put("errorMessage", errorMessage);
        return errorResult;
    }

    /**
     * Guards against division by zero: a height of 0 or below yields 0 instead of Infinity or NaN.
     */
    private void updateAspectRatio(int w, int h) {
        if (h > 0) {
            aspectRatio = (float) w / h;
        } else {
            this.aspectRatio = 0f;
        }
    }

    @Override
    public void onRequestPermissionResult(int requestCode, String[] permissions, int[] grantResult) {

    }

    @Override
    public Bitmap getSnapshot() {
        return null;
    }

    @Override
    public String getType() {
        return TYPE;
    }
}
