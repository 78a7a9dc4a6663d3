/*
 * Robolectric tests of the video embed view. setUp opens a mini program and grants storage
 * permission. It also registers a local clip with the shadow media player as 10000 ms long and
 * ready without delay. One test shows that the source is refused with an onError event sent to the
 * render. The other marks the app as opened for debugging, which lets the clip play. It then
 * drives play, pause, seek and destroy through render data and posted messages, checking the
 * player's state and the shared media manager.
 */
package com.alibaba.triver.embed.video.fullscreenvideo;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.content.Context;
import android.view.View;

import com.alibaba.ariver.app.AppNode;
import com.alibaba.ariver.app.api.App;
import com.alibaba.ariver.app.api.AppContext;
import com.alibaba.ariver.app.api.point.app.AppStartPoint;
import com.alibaba.ariver.engine.api.EngineUtils;
import com.alibaba.ariver.engine.api.bridge.extension.BridgeCallback;
import com.alibaba.ariver.engine.api.bridge.extension.BridgeResponse;
import com.alibaba.ariver.engine.api.embedview.EmbedViewManager;
import com.alibaba.ariver.kernel.api.extension.ExtensionManager;
import com.alibaba.ariver.kernel.api.extension.registry.ExtensionMetaInfo;
import com.alibaba.cun.superb.SignedIn;
import com.alibaba.fastjson.JSONObject;
import com.alibaba.triver.MiniAppBridge;
import com.taobao.cun.bundle.miniProgram.activity.CunMiniProgramActivity;

import java.lang.reflect.InvocationHandler;
import java.lang.reflect.Method;
import java.lang.reflect.Proxy;
import java.util.Collections;
import java.util.HashMap;
import java.util.Map;

import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.util.DataSource;

/**
 * The "video" tag (TriverManifest's VideoInitPoint line): a player view whose video the page plays,
 * pauses and seeks through the tag's context; a source outside the domain white list is refused.
 */
@RunWith(RobolectricTestRunner.class)
public class VideoEmbedTest {
    /**
     * A local file path, not a URL on any white-listed domain; setUp registers it with the shadow
     * media player.
     */
    private static final String VIDEO = "/sdcard/DCIM/clip.mp4";

    @Rule
    public SignedIn signedIn = new SignedIn();
    private EmbedViewManager views;
    private App app;
    /**
     * One-slot holder that the shared callback writes JSON answers into, so each answer replaces
     * the one before.
     */
    private final JSONObject[] answer = new JSONObject[1];
    private final BridgeCallback callback = new BridgeCallback() {
        @Override
        public void sendJSONResponse(JSONObject data) {
            answer[0] = data;
        }

        @Override
        public void sendBridgeResponse(BridgeResponse response) {
        }
    };

    @Before
    public void setUp() {
        final CunMiniProgramActivity container = MiniAppBridge.open();
        app = container.getApp();
        views = app.getActivePage().getPageContext().getEmbedViewManager();
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.READ_EXTERNAL_STORAGE,
                Manifest.permission.WRITE_EXTERNAL_STORAGE);
        // MediaInfo takes the duration in milliseconds and the preparation delay, so the clip
        // lasts 10 s and is prepared at once.
        ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource(VIDEO), new ShadowMediaPlayer.MediaInfo(10000, 0));
    }

    @Test
    public void videoTagRefusesASrcOutsideTheDomainWhiteList() {
        Map<String, String> params = new HashMap<>();
        params.put("url", VIDEO);
        // The list is cleared before the view is made, so only events from this createView are
        // seen.
        EngineUtils.getSentToRender().clear();
        views.createView("video0", "video", 320, 180, params);
        // The refusal is reported to the render as an onError event during createView itself.
        assertTrue(EngineUtils.getSentToRender().contains("nbcomponent.video.onError"));
    }

    @Test
    public void videoTagOfADebugOpenedAppPlaysTheSrcAndTellsThePageWhenPaused() {
        // an app opened for debugging skips the domain check, so a local file may be played
        app.getStartParams().putString("nbsn", "DEBUG");
        Map<String, String> params = new HashMap<>();
        params.put("url", VIDEO);
        View view = views.createView("video1", "video", 320, 180, params);
        // The video tag's view is the player itself.
        assertTrue(view instanceof MyTBMiniAppVideoStd);
        MyTBMiniAppVideoStd player = (MyTBMiniAppVideoStd) view;

        JSONObject render = new JSONObject();
        render.put("src", VIDEO);
        // Autoplay makes the render start playback, and idling the main looper lets the start run.
        render.put("autoplay", true);
        views.findViewById("video1").onReceivedRender(render, callback);
        ShadowLooper.idleMainLooper();
        // success is checked as the string "true".
        assertEquals("true", answer[0].getString("success"));
        assertTrue(MediaManager.isPlaying());
        assertEquals(TBMiniAppVideo.CURRENT_STATE_PLAYING, player.currentState);

        EngineUtils.getSentToRender().clear();
        // Pause takes effect before postMessage returns, and the page is told through an
        // onChangeState event.
        views.postMessage("video1", "pause", new JSONObject(), callback);
        assertEquals(TBMiniAppVideo.CURRENT_STATE_PAUSE, player.currentState);
        assertTrue(!MediaManager.isPlaying());
        assertTrue(EngineUtils.getSentToRender().contains("nbcomponent.video.onChangeState"));

        JSONObject seek = new JSONObject();
        // The seek time is in seconds and given as a string: "4" lands at position 4000 ms.
        seek.put("time", "4");
        views.postMessage("video1", "seek", seek, callback);
        ShadowLooper.idleMainLooper();
        assertEquals(4000, MediaManager.getCurrentPosition());

        // Destroying the view stops playback in the shared media manager.
        views.destroyView("video1");
        assertTrue(!MediaManager.isPlaying());
    }
}
