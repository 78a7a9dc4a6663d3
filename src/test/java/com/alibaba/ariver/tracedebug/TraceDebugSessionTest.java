/*
 * Drives one trace debug run from start to end under Robolectric. It first caches the app's info
 * and registers a listening channel URL with the WebSocket session manager. It then opens the mini
 * program through the bundle router with a matching channel id and builds the container from the
 * intent that was started. The test polls for the session, checks the device-info message, records
 * a custom trace and asks for the traces with a refresh message, then closes with a disconnect.
 * Both polling helpers idle the main looper between checks, because the connection and the sends
 * finish in work posted there.
 */
package com.alibaba.ariver.tracedebug;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.os.Looper;

import com.alibaba.ariver.kernel.api.extension.ExtensionManager;
import com.alibaba.ariver.resource.api.models.AppInfoModel;
import com.alibaba.ariver.resource.api.models.AppModel;
import com.alibaba.ariver.websocket.core.WebSocketSession;
import com.alibaba.ariver.websocket.core.WebSocketSessionManager;
import com.alibaba.cun.superb.SignedIn;
import com.alibaba.fastjson.JSONObject;
import com.alibaba.triver.center.storage.AppInfoDao;
import com.alibaba.triver.center.storage.AppStorageCleaner;
import com.alibaba.triver.tracedebug.TRTraceDebugPointImpl;
import com.taobao.cun.bundle.miniProgram.activity.CunMiniProgramActivity;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

/**
 * A mini program opened from a route with the IDE's trace channel ("channelId"): the container installs the
 * kernel's trace debug, connects its channel once the app's info is in, and the session reports to the IDE.
 */
@RunWith(RobolectricTestRunner.class)
public class TraceDebugSessionTest {

    /**
     * JUnit applies the SignedIn rule around each test of this class.
     */
    @Rule
    public SignedIn signedIn = new SignedIn();

    @Test
    public void anAppOpenedFromTheIdesChannelSendsItsDeviceInfoAndTheTracesTheIdeAsksFor() throws Exception {
        // The session id is built from this id, so it must be the same in three places: the cached
        // info, the roleId in the channel URL and _ariver_appid in the route.
        String appId = "3000000000000311";
        // The info is cached before the route opens. The device-info message later reports the
        // name given here.
        cacheAppInfo(appId, "Trace Shop");
        // the IDE's trace channel, on this machine
        WebSocketSessionManager.getInstance().listen(
                "wss://openchannel.example/group/connect/ch42?scene=tinyAppDebug&roleType=TINYAPP&roleId=" + appId);
        Application app = RuntimeEnvironment.getApplication();
        // The channelId query value has to match the ch42 path segment of the URL that was
        // registered above.
        unnamed.BundlePlatform.openBundle(app, "cunsuperb://shop/index?_ariver_appid=" + appId + "&channelId=ch42");
        // Runs the routing posted to the main looper, so the start intent exists before it is
        // read.
        shadowOf(Looper.getMainLooper()).idle();
        // Builds the container from the intent the router started; setup() takes it through
        // create, start and resume.
        ActivityController<CunMiniProgramActivity> container = Robolectric.buildActivity(CunMiniProgramActivity.class,
                shadowOf(app).getNextStartedActivity()).setup();

        // Waits until a session with this id exists and reports its socket open.
        WebSocketSession session = awaitSession("ws-trace-debug-" + appId);
        assertNotNull(session.getHeaders().get("User-Agent"));
        // Takes the first sent text that contains getDeviceInfo and parses it as JSON. Its data
        // object must carry the cached appId and name.
        JSONObject deviceInfo = JSONObject.parseObject(awaitSent(session, "getDeviceInfo"));
        assertEquals(appId, deviceInfo.getJSONObject("data").getString("appId"));
        assertEquals("Trace Shop", deviceInfo.getJSONObject("data").getString("appName"));

        // the app's trace point started with the session: a custom trace from the main thread goes out when
        // the IDE asks for the traces
        TRTraceDebugPointImpl point = (TRTraceDebugPointImpl) ExtensionManager.getInstance()
                .getExtension(TRTraceDebugPointImpl.class.getName());
        // The trace is recorded on the test's own thread. The assertions below expect it in the
        // traceData text sent after the refresh.
        point.receiveCustomData("firstRender", System.currentTimeMillis(), "shown");
        // Hands an incoming message to the session, as if the IDE had sent it.
        session.receive("{\"type\":\"refresh\"}");
        String traces = awaitSent(session, "firstRender");
        assertEquals("traceData", JSONObject.parseObject(traces).getString("type"));
        // The trace is matched as plain text: the marker, then the custom key, then a comma.
        assertTrue(traces.contains("TB_TCD,firstRender,"));

        // the IDE's disconnect closes the socket
        session.receive("{\"type\":\"disconnect\"}");
        // After the disconnect message, the session must no longer report the socket under this id
        // as open.
        assertFalse(session.isSocketOpened("ws-trace-debug-" + appId));
        // Takes the container through pause, stop and destroy, so its activity ends inside this
        // test.
        container.pause().stop().destroy();
    }

    /**
     * Builds an AppInfoDao stamped with the current time, holding an app model with the given id
     * and name. The storage cleaner then inserts the entry or updates the existing one.
     */
    private static void cacheAppInfo(String appId, String name) {
        AppInfoDao dao = new AppInfoDao();
        dao.appId = appId;
        dao.lastRequestTimeStamp = System.currentTimeMillis();
        dao.appInfo = new AppModel();
        AppInfoModel info = new AppInfoModel();
        info.setAppId(appId);
        info.setName(name);
        dao.appInfo.setAppInfoModel(info);
        AppStorageCleaner.getInstance().insertOrUpdateInfo(dao);
    }

    /**
     * Looks the session up by id and returns it once its socket is open. Otherwise it idles the
     * main looper and sleeps 50 ms, then tries again. After 100 rounds, about five seconds plus
     * idle time, it fails with an AssertionError.
     */
    private static WebSocketSession awaitSession(String id) throws InterruptedException {
        for (int i = 0; i < 100; i++) {
            WebSocketSession session = WebSocketSessionManager.getInstance().getSession(id);
            if (session != null && session.isSocketOpened(id)) {
                return session;
            }
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(50);
        }
        throw new AssertionError("no trace channel " + id);
    }

    /**
     * Scans every text sent so far for the given substring and returns the first match. It retries
     * the same way as awaitSession, 100 rounds of 50 ms, and the failure message lists all sent
     * texts.
     */
    private static String awaitSent(WebSocketSession session, String text) throws InterruptedException {
        for (int i = 0; i < 100; i++) {
            // The scan restarts from the first sent text each round, so an earlier match always
            // wins over a later one.
            for (String sent : session.getSentTexts()) {
                if (sent.contains(text)) {
                    return sent;
                }
            }
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(50);
        }
        throw new AssertionError("not sent: " + text + " in " + session.getSentTexts());
    }
}
