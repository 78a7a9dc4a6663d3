/*
 * Registers a rotation-vector sensor with Robolectric's sensor manager, opens a mini program, and
 * calls the AR bridge methods supportsARSession and startARSession, expecting both to answer
 * success.
 */
package com.alibaba.triver.embed.aicamera.api;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.hardware.Sensor;
import android.hardware.SensorManager;

import com.alibaba.cun.superb.SignedIn;
import com.alibaba.fastjson.JSONObject;
import com.alibaba.triver.MiniAppBridge;
import com.taobao.cun.bundle.miniProgram.activity.CunMiniProgramActivity;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowSensor;

/**
 * The AR extension TriverManifest registers by name, called from a mini program's page: it tracks the
 * device's orientation through its rotation sensor.
 */
@RunWith(RobolectricTestRunner.class)
public class ARBridgeExtensionTest {

    @Rule
    public SignedIn signedIn = new SignedIn();

    @Test
    public void orientationSessionIsSupportedAndStartsOnTheRotationSensor() {
        SensorManager sensors = (SensorManager) RuntimeEnvironment.getApplication().getSystemService(Context.SENSOR_SERVICE);
        // The sensor is added before the app opens and before the calls, so the extension finds a
        // rotation vector sensor on this device.
        shadowOf(sensors).addSensor(ShadowSensor.newInstance(Sensor.TYPE_ROTATION_VECTOR));
        CunMiniProgramActivity container = MiniAppBridge.open();

        // last() gives the most recent answer to the call, and the failure message shows the whole
        // answer.
        JSONObject supported = MiniAppBridge.call(container, "supportsARSession", new JSONObject()).last();
        assertTrue(String.valueOf(supported), supported.getBooleanValue("success"));
        JSONObject started = MiniAppBridge.call(container, "startARSession", new JSONObject()).last();
        assertTrue(String.valueOf(started), started.getBooleanValue("success"));
    }
}
