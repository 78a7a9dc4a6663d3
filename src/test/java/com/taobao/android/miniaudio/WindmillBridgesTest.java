/*
 * Looks up windmill bridge modules through BridgeRegistry after it loads the windmillapi.json
 * assets, then invokes their exposed methods with a params map and a shared callback, and checks
 * the answer or error that the callback records. Audio tests register media with ShadowMediaPlayer
 * and collect every MediaPlayer created, so they can check the players' states. Permission tests
 * either grant through the shadow application or broadcast a denied permission result themselves.
 * The three-argument call uses a fresh bridge instance each time, while tests that need state
 * across calls keep one instance and pass it to the four-argument call.
 */
package com.taobao.android.miniaudio;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.media.MediaPlayer;
import android.net.Uri;
import android.os.Looper;
import android.support.v4.content.LocalBroadcastManager;

import com.alibaba.fastjson.JSONObject;
import com.alibaba.triver.embed.video.video.RecordVideoActivity;
import android.content.Context;

import com.taobao.windmill.module.base.JSBridge;
import com.taobao.windmill.module.base.Status;
import com.taobao.windmill.rt.module.base.BridgeFactory;
import com.taobao.windmill.rt.module.base.BridgeMethod;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.util.DataSource;

import unnamed.BridgeRegistry;

/**
 * The windmill bridges are found through the *windmillapi.json assets that BridgeRegistry reads; a call
 * reaches the bridge's marked method with its params and answers on the callback.
 */
@RunWith(RobolectricTestRunner.class)
public class WindmillBridgesTest {
    /**
     * Built when the test instance is created, so each test gets its own page, used as context and
     * as the target of started activities and broadcasts.
     */
    private final Activity page = Robolectric.buildActivity(Activity.class).setup().get();
    private Object answer;
    private Object error;
    /**
     * This implementation gives out the page as context, keeps a plain result in answer, and keeps
     * both failure forms in error, a Status for the two-argument one.
     */
    private final com.taobao.windmill.module.base.b callback = new com.taobao.windmill.module.base.b() {
        @Override
        public Context b() {
            return page;
        }

        @Override
        public void a(Object result) {
            answer = result;
        }

        @Override
        public void b(Object e) {
            error = e;
        }

        @Override
        public void a(Status status, Object result) {
            error = status;
        }
    };

    @Before
    public void setUp() {
        // Loads the bridge configs before each test so getModule can find modules by name.
        BridgeRegistry.loadConfigs(page.getApplicationContext());
    }

    private Object call(String module, String method, Map<String, Object> params) throws Exception {
        BridgeFactory<? extends JSBridge> factory = BridgeRegistry.getModule(module);
        // Fails with the module name as message when the registry has no such module, and below
        // with the method name when the module exposes no such method.
        assertNotNull(module, factory);
        BridgeMethod bridgeMethod = factory.getMethod(method);
        assertNotNull(method, bridgeMethod);
        // A new bridge instance per call, so nothing one call stores is seen by the next call
        // through this helper.
        return bridgeMethod.invoke(factory.createInstance(), params, callback, null);
    }

    @Test
    public void audioCanPlayTypeIsAnsweredThroughTheRegistry() throws Exception {
        // The registry also knows the recording module, though only Audio is called here.
        assertTrue(BridgeRegistry.hasModule("AudioRecord"));
        Map<String, Object> params = new HashMap<>();
        params.put("mediaType", "audio/mp3");
        // A supported audio type answers "probably" and an unsupported one an empty string, both
        // returned directly from invoke.
        assertEquals("probably", call("Audio", "canPlayType", params));
        params.put("mediaType", "application/octet-stream");
        assertEquals("", call("Audio", "canPlayType", params));
    }

    /**
     * Reuses the given bridge, so state such as loaded players survives between calls.
     */
    private Object call(JSBridge bridge, String module, String method, Map<String, Object> params) throws Exception {
        return BridgeRegistry.getModule(module).getMethod(method).invoke(bridge, params, callback, null);
    }

    @Test
    public void audioLoadedWithAutoplayStartsPlayingOncePrepared() throws Exception {
        Uri url = Uri.parse("https://cdn.example/voice.mp3");
        // ShadowMediaPlayer needs media info for a data source before it can prepare it; 3000 is
        // the clip's duration in milliseconds.
        ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource(page, url), new ShadowMediaPlayer.MediaInfo(3000, 0));
        final List<MediaPlayer> players = new ArrayList<>();
        ShadowMediaPlayer.setCreateListener(new ShadowMediaPlayer.CreateListener() {
            @Override
            public void onCreate(MediaPlayer player, ShadowMediaPlayer shadow) {
                players.add(player);
            }
        });
        Map<String, Object> params = new HashMap<>();
        params.put("url", url.toString());
        params.put("autoplay", true);
        call(BridgeRegistry.getModule("Audio").createInstance(), "Audio", "load", params);
        // Idling lets preparation finish, after which autoplay must have started the single
        // player.
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(1, players.size());
        assertTrue(players.get(0).isPlaying());
    }

    @Test
    public void audioPlayersLoadedWithFreshIdsAreReleasedWhenTheBridgeEnds() throws Exception {
        Uri url = Uri.parse("https://cdn.example/voice.mp3");
        ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource(page, url), new ShadowMediaPlayer.MediaInfo(3000, 0));
        final List<MediaPlayer> players = new ArrayList<>();
        ShadowMediaPlayer.setCreateListener(new ShadowMediaPlayer.CreateListener() {
            @Override
            public void onCreate(MediaPlayer player, ShadowMediaPlayer shadow) {
                players.add(player);
            }
        });
        JSBridge audio = BridgeRegistry.getModule("Audio").createInstance();
        Map<String, Object> params = new HashMap<>();
        params.put("url", url.toString());
        // Two loads without an instanceId create two separate players rather than reusing one.
        call(audio, "Audio", "load", params);
        call(audio, "Audio", "load", params);
        shadowOf(Looper.getMainLooper()).idle();
        // Ending the bridge must release every player it made, leaving both in the END state.
        audio.onDestroy();
        assertEquals(2, players.size());
        assertEquals(ShadowMediaPlayer.State.END, shadowOf(players.get(0)).getState());
        assertEquals(ShadowMediaPlayer.State.END, shadowOf(players.get(1)).getState());
    }

    @Test
    public void audioPlayAfterAStopOfAnUnknownIdAnswersAnError() throws Exception {
        JSBridge audio = BridgeRegistry.getModule("Audio").createInstance();
        Map<String, Object> params = new HashMap<>();
        params.put("instanceId", 5);
        call(audio, "Audio", "stop", params);
        // Clears whatever stop answered, so the assertion sees only play's failure for instance 5,
        // which was never loaded.
        error = null;
        call(audio, "Audio", "play", params);
        assertNotNull(error);
        assertNull(answer);
    }

    @Test
    public void audioLoadOfAnOpaqueUrlAnswersAnError() throws Exception {
        Map<String, Object> params = new HashMap<>();
        // An opaque url such as this mailto one is answered with an error and no result.
        params.put("url", "mailto:someone");
        call("Audio", "load", params);
        assertNull(answer);
        assertNotNull(error);
    }

    @Test
    public void playVoiceWithStorageDeniedAnswersNoPermission() throws Exception {
        // A JSONObject serves as the params map.
        Map<String, Object> params = new JSONObject();
        params.put("src", "tmp/voice.aac");
        call("AudioPlayer", "playVoice", params);
        // Plays the system's answer by broadcasting a permission result for request code 34 with
        // storage denied; the test relies on this matching the request playVoice made and expects
        // Status.NO_PERMISSION.
        Intent result = new Intent("actionRequestPermissionsResult");
        result.putExtra("requestCode", 34);
        result.putExtra("permissions", new String[] {Manifest.permission.READ_EXTERNAL_STORAGE});
        result.putExtra("grantResults", new int[] {PackageManager.PERMISSION_DENIED});
        LocalBroadcastManager.getInstance(page).sendBroadcast(result);
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(Status.NO_PERMISSION, error);
    }

    @Test
    public void playVoiceOfAMissingFileAnswersAnErrorAndReleasesThePlayer() throws Exception {
        shadowOf(page.getApplication()).grantPermissions(Manifest.permission.READ_EXTERNAL_STORAGE,
                Manifest.permission.WRITE_EXTERNAL_STORAGE);
        final List<MediaPlayer> players = new ArrayList<>();
        ShadowMediaPlayer.setCreateListener(new ShadowMediaPlayer.CreateListener() {
            @Override
            public void onCreate(MediaPlayer player, ShadowMediaPlayer shadow) {
                players.add(player);
            }
        });
        // Makes setting this data source throw an IOException, as a missing file would.
        ShadowMediaPlayer.addException(DataSource.toDataSource("/nowhere/voice.aac"), new java.io.IOException("no such file"));
        Map<String, Object> params = new JSONObject();
        params.put("src", "/nowhere/voice.aac");
        call("AudioPlayer", "playVoice", params);
        // The error arrives without the main looper being idled, so this polls up to 100 times 20
        // ms, about 2 seconds, and stops as soon as an error is set.
        for (int i = 0; i < 100 && error == null; i++) {
            Thread.sleep(20);
        }
        assertNotNull(error);
        // The player created for the missing file must be released after the failure.
        assertEquals(ShadowMediaPlayer.State.END, shadowOf(players.get(0)).getState());
    }

    @Test
    public void chooseVideoFromTheCameraOpensTheRecordScreen() throws Exception {
        shadowOf(page.getApplication()).grantPermissions(Manifest.permission.RECORD_AUDIO,
                Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE,
                Manifest.permission.CAMERA);
        JSONObject params = new JSONObject();
        params.put("maxDuration", 15);
        params.put("sourceType", com.alibaba.fastjson.JSONArray.parseArray("[\"camera\"]"));
        call("Video", "chooseVideo", params);
        Intent started = shadowOf(page).getNextStartedActivity();
        assertEquals(RecordVideoActivity.class.getName(), started.getComponent().getClassName());
        assertEquals(15, started.getIntExtra("maxDuration", 0));
        // The record screen's intent carries a sequence id that starts with "video_record_".
        assertTrue(started.getStringExtra("VIDEO_SEQ_ID").startsWith("video_record_"));
    }

    @Test
    public void cancelInTheVideoSourceDialogAnswersUserCanceled() throws Exception {
        shadowOf(page.getApplication()).grantPermissions(Manifest.permission.RECORD_AUDIO,
                Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE,
                Manifest.permission.CAMERA);
        JSONObject params = new JSONObject();
        params.put("maxDuration", 15);
        params.put("sourceType", com.alibaba.fastjson.JSONArray.parseArray("[\"album\",\"camera\"]"));
        call("Video", "chooseVideo", params);
        // With both sources listed, a dialog asks first; its positive button is taken as cancel,
        // and the callback gets Status.USER_CANCELED.
        ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(Status.USER_CANCELED, error);
    }

    @Test
    public void unknownMethodIsNotExposed() {
        // A method name the Audio module does not expose gives null rather than a method.
        assertNull(BridgeRegistry.getModule("Audio").getMethod("record"));
    }
}
