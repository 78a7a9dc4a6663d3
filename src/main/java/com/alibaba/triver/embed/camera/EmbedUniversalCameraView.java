/*
 * Embeds a camera preview in a web page and serves page messages for taking photos and streaming
 * preview frames. getView builds the CameraView and applies the start parameters, and
 * onReceivedRender applies render updates and asks for permissions; the camera is then started
 * either directly or from a local permission broadcast. A frameListenerStart message sets
 * listening and, through startFrameListenerWhenReady, retries every 250 ms on a private
 * HandlerThread until the camera and preview are ready. It then picks a preview size, reads the
 * decode mode from the shared camera config and installs a CameraFrameProcessor. Resume, pause and
 * destroy reopen, close or tear down the camera, the work thread and the frame listener, and
 * onCreate must run first because it creates the work handler that delayed starts and scan tasks
 * are posted to.
 */
package com.alibaba.triver.embed.camera;

import android.Manifest;
import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.Rect;
import android.graphics.YuvImage;
import android.hardware.Camera;
import android.os.AsyncTask;
import android.os.Handler;
import android.os.HandlerThread;
import android.support.annotation.Nullable;
import android.support.v4.content.ContextCompat;
import android.support.v4.content.LocalBroadcastManager;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import com.alibaba.ariver.engine.api.bridge.extension.BridgeCallback;
import com.alibaba.ariver.integration.embedview.BaseEmbedView;
import com.alibaba.ariver.kernel.common.utils.RVLogger;
import com.alibaba.fastjson.JSONObject;
import com.alibaba.triver.embed.camera.base.AspectRatio;
import com.alibaba.triver.embed.camera.base.CameraConstants;
import com.alibaba.triver.embed.camera.base.CameraController;
import com.alibaba.triver.embed.camera.egl.CameraFrameProcessor;
import com.alibaba.triver.embed.camera.view.CameraView;
import com.taobao.alivfssdk.cache.ac;
import com.taobao.alivfssdk.cache.p;
import com.taobao.alivfssdk.cache.s;
import com.taobao.orange.o;
import com.taobao.orange.q;

import java.lang.reflect.Method;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;

public class EmbedUniversalCameraView extends BaseEmbedView {
    public static final String VIEW_TYPE = "camera";
    public static final String CONFIG_NAME = "camera-config";
    public static final String DECODE_MODE_KEY = "cameraDecodeMode";
    /**
     * Decode modes kept in the camera config; startFrameListener maps any stored number other than
     * 1 or 2 to DECODE_MODE_DEFAULT and hands the result to CameraFrameProcessor.
     */
    public static final int DECODE_MODE_DEFAULT = 0;
    public static final int DECODE_MODE_FIRST = 1;
    public static final int DECODE_MODE_SECOND = 2;

    private static final String TAG = "EmbedUniversalCameraView";

    private static final String MODE_KEY = "mode";
    private static final String FRAME_SIZE_KEY = "frameSize";
    private static final String DEVICE_POSITION_KEY = "devicePosition";
    private static final String FLASH_KEY = "flash";
    private static final String ORIENTATION_KEY = "orientation";
    private static final String OUTPUT_DIMENSION_KEY = "outputDimension";

    private static final String MODE_NORMAL = "normal";
    private static final String QUALITY_LOW = "low";

    public static final String SIZE_SMALL = "small";
    public static final String SIZE_MEDIUM = "medium";
    public static final String SIZE_LARGE = "large";

    /**
     * Sent with the permission request and matched against the requestCode extra in
     * LocalPermissionReceiver; a broadcast carrying any other code is ignored.
     */
    private static final int PERMISSION_REQUEST_CODE = 0x113;
    /**
     * Upper bound, in view pixels, on the short side of the focus area built by computeFocusRect.
     */
    private static final int MAX_FOCUS_SIZE = 450;
    /**
     * Delay before a queued ScanCodeTask runs on the work thread in scanCode mode.
     */
    private static final int FRAME_DELAY_MS = 750;
    /**
     * Checked in this order by requestPermissions; only the ungranted ones are requested, so the
     * grant results seen by LocalPermissionReceiver follow this order minus those already held.
     */
    protected static String[] REQUIRED_PERMISSIONS;

    /**
     * One listener shared by every instance; registerConfigListener passes it again on each
     * onCreate.
     */
    private static o CONFIG_LISTENER = new ConfigChangeListener();
    /**
     * Last mode resolved by startFrameListener; it keeps its previous value when getCameraConfig
     * returns null.
     */
    private int decodeMode = DECODE_MODE_DEFAULT;

    /**
     * Created in onCreate and quit in onDestroy; delayed frame-listener starts and scan tasks run
     * on this thread, not the UI thread.
     */
    private HandlerThread workThread;
    private Handler workHandler;

    /**
     * Set by a frameListenerStart message and cleared by stopFrameListener;
     * startFrameListenerWhenReady checks it on every retry, and onWebViewResume re-applies the
     * preview size only while it is set.
     */
    private boolean listening = false;
    /**
     * Only "scanCode" (any case) has an effect, and only in applyInitialParams, where it installs
     * PreviewFrameCallback.
     */
    private String cameraMode;

    static {
        REQUIRED_PERMISSIONS = new String[] {
                Manifest.permission.WRITE_EXTERNAL_STORAGE,
                Manifest.permission.CAMERA,
        };
    }

    /**
     * Never zero: getView raises a zero size to 1.
     */
    private int viewWidth;
    private int viewHeight;
    private String embedId;
    /**
     * Compared with "small" and "large" in startFrameListener; any other value yields the medium
     * preview size.
     */
    private String frameSize;
    /**
     * Read on the camera's frame callback path: while true, PreviewFrameCallback drops incoming
     * frames instead of queuing another scan.
     */
    volatile boolean frameBusy;
    CameraView cameraView;
    int cameraIndex;
    /**
     * Created on the first startFrameListener and reused until stopFrameListener discards it.
     */
    private CameraFrameProcessor frameProcessor;
    /**
     * Null until startFrameListener first runs; onWebViewResume reuses it to choose the preview
     * size again.
     */
    private Resolution currentSize;

    /**
     * Target sizes for frameSize small, medium and large; findPreviewSize takes an exact match or
     * the smallest larger supported size.
     */
    public static final Resolution SMALL_PREVIEW_SIZE = new Resolution(640, 360);
    public static final Resolution MEDIUM_PREVIEW_SIZE = new Resolution(960, 540);
    public static final Resolution LARGE_PREVIEW_SIZE = new Resolution(1280, 720);

    public Resolution getCurrentSize() {
        return currentSize;
    }

    /**
     * The work thread must exist before any message arrives, because startFrameListenerWhenReady
     * and PreviewFrameCallback post to workHandler without a null check.
     */
    @Override
    public void onCreate(Map<String, String> startParams) {
        super.onCreate(startParams);
        registerConfigListener();

        workThread = new HandlerThread("universal-camera-thread");
        workThread.start();
        workHandler = new Handler(workThread.getLooper());
    }

    private void registerConfigListener() {
        q.a().a(new String[] { "triver_common_config" }, CONFIG_LISTENER, true);
    }

    public Resolution getSelectedSize() {
        return currentSize;
    }

    /**
     * Resets mode, frame size, facing and flash from the map, using a default for each absent key
     * ("normal", "medium", "back", "auto"), so a map holding only some keys still resets the rest.
     * Does nothing before getView has created cameraView.
     */
    private void applyInitialParams(Map<String,String> startParams) {
        if (cameraView == null) {
            return;
        }

        cameraMode = startParams == null ? MODE_NORMAL :
                (startParams.containsKey(MODE_KEY) ? startParams.get(MODE_KEY) : MODE_NORMAL);
        frameSize = startParams == null ? SIZE_MEDIUM :
                (startParams.containsKey(FRAME_SIZE_KEY) ? startParams.get(FRAME_SIZE_KEY) : SIZE_MEDIUM);
        String devicePosition = startParams == null ? "back" :
                (startParams.containsKey(DEVICE_POSITION_KEY) ? startParams.get(DEVICE_POSITION_KEY) : "back");
        String flash = startParams == null ? "auto" :
                (startParams.containsKey(FLASH_KEY) ? startParams.get(FLASH_KEY) : "auto");
        // Any value other than "back" selects the front camera.
        if (devicePosition.equalsIgnoreCase("back")) {
            cameraView.setFacing(CameraConstants.FACING_BACK);
        } else {
            cameraView.setFacing(CameraConstants.FACING_FRONT);
        }
        // Flash off is used for any value other than "auto" and "on". updateParams uses the same
        // codes.
        if (flash.equalsIgnoreCase("auto")) {
            cameraView.setFlash(CameraConstants.FLASH_AUTO);
        } else if (flash.equalsIgnoreCase("on")) {
            cameraView.setFlash(CameraConstants.FLASH_ON);
        } else {
            cameraView.setFlash(CameraConstants.FLASH_OFF);
        }
        // Compared case-insensitively; no other mode removes a scan callback installed earlier.
        if (cameraMode.equalsIgnoreCase("scanCode")) {
            cameraView.setOnFrameCallback(new PreviewFrameCallback());
        }
        // Uses the sizes saved by getView, with the height passed as the first argument.
        cameraView.setAspectRatio(AspectRatio.of(viewHeight, viewWidth));
    }

    /**
     * Creates a fresh CameraView on each call, applies the start parameters and wraps the view in
     * a full-size FrameLayout. map must not be null, since its "id" is read before
     * applyInitialParams gets to its own null check.
     */
    @Override
    public View getView(int width, int height, String viewId, String type, Map<String, String> map) {
        View compactView = null;
        // A zero width or height becomes 1 so the aspect ratio set in applyInitialParams never has
        // a zero side.
        viewWidth = width == 0 ? 1 : width;
        viewHeight = height == 0 ? 1 : height;
        // Passed to CameraFrameProcessor when the frame listener starts.
        embedId = map.get("id");

        Context context = mOuterApp.getAppContext().getContext();
        cameraView = new CameraView(context);

        applyInitialParams(map);

        FrameLayout frame = new FrameLayout(context);
        frame.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.MATCH_PARENT));
        frame.addView(cameraView, new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT,
                FrameLayout.LayoutParams.MATCH_PARENT));
        compactView = frame;

        return compactView;
    }

    /**
     * Stops the camera but leaves listening and frameProcessor untouched.
     */
    @Override
    public void onDetachedToWebView() {
        if (cameraView != null) {
            cameraView.stop();
        }
    }

    /**
     * Runs startFrameListener at once when the camera is open and its preview ready; otherwise
     * posts a DelayedFrameListenerStart that calls back here after 250 ms on the work thread,
     * repeating until ready. The listening check comes first, so a stop between retries ends the
     * loop.
     */
    public void startFrameListenerWhenReady(JSONObject jsonObject, BridgeCallback bridgeCallback) {
        if (!listening) {
            return;
        }
        if (cameraView.isCameraOpened() && cameraView.isPreviewReady()) {
            startFrameListener(jsonObject, bridgeCallback);
        } else {
            workHandler.postDelayed(new DelayedFrameListenerStart(this, jsonObject, bridgeCallback), 250);
        }
    }

    @Override
    public void onAttachedToWebView() {
    }

    /**
     * takePhoto returns without a reply here, its errors being reported through PhotoCallback;
     * every other action, including an unknown one, is answered with {"success":"true"}, so
     * bridgeCallback must not be null for them.
     */
    @Override
    public void onReceivedMessage(String action, JSONObject jsonObject, BridgeCallback bridgeCallback) {
        RVLogger.d(TAG, action);
        if (cameraView == null) {
            RVLogger.e(TAG, "onReceivedMessage error, view is null");
            return;
        }
        if (action == null) {
            RVLogger.e(TAG, "onReceivedMessage error, action is null");
            return;
        }
        switch (action) {
            case "takePhoto":
                takePhoto(jsonObject, bridgeCallback);
                return;
            case "frameListenerStart":
                // Set before the readiness check, which returns at once while listening is false.
                listening = true;
                startFrameListenerWhenReady(jsonObject, bridgeCallback);
                break;
            case "frameListenerStop":
                stopFrameListener();
                break;
            default:
                break;
        }

        JSONObject result = new JSONObject();
        result.put("success", "true");
        bridgeCallback.sendJSONResponse(result);
    }

    /**
     * Maps quality to a JPEG quality: "normal" gives 80, "low" gives 60, anything else, including
     * a missing value, gives 100. isNeedBase64 defaults to false when absent; params must not be
     * null, and only the picture callback is set here.
     */
    private void takePhoto(JSONObject params, BridgeCallback callback) {
        String quality = params.getString("quality");
        int jpegQuality = 100;
        if ("normal".equalsIgnoreCase(quality)) {
            jpegQuality = 80;
        } else if (QUALITY_LOW.equalsIgnoreCase(quality)) {
            jpegQuality = 60;
        }

        boolean needBase64 = false;
        if (params.containsKey("isNeedBase64")) {
            needBase64 = params.getBoolean("isNeedBase64");
        }

        cameraView.setPictureCallback(new PhotoCallback(cameraView.getContext(), jpegQuality, needBase64, callback));
    }

    /**
     * Selects the target Resolution, applies the closest supported preview size, resolves the
     * decode mode, attaches a CameraFrameProcessor if none exists and restarts the preview. The
     * "small" and "large" comparisons are case-sensitive.
     */
    private void startFrameListener(JSONObject params, BridgeCallback callback) {
        if (frameSize.equals(SIZE_SMALL)) {
            RVLogger.d(TAG, "small");
            currentSize = SMALL_PREVIEW_SIZE;
        } else if (frameSize.equals(SIZE_LARGE)) {
            RVLogger.d(TAG, "large");
            currentSize = LARGE_PREVIEW_SIZE;
        } else {
            RVLogger.d(TAG, "medium");
            currentSize = MEDIUM_PREVIEW_SIZE;
        }

        Camera camera = cameraView.getRealCamera();
        if (camera == null || !cameraView.isCameraOpened()) {
            cameraView.start();
        }

        // The preview is stopped before the new preview size is applied and restarted at the end
        // of this method.
        cameraView.stopPreview();
        Camera.Size size = findPreviewSize(camera, currentSize);
        if (size != null) {
            RVLogger.d(TAG, "best size:" + size.width + "," + size.height);
            Camera.Parameters parameters = camera.getParameters();
            parameters.setPreviewSize(size.width, size.height);
            camera.setParameters(parameters);
            // Keeps CameraView's copy of the parameters in line with those just set on the camera.
            cameraView.setCameraParameters(parameters);
        }

        ac configCache = getCameraConfig();
        if (configCache != null) {
            // Example: a stored "2" selects DECODE_MODE_SECOND, a stored "5" falls to
            // DECODE_MODE_DEFAULT, and an empty value also gives DECODE_MODE_DEFAULT.
            String decodeModeStr = configCache.a(DECODE_MODE_KEY, String.class);
            if (!TextUtils.isEmpty(decodeModeStr)) {
                int mode = Integer.valueOf(decodeModeStr);
                switch (mode) {
                    case DECODE_MODE_FIRST:
                        decodeMode = DECODE_MODE_FIRST;
                        break;
                    case DECODE_MODE_SECOND:
                        decodeMode = DECODE_MODE_SECOND;
                        break;
                    default:
                        decodeMode = DECODE_MODE_DEFAULT;
                }
            } else {
                decodeMode = DECODE_MODE_DEFAULT;
            }
        }

        RVLogger.d(TAG, "frameListenerStart in " + decodeMode + " mode");
        // Only the first start builds the processor, with the size and decode mode of that moment;
        // later starts keep it until stopFrameListener clears it. Installing it replaces any
        // PreviewFrameCallback set for scanCode mode.
        if (frameProcessor == null) {
            frameProcessor = new CameraFrameProcessor(this, getOuterPage().getPageURI(), getViewId(),embedId,
                    callback, mOuterApp.getAppContext().getContext(), size.width, size.height, decodeMode);
            cameraView.setOnFrameCallback(frameProcessor);
        }

        cameraView.startPreview();
    }

    /**
     * Returns the first supported size equal to the target; otherwise the size larger than the
     * target in both dimensions that is no larger than the current pick in either, scanned in list
     * order; with no larger size it falls back to the camera's current preview size. Example with
     * target 960x540 and supported 1920x1080, 1280x720, 800x600: 1920x1080 is picked, replaced by
     * 1280x720, and 800x600 is skipped as too narrow.
     */
    private Camera.Size findPreviewSize(Camera camera, Resolution size) {
        List<Camera.Size> previewSizes = camera.getParameters().getSupportedPreviewSizes();
        Camera.Size bestPreviewSize = null;

        for (Camera.Size option : previewSizes) {
            if (size.matchesSize(option)) {
                RVLogger.d(TAG, "find suitable preview size : " + option.width + "\t" + option.height);
                bestPreviewSize = option;
                break;
            } else if (bestPreviewSize == null && option.width > size.getWidth() && option.height > size.getHeight()) {
                bestPreviewSize = option;
            } else if (bestPreviewSize != null && option.width > size.getWidth() && option.height > size.getHeight() &&
                    option.width <= bestPreviewSize.width && option.height <= bestPreviewSize.height) {
                // A candidate replaces the pick only if it is neither wider nor taller, so with
                // sizes of differing shape the result depends on list order.
                bestPreviewSize = option;
            }
        }

        if (bestPreviewSize == null) {
            bestPreviewSize = camera.getParameters().getPreviewSize();
            RVLogger.e(TAG, "Cant find suitable preview size , using default size : " + bestPreviewSize.width + "\t" + bestPreviewSize.height);
        }
        return bestPreviewSize;
    }

    /**
     * Detaches the frame callback before stopping the processor so no further frame reaches it,
     * then clears listening so pending delayed starts return without effect. This also removes a
     * scanCode PreviewFrameCallback.
     */
    private void stopFrameListener() {
        cameraView.setOnFrameCallback(null);
        if (frameProcessor != null) {
            frameProcessor.stop();
            frameProcessor = null;
        }
        listening = false;
    }

    @Override
    public void onEmbedViewVisibilityChanged(int visibility) {
    }

    /**
     * keys and args are paired by index; args shorter than keys throws, which is caught and logged
     * below. Because applyInitialParams supplies defaults, keys missing from this change reset
     * facing to back and flash to auto.
     */
    @Override
    public void onParamChanged(String[] keys, String[] args) {
        try {
            super.onParamChanged(keys, args);
            Map<String, String> params = new HashMap<>();

            for (int i = 0; i < keys.length; ++i) {
                params.put(keys[i], args[i]);
            }
            applyInitialParams(params);
        } catch (Exception e) {
            RVLogger.e(TAG, "onParamChanged exception:", e);
        }
    }

    /**
     * Unlike applyInitialParams, an absent or empty devicePosition or flash leaves the camera
     * unchanged, only "back"/"front" and "auto"/"on"/"off" are recognised, and a setter runs only
     * when the value differs from the current one.
     */
    private void updateParams(Map<String, String> params) {
        if (cameraView == null) {
            return;
        }

        String modeKey = params == null ? MODE_NORMAL :
                (params.containsKey(MODE_KEY) ? params.get(MODE_KEY) : MODE_NORMAL);
        String frameSize = params == null ? SIZE_MEDIUM :
                (params.containsKey(FRAME_SIZE_KEY) ? params.get(FRAME_SIZE_KEY) : SIZE_MEDIUM);
        String devicePosition = params == null ? "" :
                (params.containsKey(DEVICE_POSITION_KEY) ? params.get(DEVICE_POSITION_KEY) : "");
        String flash = params == null ? "" :
                (params.containsKey(FLASH_KEY) ? params.get(FLASH_KEY) : "");

        // mode and frameSize are only stored here; an absent mode becomes "normal" and an absent
        // frameSize "medium", and a new frameSize takes effect on the next startFrameListener.
        if (!TextUtils.isEmpty(modeKey)
                && (modeKey.equalsIgnoreCase(MODE_NORMAL) || modeKey.equalsIgnoreCase("scanCode"))) {
            this.cameraMode = modeKey;
        }

        if (!TextUtils.isEmpty(frameSize)
                && (frameSize.equalsIgnoreCase(SIZE_SMALL) ||
                frameSize.equalsIgnoreCase(SIZE_MEDIUM) ||
                frameSize.equalsIgnoreCase(SIZE_LARGE))) {
            this.frameSize = frameSize;
        }

        if (!TextUtils.isEmpty(devicePosition)) {
            if (devicePosition.equalsIgnoreCase("back") && cameraView.getFacing() != CameraConstants.FACING_BACK) {
                cameraView.setFacing(CameraConstants.FACING_BACK);
            } else if (devicePosition.equalsIgnoreCase("front") && cameraView.getFacing() != CameraConstants.FACING_FRONT) {
                cameraView.setFacing(CameraConstants.FACING_FRONT);
            }
        }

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
     * Starts the camera directly when every required permission is held. Otherwise it asks for the
     * missing ones through Activity.requestPermissions, looked up by reflection, so a missing
     * method ends in the logged exception below.
     */
    private void requestPermissions(Activity activity) {
        try {
            List<String> needPermissions = new ArrayList<String>();
            for (String permission: REQUIRED_PERMISSIONS) {
                if (ContextCompat.checkSelfPermission(activity, permission) != PackageManager.PERMISSION_GRANTED) {
                    needPermissions.add(permission);
                }
            }
            if (needPermissions.size() == 0) {
                if (null != cameraView) {
                    cameraView.start();
                }
                return;
            }
            String[] request = needPermissions.toArray(new String[needPermissions.size()]);
            Method requestMethod = activity.getClass().getMethod("requestPermissions", String[].class, int.class);
            requestMethod.invoke(activity, request, PERMISSION_REQUEST_CODE);

            // A new receiver is registered for each request and waits for the
            // "actionRequestPermissionsResult" broadcast.
            LocalBroadcastManager.getInstance(activity).registerReceiver(new LocalPermissionReceiver(activity), new IntentFilter("actionRequestPermissionsResult"));
        } catch (Exception e) {
            RVLogger.e(TAG, "requestPermission exception:", e);
        }
    }

    /**
     * Handles exactly one permission broadcast: the finally block unregisters it even when the
     * request code does not match or reading the extras throws.
     */
    private class LocalPermissionReceiver extends BroadcastReceiver {
        private static final String RECEIVER_TAG = "LocalPermissionReceiver";
        final Context activity;

        LocalPermissionReceiver(Context activity) {
            this.activity = activity;
        }

        @Override
        public void onReceive(Context context, Intent intent) {
            try {
                int requestCode = intent.getIntExtra("requestCode", 0);
                int[] grantResult = intent.getIntArrayExtra("grantResults");
                if (requestCode == PERMISSION_REQUEST_CODE) {
                    // Example: grants {GRANTED, DENIED} log "No permission" and leave the camera
                    // stopped, a denied first entry goes to onNoCameraPermission, and only
                    // all-granted results start the camera. A missing grantResults extra makes
                    // this check throw, which is caught and logged.
                    if (grantResult.length > 0
                            && grantResult[0] == PackageManager.PERMISSION_GRANTED) {
                        for (int i : grantResult) {
                            if (i != PackageManager.PERMISSION_GRANTED) {
                                RVLogger.e(RECEIVER_TAG, "No permission");
                                return;
                            }
                        }
                        if (null != cameraView) {
                            cameraView.start();
                        }
                    } else {
                        onNoCameraPermission();
                    }
                }
            } catch (Exception e) {
                RVLogger.e(RECEIVER_TAG, "onReceive e:", e);
            } finally {
                LocalBroadcastManager.getInstance(context).unregisterReceiver(this);
            }
        }

        private void onNoCameraPermission() {
            RVLogger.e(RECEIVER_TAG, "No Camera permission");
        }
    }

    /**
     * Left empty; the permission outcome arrives through LocalPermissionReceiver instead.
     */
    @Override
    public void onRequestPermissionResult(int requestCode, String[] permissions, int[] grantResults) {
    }

    /**
     * Converts every render field to a string and applies them with updateParams, then requests
     * permissions; when all are already held, each render call reaches cameraView.start.
     */
    @Override
    public void onReceivedRender(JSONObject renderData, BridgeCallback callback) {
        if (renderData != null) {
            Map<String, String> params = new HashMap<>();

            for (String key : renderData.keySet()) {
                params.put(key, renderData.getString(key));
            }
            updateParams(params);
        }
        requestPermissions(mOuterPage.getPageContext().getActivity());
    }

    /**
     * Reopens the camera only if it is closed. While listening, it repeats the preview-size steps
     * of startFrameListener from currentSize without touching frameProcessor; any failure,
     * including a null camera, is caught and logged.
     */
    @Override
    public void onWebViewResume() {
        try {
            if (cameraView != null && !cameraView.isCameraOpened()) {
                cameraView.start();
                if (listening) {
                    Camera camera = cameraView.getRealCamera();
                    cameraView.stopPreview();
                    Camera.Size size = findPreviewSize(camera, currentSize);
                    Camera.Parameters parameters = camera.getParameters();
                    parameters.setPreviewSize(size.width, size.height);
                    camera.setParameters(parameters);
                    cameraView.setCameraParameters(parameters);
                    cameraView.startPreview();
                }
                cameraView.forceLayout();
            }
        } catch (Exception e) {
            RVLogger.e(TAG, "onWebViewResume exception:", e);
        }
    }

    /**
     * Closes the camera only; listening and frameProcessor stay, so onWebViewResume can restore
     * the frame size.
     */
    @Override
    public void onWebViewPause() {
        if (cameraView != null && cameraView.isCameraOpened()) {
            cameraView.stop();
        }
    }

    /**
     * Removes all pending work-thread messages before quitting the thread, then stops the camera
     * and the frame listener; separate try blocks keep a failure in the first step from skipping
     * the second.
     */
    @Override
    public void onDestroy() {
        super.onDestroy();

        if (workThread != null) {
            try {
                workHandler.removeCallbacksAndMessages(null);
                workThread.quitSafely();
            } catch (Exception e) {
                RVLogger.e(TAG, "onDestroy exception:", e);
            }
        }

        try {
            if (cameraView != null) {
                cameraView.stop();
                stopFrameListener();
            }
        } catch (Exception e) {
            RVLogger.e(TAG, "onDestroy exception:", e);
        }
    }

    @Override
    public String getType() {
        return VIEW_TYPE;
    }

    @Override
    public Bitmap getSnapshot() {
        return null;
    }

    /**
     * Used only in scanCode mode: each accepted frame is wrapped in a ScanCodeTask and posted to
     * the work thread after FRAME_DELAY_MS.
     */
    class PreviewFrameCallback implements CameraController.FrameCallback {
        final EmbedUniversalCameraView view = EmbedUniversalCameraView.this;

        @Override
        public void onFrame(final byte[] data, int width, int height, int format, int rotationDegrees, int fromWhere, boolean mirrored) {
            if (data == null) {
                return;
            }

            try {
                // The flag is set after posting, so later frames are dropped until frameBusy is
                // cleared again.
                if (!frameBusy) {
                    workHandler.postDelayed(new ScanCodeTask(this, data, format, width, height), FRAME_DELAY_MS);
                    frameBusy = true;
                }
            } catch (Exception e) {
                RVLogger.e(TAG, "onPreviewFrame exception:", e);
            }
        }

    }

    /**
     * Returns a rectangle centred on the image, sized from the view's short side capped at
     * MAX_FOCUS_SIZE and converted to image pixels by the ratio of matching sides, long with long
     * and short with short; getRight and getBottom serve as the view's width and height. Example:
     * a 1280x720 image in a 1080x1920 view gives ratios of 0.667, a capped side of 450, a
     * half-extent of 150 pixels, and left 490, right 790, top 210, bottom 510.
     */
    Rect computeFocusRect(YuvImage yuv) {
        int bitmapSize = yuv.getWidth() > yuv.getHeight() ? yuv.getWidth() : yuv.getHeight();
        int minBitmapSize =  yuv.getWidth() > yuv.getHeight() ? yuv.getHeight() : yuv.getWidth();

        int overlaySize = cameraView.getRight() >= cameraView.getBottom() ? cameraView.getRight() : cameraView.getBottom();
        int minOverlaySize = cameraView.getRight() >= cameraView.getBottom() ? cameraView.getBottom() : cameraView.getRight();
        float heightSizeRatio = 1.0f * bitmapSize / overlaySize;
        float widthSizeRatio = 1.0f * minBitmapSize / minOverlaySize;

        minOverlaySize = minOverlaySize < MAX_FOCUS_SIZE ? minOverlaySize : MAX_FOCUS_SIZE;
        Rect rect = new Rect();
        // the longer side of the image is scaled by the long-side ratio
        float horizontalRatio = yuv.getWidth() >= yuv.getHeight() ? heightSizeRatio : widthSizeRatio;
        float verticalRatio = yuv.getWidth() >= yuv.getHeight() ? widthSizeRatio : heightSizeRatio;
        int offsetY = yuv.getHeight() / 2;
        int offsetX = yuv.getWidth() / 2;
        // minOverlaySize / 2 is integer division before the float conversion, so an odd size such
        // as 301 gives 150.
        float halfFocusSize = minOverlaySize / 2;
        float disX = horizontalRatio * halfFocusSize;
        rect.left = Math.round(offsetX - disX);
        rect.right = Math.round(offsetX + disX);
        float disY = halfFocusSize * verticalRatio;
        rect.top = Math.round(offsetY - disY);
        rect.bottom = Math.round(offsetY + disY);
        RVLogger.d(TAG, "rect is " + rect.left + ", " + rect.right + ", " + rect.top + ", " + rect.bottom);
        return rect;
    }

    /**
     * Receives the capture result for one takePhoto call: JPEG bytes go to a PictureSaveTask on
     * AsyncTask's thread pool, and errors go to the page as {"error", "errorMessage"} when a
     * callback is present.
     */
    class PhotoCallback implements CameraController.PictureCallback {
        final EmbedUniversalCameraView view = EmbedUniversalCameraView.this;
        Context context;
        int jpegQuality;
        boolean needBase64;
        BridgeCallback callback;

        public PhotoCallback(Context context, int jpegQuality, boolean needBase64, BridgeCallback callback) {
            this.jpegQuality = jpegQuality;
            this.needBase64 = needBase64;
            this.context = context;
            this.callback = callback;
        }

        @Override
        public void onPictureTaken(byte[] data) {
            AsyncTask.THREAD_POOL_EXECUTOR.execute(new PictureSaveTask(this, data));
        }

        @Override
        public void onError(int error, String message) {
            JSONObject response = buildErrorResponse(error, message);
            if (callback != null) {
                callback.sendJSONResponse(response);
            }
        }

        private JSONObject buildErrorResponse(int error, String message) {
            JSONObject errorParams = new JSONObject();
            errorParams.put("error", error);
            errorParams.put("errorMessage", message);
            return errorParams;
        }

        /**
         * Appends a yyyy-MM-dd_HH-mm-ss timestamp to the prefix with no separator; Locale.US keeps
         * the digits ASCII on any device locale, and two photos taken in the same second get the
         * same name.
         */
        final String buildFileName() {
            String prefix = "Universal-CAMERA";
            SimpleDateFormat dataFormat = new SimpleDateFormat("yyyy-MM-dd_HH-mm-ss", Locale.US);
            return prefix+dataFormat.format(new Date()) + ".jpg";
        }
    }

    /**
     * Looks up by the name "camera-config-EmbedUniversalCameraView" and returns null when that
     * lookup yields nothing. The result is the state shared by ConfigUpdateTask, which passes it
     * the decode mode key and value, and startFrameListener, which reads that key.
     */
    @Nullable
    static ac getCameraConfig() {
        p cacheManager = s.a().a(CONFIG_NAME + '-' + TAG);
        if (cacheManager == null) {
            return null;
        }
        return cacheManager.b();
    }

    /**
     * Mutable width and height pair; the static presets are single instances shared by all views,
     * and currentSize points at one of them.
     */
    public static class Resolution {
        private int width;
        private int height;

        /**
         * Exact match on both sides, orientation included: a 360x640 camera size does not match
         * 640x360.
         */
        public boolean matchesSize(Camera.Size size) {
            if (size.width == width && size.height == height) {
                return true;
            } else {
                return false;
            }
        }

        public int getWidth() {
            return width;
        }

        public void setWidth(int width) {
            this.width = width;
        }

        public int getHeight() {
            return height;
        }

        public void setHeight(int height) {
            this.height = height;
        }

        public Resolution(int width, int height) {
            this.width = width;
            this.height = height;
        }
    }
}
