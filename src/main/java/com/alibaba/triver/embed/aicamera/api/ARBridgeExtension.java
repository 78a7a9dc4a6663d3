/*
 * Provides an orientation-only (3DoF) AR session to the bridge by turning the device's
 * rotation-vector sensor readings into camera transform events. createARSession stores the session
 * options. startARSession records the API context and registers this object as a sensor listener,
 * and stopARSession or finalization unregisters it. Each sensor event becomes a 4x4 matrix, which
 * is throttled to the configured interval, optionally rotated against a saved reference heading,
 * and sent as an "ARFrame" event. The preallocated matrix arrays are reused across events, so one
 * instance holds the state of one session.
 */
package com.alibaba.triver.embed.aicamera.api;

import android.content.Context;
import android.hardware.Sensor;
import android.hardware.SensorEvent;
import android.hardware.SensorEventListener;
import android.hardware.SensorManager;
import android.opengl.Matrix;

import com.alibaba.ariver.app.api.App;
import com.alibaba.ariver.app.api.Page;
import com.alibaba.ariver.engine.api.bridge.extension.BridgeCallback;
import com.alibaba.ariver.engine.api.bridge.extension.BridgeResponse;
import com.alibaba.ariver.engine.api.bridge.extension.annotation.BindingApiContext;
import com.alibaba.ariver.engine.api.bridge.extension.annotation.BindingCallback;
import com.alibaba.ariver.engine.api.bridge.extension.annotation.BindingNode;
import com.alibaba.ariver.engine.api.bridge.extension.annotation.BindingParam;
import com.alibaba.ariver.engine.api.bridge.model.ApiContext;
import com.alibaba.ariver.kernel.api.annotation.ActionFilter;
import com.alibaba.ariver.kernel.api.extension.bridge.BridgeExtension;
import com.alibaba.ariver.kernel.api.security.Permission;
import com.alibaba.ariver.kernel.common.RVProxy;
import com.alibaba.ariver.kernel.common.service.RVEnvironmentService;
import com.alibaba.ariver.kernel.common.utils.RVLogger;
import com.alibaba.fastjson.JSONObject;

public class ARBridgeExtension implements SensorEventListener, BridgeExtension {

    private static final String TAG = "ARBridge";

    private static final String EVENT_NAME = "ARFrame";

    private static final String AR_3DOF_INIT_FACE_CURRENT = "current";

    private static final String AR_MODEL_WORLD = "worldTracking";
    private static final String AR_MODEL_ORIENTATION = "orientationTracking";

    /**
     * Default frame interval in milliseconds; cast to long, it becomes 33.
     */
    private static final float AR_FRAME_DEF_INTERVAL = 33.33f;

    private SensorManager mSensorManager;
    private volatile boolean mMotionListening = false;
    private boolean mNeedFrame = true;
    private ApiContext mApiContext = null;

    private final float[] mOutpuMatrix = new float[16];

    private long mLastReportTime;
    /**
     * Minimum number of milliseconds between ARFrame events. createARSession overwrites it with
     * the truncated interval argument.
     */
    private long mReportInterval = 33;

    private boolean mRotateMatrixSaved = false;
    /**
     * True when initFace is "current", which turns on heading alignment in onSensorChanged.
     */
    private boolean mInitFaceCurrent = true;


    @ActionFilter
    public void supportsARSession(@BindingParam(value = "mode", stringDefault = AR_MODEL_ORIENTATION) String mode,
                                  @BindingNode(Page.class) Page page,
                                  @BindingCallback BridgeCallback callback) {
        // Only "orientationTracking" is supported; "worldTracking" or any other mode gets
        // NOT_FOUND.
        if (mode.compareTo(AR_MODEL_ORIENTATION) != 0) {
            callback.sendBridgeResponse(BridgeResponse.NOT_FOUND);
        } else {
            callback.sendBridgeResponse(BridgeResponse.SUCCESS);
        }
    }

    @ActionFilter
    public void createARSession(@BindingParam(value = "mode", stringDefault = AR_MODEL_ORIENTATION) String mode,
                                @BindingParam(value = "interval", floatDefault = AR_FRAME_DEF_INTERVAL) float interval,
                                @BindingParam(value = "useCapturedImage", booleanDefault = true) boolean needCamera,
                                @BindingParam(value = "initFace", stringDefault = AR_3DOF_INIT_FACE_CURRENT)
                                        String initFace,
                                @BindingNode(Page.class) Page page,
                                @BindingCallback BridgeCallback callback) {
        if (mode.compareTo(AR_MODEL_ORIENTATION) != 0) {
            callback.sendBridgeResponse(BridgeResponse.NOT_FOUND);
        } else {
            mNeedFrame = needCamera;
            // The float interval is truncated, so 33.33 becomes 33 ms. A value below 1 becomes 0,
            // which lets every event through the throttle.
            mReportInterval = (long) interval;
            mInitFaceCurrent = (AR_3DOF_INIT_FACE_CURRENT.compareTo(initFace) == 0);
            mRotateMatrixSaved = false;
            callback.sendBridgeResponse(BridgeResponse.SUCCESS);
        }
    }

    @ActionFilter
    public void startARSession(@BindingNode(App.class) App app, @BindingNode(Page.class) Page page,
                               @BindingCallback BridgeCallback bridgeCallback, @BindingApiContext ApiContext apiContext) {
        // The context is replaced on every start, so events go to the most recent caller.
        mApiContext = apiContext;
        // Starting a session that is already running succeeds without doing anything. Error code 3
        // is returned only when the sensor cannot be registered.
        if (!mMotionListening && !startMotionListen()) {
            bridgeCallback.sendBridgeResponse(BridgeResponse.newError(3, "无法获取手机姿态信息"));
        } else {
            bridgeCallback.sendBridgeResponse(BridgeResponse.SUCCESS);
        }
    }

    @ActionFilter
    public void stopARSession(@BindingNode(Page.class) Page page, @BindingCallback BridgeCallback bridgeCallback) {
        // Mirrors start: stopping when not listening succeeds, and code 3 is returned only when
        // unregistering fails.
        if (mMotionListening && !stopMotionListen()) {
            bridgeCallback.sendBridgeResponse(BridgeResponse.newError(3, "停止获取手机姿态错误"));
        } else {
            bridgeCallback.sendBridgeResponse(BridgeResponse.SUCCESS);
        }
    }

    private boolean startMotionListen() {
        try {
            if (mMotionListening) {
                return true;
            }
            // The SensorManager is looked up once from the application context and kept for later
            // starts.
            if (mSensorManager == null) {
                RVEnvironmentService environmentService = RVProxy.get(RVEnvironmentService.class);
                if (environmentService == null) {
                    RVLogger.e(TAG, "Can't get RVEnvironmentService");
                    return false;
                }
                Object object = environmentService.getApplicationContext().getSystemService(Context.SENSOR_SERVICE);
                mSensorManager = (SensorManager) object;
                if (mSensorManager == null) {
                    RVLogger.e(TAG, "Can't get SENSOR_SERVICE");
                    return false;
                }
            }

            // Registration asks for a 10000 microsecond (10 ms) sampling period, which is about
            // 100 readings a second before throttling.
            Sensor sensor = mSensorManager.getDefaultSensor(Sensor.TYPE_ROTATION_VECTOR);
            if (sensor == null) {
                RVLogger.e(TAG, "Can't get ROTATION_VECTOR sensor");
                return false;
            }
            // sampling period in microseconds
            if (!mSensorManager.registerListener(this, sensor, 10000)) {
                RVLogger.e(TAG, "Can't get rotation sensor data");
                return false;
            }
            // Set only after registration succeeds. Any exception along the way, including one
            // from a null application context, is caught and reported as false.
            mMotionListening = true;
        } catch (Throwable e) {
            RVLogger.e(TAG, "motion reg exception:" + e);
            return false;
        }
        return true;
    }

    private boolean stopMotionListen() {
        try {
            if (!mMotionListening) {
                return true;
            }
            if (mSensorManager == null) {
                RVLogger.e(TAG, "Motion sensor should not been started!");
                return false;
            }
            mSensorManager.unregisterListener(this);
            mMotionListening = false;
        } catch (Throwable e) {
            RVLogger.e(TAG, "stop motion exception: " + e);
            return false;
        }

        return true;
    }

    /**
     * Passes an event only when at least mReportInterval ms have gone by since the last event that
     * passed. For example, with 33 ms and a last report at 1000, an event at 1020 is rejected,
     * while one at 1033 passes and becomes the new reference. Because mLastReportTime starts at 0,
     * the first event passes.
     */
    private boolean isIntervalOk() {
        long now = System.currentTimeMillis();
        if (now - mLastReportTime < mReportInterval) {
            return false;
        }
        mLastReportTime = now;
        return true;
    }

    /**
     * Builds {"data": {"camera": {"transform": matrix, "trackingState": "normal"}}}, with no image
     * data and a fixed tracking state. Events are dropped silently until startARSession has stored
     * an API context.
     */
    private void notifyEventNoFrame(float[] modelView) {
        JSONObject data = new JSONObject();
        JSONObject frame = new JSONObject();
        JSONObject camera = new JSONObject();
        camera.put("transform", modelView);
        camera.put("trackingState", "normal");
        frame.put("camera", camera);
        data.put("data", frame);
        if (mApiContext != null) {
            mApiContext.sendEvent(EVENT_NAME, data, null);
        }
    }

    private final float[] mRawRatateMatrix = new float[16];
    private final float[] mTransformedMatrix = new float[16];
    private final float[] mFacingRotateMatrix = new float[16];
    private final float[] mFacingRotatedResult = new float[16];

    /**
     * Column-major operand for Matrix.multiplyMM. With it on the right, the product's indices 0-3
     * are the left matrix's 0-3 negated, indices 4-7 are its 8-11, indices 8-11 are its 4-7, and
     * 12-15 are unchanged.
     */
    private static final float[] mCoordinateTransform = new float[] {
            -1, 0, 0, 0,
            0, 0, 1, 0,
            0, 1, 0, 0,
            0, 0, 0, 1,
    };

    /**
     * Computes alpha = atan2(-m[8], sqrt(m[9]^2 + m[10]^2)) from the input and writes a matrix
     * that rotates by alpha in the x-z plane, leaving the y axis and translation untouched. For
     * example, m[8] = 0 gives alpha = 0 and the identity matrix. With m[8] = -1 and m[9] = m[10] =
     * 0, alpha = pi/2, so index 2 becomes 1 and index 8 becomes -1.
     */
    private static void saveFacingRotateMatrix(float[] output, int outOffset, float[] input, int intputOffset) {
        double alpha = Math.atan2(-input[8 + intputOffset],
                        Math.sqrt(
                        (input[9 + intputOffset] * input[9 + intputOffset] +
                        input[10 + intputOffset] * input[10 + intputOffset])));

        output[0 + outOffset] = (float)Math.cos(alpha);
        output[1 + outOffset] = 0;
        output[2 + outOffset] = (float)Math.sin(alpha);
        output[3 + outOffset] = 0;

        output[4 + outOffset] = 0;
        output[5 + outOffset] = 1;
        output[6 + outOffset] = 0;
        output[7 + outOffset] = 0;

        output[8 + outOffset] = (float)-Math.sin(alpha);
        output[9 + outOffset] = 0;
        output[10 + outOffset] = (float)Math.cos(alpha);
        output[11 + outOffset] = 0;

        output[12 + outOffset] = 0;
        output[13 + outOffset] = 0;
        output[14 + outOffset] = 0;
        output[15 + outOffset] = 1;
    }
    @Override
    public void onSensorChanged(SensorEvent sensorEvent) {
        if (sensorEvent.sensor.getType() != Sensor.TYPE_ROTATION_VECTOR) {
            return;
        }
        // The matrix is computed before throttling, so mOutpuMatrix holds the newest orientation
        // even for events that are not reported.
        SensorManager.getRotationMatrixFromVector(mRawRatateMatrix, sensorEvent.values);
        Matrix.multiplyMM(mTransformedMatrix, 0, mRawRatateMatrix, 0,
                          mCoordinateTransform, 0);
        Matrix.transposeM(mOutpuMatrix, 0, mTransformedMatrix, 0);

        if (!isIntervalOk()) {
            return;
        }

        // 3DoF only need to get current face direction.
        if (!mInitFaceCurrent) {
            notifyEventNoFrame(mOutpuMatrix);
            return;
        }

        // The heading is captured once, from the first event that passes the throttle. Only
        // createARSession clears the flag, so it stays fixed across stop and start of a session.
        if (!mRotateMatrixSaved) {
            saveFacingRotateMatrix(mFacingRotateMatrix, 0, mTransformedMatrix, 0);
            mRotateMatrixSaved = true;
        }
        // The saved heading rotation is applied on the left of the current matrix. The product
        // goes into a separate array, so mOutpuMatrix is left unchanged.
        Matrix.multiplyMM(mFacingRotatedResult, 0, mFacingRotateMatrix, 0, mOutpuMatrix, 0);
        notifyEventNoFrame(mFacingRotatedResult);
    }

    @Override
    public void onAccuracyChanged(Sensor sensor, int i) {
        RVLogger.d(TAG, "onAccuracyChanged, new accuracy: " + i);
    }

    @Override
    public void onInitialized() {

    }

    @Override
    public void onFinalized() {
        // Unregisters on teardown so the SensorManager stops calling this instance once the bridge
        // is finalized.
        if (mMotionListening) {
            stopMotionListen();
        }
    }

    @Override
    public Permission permit() {
        return null;
    }
}
