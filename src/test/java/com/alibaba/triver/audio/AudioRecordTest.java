/*
 * Exercises the audio recorder bridge calls on an open container. setUp grants the recording and
 * storage permissions to the application before opening it, so the calls run with those
 * permissions already held. One test starts and then stops a recording and checks the answered
 * path and the last event sent. The other checks that pause is answered with error 1.
 */
package com.alibaba.triver.audio;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;

import com.alibaba.ariver.engine.api.bridge.model.ApiContext;
import com.alibaba.ariver.integration.RVManifest.BridgeExtensionManifest;
import com.alibaba.fastjson.JSONObject;
import com.alibaba.triver.MiniAppBridge;
import com.taobao.cun.bundle.miniProgram.activity.CunMiniProgramActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.junit.Rule;
import com.alibaba.cun.superb.SignedIn;

/** The recorder JS APIs TriverManifest registers, on the platform's MediaRecorder. */
@RunWith(RobolectricTestRunner.class)
public class AudioRecordTest {

    @Rule
    public SignedIn signedIn = new SignedIn();
    private CunMiniProgramActivity container;

    @Before
    public void setUp() {
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.RECORD_AUDIO,
                Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE);
        container = MiniAppBridge.open();
    }

    @Test
    public void startThenStopAnswersTheRecordedFileAsAProgramPath() {
        JSONObject started = MiniAppBridge.call(container, "startAudioRecord", MiniAppBridge.params("duration", 60000)).last();
        assertEquals(Boolean.TRUE, started.get("success"));

        JSONObject stopped = MiniAppBridge.call(container, "stopAudioRecord", new JSONObject()).last();
        String path = stopped.getString("tempFilePath");
        assertTrue(path, path.startsWith("apml://audio/") && path.endsWith(".m4a"));
        // The check is on the very last event sent, so recordStop must come after anything else
        // the stop sends.
        JSONObject event = ApiContext.getSentEvents().get(ApiContext.getSentEvents().size() - 1);
        assertEquals("recordStop", event.getString("event"));
    }

    @Test
    public void pauseIsNotSupported() {
        assertEquals(Integer.valueOf(1), MiniAppBridge.call(container, "pauseAudioRecord", new JSONObject()).last().get("error"));
    }
}
