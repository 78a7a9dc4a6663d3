/*
 * Exercises the background audio bridge calls, which all use the app-wide GlobalAudioPlayer, so
 * state can carry over between tests. setUp opens the container, starts monitoring and then clears
 * the sent events, so events() lists only what each test causes. Each test registers its source
 * with ShadowMediaPlayer, with a length, before setting it. tearDown calls the extension's
 * app-destroy hook on a fresh BackGroundAudioBridgeExtension after each test.
 */
package com.alibaba.triver.audio;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import com.alibaba.ariver.engine.api.bridge.model.ApiContext;
import com.alibaba.ariver.integration.RVManifest.BridgeExtensionManifest;
import com.alibaba.fastjson.JSONObject;
import com.alibaba.triver.MiniAppBridge;
import com.taobao.cun.bundle.miniProgram.activity.CunMiniProgramActivity;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.util.DataSource;
import org.junit.Rule;
import com.alibaba.cun.superb.SignedIn;

/** The background audio JS APIs TriverManifest registers, on the app-wide player. */
@RunWith(RobolectricTestRunner.class)
public class BackgroundAudioTest {

    @Rule
    public SignedIn signedIn = new SignedIn();
    private CunMiniProgramActivity container;

    @Before
    public void setUp() {
        container = MiniAppBridge.open();
        MiniAppBridge.call(container, "startMonitorBackgroundAudio", new JSONObject());
        // Clears the events left by opening the container and starting the monitor.
        ApiContext.getSentEvents().clear();
    }

    @After
    public void tearDown() {
        new BackGroundAudioBridgeExtension().onAppDestroy(null);
    }

    /**
     * Event names in the order they were sent, read from the static list of sent events; the tests
     * check only membership, not order.
     */
    private List<String> events() {
        List<String> names = new ArrayList<>();
        for (JSONObject event : ApiContext.getSentEvents()) {
            names.add(event.getString("event"));
        }
        return names;
    }

    @Test
    public void settingTheSourcePlaysItAndPauseHoldsIt() {
        String src = "https://img.alicdn.com/radio.mp3";
        // MediaInfo(5000, 0) gives the source a 5000 ms length and no preparation delay, so it is
        // still playing while the test runs.
        ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource(src), new ShadowMediaPlayer.MediaInfo(5000, 0));
        JSONObject option = new JSONObject();
        option.put("src", src);
        option.put("title", "早间新闻");
        // The option object goes under the key option, and setting a source is enough to start it;
        // there is no separate play call.
        assertEquals(Boolean.TRUE, MiniAppBridge.call(container, "setBackgroundAudioOption",
                MiniAppBridge.params("option", option)).last().get("success"));
        // Lets the player's queued callbacks run, so the play event has been sent before it is
        // checked.
        shadowOf(Looper.getMainLooper()).idle();

        assertTrue(events().toString(), events().contains("onBackgroundAudioPlay"));
        assertEquals(src, MiniAppBridge.call(container, "getBackgroundAudioOption",
                MiniAppBridge.params("optionName", "src")).last().getString("src"));
        assertEquals("早间新闻", MiniAppBridge.call(container, "getBackgroundAudioOption",
                MiniAppBridge.params("optionName", "title")).last().getString("title"));
        // paused comes back as a boolean: false while playing, true after pause.
        assertEquals(Boolean.FALSE, MiniAppBridge.call(container, "getBackgroundAudioOption",
                MiniAppBridge.params("optionName", "paused")).last().get("paused"));

        // Pause is checked without idling the looper, so its event is sent during the call itself.
        MiniAppBridge.call(container, "pauseBackgroundAudio", new JSONObject());
        assertTrue(events().contains("onBackgroundAudioPause"));
        assertEquals(Boolean.TRUE, MiniAppBridge.call(container, "getBackgroundAudioOption",
                MiniAppBridge.params("optionName", "paused")).last().get("paused"));
    }

    @Test
    public void anAudioThatEndedPlaysAgainWhenItIsSetAgain() {
        // the player answers a call in a wrong state as the device does
        shadowOf(GlobalAudioPlayer.getInstance().mediaPlayer)
                .setInvalidStateBehavior(ShadowMediaPlayer.InvalidStateBehavior.EMULATE);
        String src = "https://img.alicdn.com/jingle.mp3";
        // A 1000 ms source, so idling for two seconds below carries the player past its end.
        ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource(src), new ShadowMediaPlayer.MediaInfo(1000, 0));
        JSONObject option = new JSONObject();
        option.put("src", src);
        MiniAppBridge.call(container, "setBackgroundAudioOption", MiniAppBridge.params("option", option));
        // idleFor advances the main looper's clock by 2000 ms, past the 1000 ms length, so
        // completion runs and onBackgroundAudioEnded is sent.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
        assertTrue(events().toString(), events().contains("onBackgroundAudioEnded"));

        // Clears the events, so the play check below can only be met by the second set.
        ApiContext.getSentEvents().clear();
        // Setting the same option again must start the ended source anew, under the emulated state
        // checks turned on above.
        MiniAppBridge.call(container, "setBackgroundAudioOption", MiniAppBridge.params("option", option));
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(events().toString(), events().contains("onBackgroundAudioPlay"));
    }

    @Test
    public void badOptionsAreInvalid() {
        // Each bad request is answered with error 2: no option at all, an unknown option name, and
        // a negative seek position.
        assertEquals(Integer.valueOf(2), MiniAppBridge.call(container, "setBackgroundAudioOption",
                new JSONObject()).last().get("error"));
        assertEquals(Integer.valueOf(2), MiniAppBridge.call(container, "getBackgroundAudioOption",
                MiniAppBridge.params("optionName", "colour")).last().get("error"));
        assertEquals(Integer.valueOf(2), MiniAppBridge.call(container, "seekBackgroundAudio",
                MiniAppBridge.params("position", -3)).last().get("error"));
    }
}
