/*
 * Exercises the foreground audio bridge calls, where each player is named by an audioPlayerID the
 * caller picks. setUp opens the container, starts monitoring player p1 and clears the sent events,
 * so events() reflects only what a test causes. Each player is used in the order monitor, set
 * option, play. The sources come from a domain the tests expect to be allowed, and one test shows
 * that a source from another domain is refused with an error event instead of an answer.
 */
package com.alibaba.triver.audio;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import com.alibaba.ariver.app.api.Page;
import com.alibaba.ariver.engine.api.bridge.model.ApiContext;
import com.alibaba.ariver.integration.RVManifest.BridgeExtensionManifest;
import com.alibaba.fastjson.JSONObject;
import com.alibaba.triver.MiniAppBridge;
import com.taobao.cun.bundle.miniProgram.activity.CunMiniProgramActivity;

import java.util.ArrayList;
import java.util.List;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.util.DataSource;
import org.junit.Rule;
import com.alibaba.cun.superb.SignedIn;

/** The foreground audio JS APIs TriverManifest registers (on the page), on the platform's MediaPlayer. */
@RunWith(RobolectricTestRunner.class)
public class ForegroundAudioTest {

    @Rule
    public SignedIn signedIn = new SignedIn();
    private CunMiniProgramActivity container;

    @Before
    public void setUp() {
        container = MiniAppBridge.open();
        // Starts monitoring p1, the player most tests use; a test that needs another player
        // monitors that player itself.
        MiniAppBridge.call(container, "startMonitorForegroundAudio", MiniAppBridge.params("audioPlayerID", "p1"));
        ApiContext.getSentEvents().clear();
    }

    private List<String> events() {
        List<String> names = new ArrayList<>();
        for (JSONObject event : ApiContext.getSentEvents()) {
            names.add(event.getString("event"));
        }
        return names;
    }

    @Test
    public void whitelistedSourcePreparesThenPlays() {
        String src = "https://img.alicdn.com/song.mp3";
        // MediaInfo(3000, 0) makes the source 3000 ms long with no preparation delay, so one idle
        // of the looper takes it through prepare into play.
        ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource(src), new ShadowMediaPlayer.MediaInfo(3000, 0));
        JSONObject option = new JSONObject();
        option.put("src", src);
        MiniAppBridge.call(container, "setForegroundAudioOption", MiniAppBridge.params("audioPlayerID", "p1", "option", option));
        // Play is called before the looper has run the preparation; after idling, both the
        // can-play event and the play event are expected.
        MiniAppBridge.call(container, "playForegroundAudio", MiniAppBridge.params("audioPlayerID", "p1"));
        shadowOf(Looper.getMainLooper()).idle();

        assertTrue(events().toString(), events().contains("onForegroundAudioCanPlay"));
        assertTrue(events().toString(), events().contains("onForegroundAudioPlay"));
        // getForegroundAudioOption answers the asked option under its own name, here src.
        JSONObject got = MiniAppBridge.call(container, "getForegroundAudioOption",
                MiniAppBridge.params("audioPlayerID", "p1", "optionName", "src")).last();
        assertEquals(src, got.getString("src"));
    }

    @Test
    public void aSecondSourceReplacesThePlayingOne() {
        // the player answers a call in a wrong state as the device does
        ShadowMediaPlayer.setCreateListener((player, shadow) ->
                shadow.setInvalidStateBehavior(ShadowMediaPlayer.InvalidStateBehavior.EMULATE));
        // A separate player, p2, is monitored after the listener is set.
        MiniAppBridge.call(container, "startMonitorForegroundAudio", MiniAppBridge.params("audioPlayerID", "p2"));
        String first = "https://img.alicdn.com/song.mp3";
        String second = "https://img.alicdn.com/song2.mp3";
        ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource(first), new ShadowMediaPlayer.MediaInfo(3000, 0));
        ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource(second), new ShadowMediaPlayer.MediaInfo(3000, 0));
        JSONObject option = new JSONObject();
        option.put("src", first);
        MiniAppBridge.call(container, "setForegroundAudioOption", MiniAppBridge.params("audioPlayerID", "p2", "option", option));
        MiniAppBridge.call(container, "playForegroundAudio", MiniAppBridge.params("audioPlayerID", "p2"));
        shadowOf(Looper.getMainLooper()).idle();

        // The same option object is changed in place and sent again, and the set must succeed
        // while the first source is still playing.
        option.put("src", second);
        JSONObject answer = MiniAppBridge.call(container, "setForegroundAudioOption",
                MiniAppBridge.params("audioPlayerID", "p2", "option", option)).last();
        assertEquals(Boolean.TRUE, answer.get("success"));
        // Cleared so that only the second play can satisfy the check.
        ApiContext.getSentEvents().clear();
        MiniAppBridge.call(container, "playForegroundAudio", MiniAppBridge.params("audioPlayerID", "p2"));
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(events().toString(), events().contains("onForegroundAudioPlay"));
    }

    @Test
    public void sourceOutsideTheDomainWhiteListIsRefused() {
        JSONObject option = new JSONObject();
        // No media info is registered for this host, so the test expects the refusal to come from
        // the domain check alone.
        option.put("src", "https://elsewhere.example/song.mp3");
        MiniAppBridge.call(container, "setForegroundAudioOption", MiniAppBridge.params("audioPlayerID", "p1", "option", option));

        // The refusal arrives as the last event sent, not as the call's answer.
        JSONObject event = ApiContext.getSentEvents().get(ApiContext.getSentEvents().size() - 1);
        assertEquals("onForegroundAudioError", event.getString("event"));
        // The error text sits two data levels deep in the event and mentions the whitelist.
        assertTrue(event.getJSONObject("data").getJSONObject("data").getString("error").contains("whitelist"));
    }
}
