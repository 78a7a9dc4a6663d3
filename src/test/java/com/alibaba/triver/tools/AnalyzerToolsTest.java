/*
 * Checks the mini-program analyzer in a debuggable build. It covers the start hook that runs the
 * SDK detectors and shows an environment ball, the analyzer ball on the container, and the
 * analyzer's start-procedure and API-call pages. The log-based tests write a captured LOG file
 * into the cache directory and open an app by route. They then tap the last child of the
 * container's decor view to start TriverAnalyzerActivity and read its expandable lists. Work runs
 * off the main thread, so the tests poll with idleAndWait, which sleeps briefly and drains the
 * main looper.
 */
package com.alibaba.triver.tools;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.content.pm.ApplicationInfo;
import android.net.Uri;
import android.os.Bundle;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ExpandableListView;
import android.widget.TextView;

import com.alibaba.ariver.kernel.common.RVProxy;
import com.alibaba.triver.TriverAppStarter;
import com.alibaba.triver.kit.api.proxy.ITriverToolsProxy;
import com.alibaba.triver.tools.detector.Detector;
import com.taobao.cun.bundle.miniProgram.activity.CunMiniProgramActivity;

import java.io.File;
import java.io.FileWriter;
import java.util.ArrayList;
import java.util.HashMap;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import unnamed.BundlePlatform;
import org.junit.Rule;
import com.alibaba.cun.superb.SignedIn;

/**
 * The mini-program analyzer in a debuggable build: the tools manifest, loaded by name as TriverManifest
 * loads its optional manifests, gives the kernel the tools proxy and the extensions that run the SDK
 * detectors on a start and put the analyzer's float balls on the container.
 */
@RunWith(RobolectricTestRunner.class)
public class AnalyzerToolsTest {

    @Rule
    public SignedIn signedIn = new SignedIn();

    private Application app;

    @Before
    public void setUp() throws Exception {
        app = RuntimeEnvironment.getApplication();
        // The debuggable flag is ORed in before each test, keeping the application's other flags,
        // so every test runs as a debuggable build.
        app.getApplicationInfo().flags |= ApplicationInfo.FLAG_DEBUGGABLE;
    }

    @After
    public void tearDown() {
        // Stops any log capture a test started, so it does not carry into the next test.
        AnalyzerTools.stopLogcat();
    }

    @Test
    public void startRunsTheDetectorsAndTheirFailuresOpenTheEnvironmentAnalyzer() {
        // the app's own launcher turns the start hook off (enableAnalytics=false); other callers of the
        // starter (page launcher, IPC handler) leave it on
        Activity caller = Robolectric.buildActivity(Activity.class).setup().get();
        TriverAppStarter.openApp(caller, Uri.parse("cunsuperb://shop/index?_ariver_appid=3000000000000131"), new Bundle());
        shadowOf(Looper.getMainLooper()).idle();

        // the detectors run on the urgent executor; the ball is posted back to the main thread
        View ball = null;
        // Polls up to 100 rounds of about 20 ms each for the ball to appear on the caller's
        // window.
        for (int i = 0; i < 100 && ball == null; i++) {
            idleAndWait();
            ball = caller.getWindow().getDecorView().findViewById(R.id.env_floatball);
        }
        assertNotNull(ball);
        // Clearing the queue first makes the next started activity the one the ball click starts,
        // not any activity the open started earlier.
        shadowOf(app).clearNextStartedActivities();
        ball.performClick();
        Intent analyzer = shadowOf(app).getNextStartedActivity();
        assertEquals(TriverEnvAnalyzerActivity.class.getName(), analyzer.getComponent().getClassName());
        ArrayList<Detector.Result> results = analyzer.getParcelableArrayListExtra("results");
        assertEquals(32, results.size());
        // the MTOP stand-in has no app key: the environment check says it was not set up before the app
        String mtopCode = null;
        for (Detector.Result result : results) {
            // Only the core-environment result tagged mtopSDK is read; if several matched, the
            // last one would win.
            if ("mtopSDK".equals(result.tag) && result.type == Detector.Type.COREENV) {
                mtopCode = result.code;
            }
        }
        assertEquals("FAIL_MTOP_APPKEY_EMPTY", mtopCode);

        TriverEnvAnalyzerActivity screen = Robolectric.buildActivity(TriverEnvAnalyzerActivity.class, analyzer).setup().get();
        ExpandableListView list = screen.findViewById(R.id.expand_list);
        // The environment analyzer shows its results in three groups of its expandable list.
        assertEquals(3, list.getExpandableListAdapter().getGroupCount());
    }

    @Test
    public void containerShowsTheAnalyzerBallAndTheAnalyzerShowsAndClearsTheSavedApp() {
        HashMap<String, String> info = new HashMap<>();
        info.put("appId", "3000000000000132");
        info.put("appName", "village shop");
        // The app info is saved before the open so the analyzer has a name to show for this app
        // id.
        RVProxy.get(ITriverToolsProxy.class).saveAnalyzerToolsAppInfo(app, info);

        BundlePlatform.openBundle(app, "cunsuperb://shop/index?_ariver_appid=3000000000000132");
        shadowOf(Looper.getMainLooper()).idle();
        // the shipped settings (config_center.json) close the analyzer: the start captures no log
        assertFalse(RVProxy.get(ITriverToolsProxy.class).isToolsOpen());
        CunMiniProgramActivity container = Robolectric.buildActivity(CunMiniProgramActivity.class,
                shadowOf(app).getNextStartedActivity()).setup().get();
        shadowOf(Looper.getMainLooper()).idle();

        ViewGroup decor = (ViewGroup) container.getWindow().getDecorView();
        // The ball is taken as the last child of the decor view, so it has to be added after the
        // container's own content.
        decor.getChildAt(decor.getChildCount() - 1).performClick();
        Intent analyzer = shadowOf(container).getNextStartedActivity();
        assertEquals(TriverAnalyzerActivity.class.getName(), analyzer.getComponent().getClassName());

        TriverAnalyzerActivity screen = Robolectric.buildActivity(TriverAnalyzerActivity.class, analyzer).setup().get();
        TextView name = null;
        // Polls up to 100 rounds until the name view shows the saved app name.
        for (int i = 0; i < 100 && (name == null || !"village shop".contentEquals(name.getText())); i++) {
            idleAndWait();
            name = screen.findViewById(R.id.name);
        }
        assertEquals("village shop", name.getText().toString());

        // clear cache for the shown app runs off the main thread and toasts when done
        screen.findViewById(R.id.remove_cache).performClick();
        // Polls up to 100 rounds until any toast appears, then checks its text.
        for (int i = 0; i < 100 && ShadowToast.getTextOfLatestToast() == null; i++) {
            idleAndWait();
        }
        assertEquals("清除缓存成功~", ShadowToast.getTextOfLatestToast());

        // an open analyzer (a release start with nbsn=DEBUG) stops when the app exits
        RVProxy.get(ITriverToolsProxy.class).setToolsOpen(true);
        container.getApp().exit();
        assertFalse(RVProxy.get(ITriverToolsProxy.class).isToolsOpen());
    }

    @Test
    public void startProcedurePageShowsTheLoggedStepsUnderTheirStage() throws Exception {
        // The flow line at timeStamp 1000 and the error line at 1250 share app id
        // 3000000000000133. Each line has a level and tag, a kind, and a JSON body.
        writeCapturedLog("I/AriverTriver: flowLog: {\"appId\":\"3000000000000133\",\"eventId\":\"START_APP_BEGIN\","
                + "\"info\":\"start\",\"timeStamp\":1000}",
                "E/AriverTriver: errorLog: {\"appId\":\"3000000000000133\",\"subType\":\"APP_INFO_FAIL\","
                + "\"errorCode\":\"APP_INFO_FAIL\",\"errorMsg\":\"no app info\",\"ext\":\"\",\"timeStamp\":1250}");

        TriverAnalyzerActivity screen = openAnalyzerFromContainer("3000000000000133");

        // second tab: the start procedure
        ((android.support.design.widget.TabLayout) screen.findViewById(R.id.tablayout)).getTabAt(1).select();
        // The start-procedure page uses its own list id, expanded_list, unlike expand_list on the
        // environment analyzer.
        ExpandableListView list = screen.findViewById(R.id.expanded_list);
        AppStartProcedureFragment.ProcedureEvent failed = null;
        // Each round scans every child of every group for the APP_INFO_FAIL event; the loop ends
        // once the event is found or after 100 rounds.
        for (int i = 0; i < 100 && failed == null; i++) {
            idleAndWait();
            for (int g = 0; g < list.getExpandableListAdapter().getGroupCount(); g++) {
                for (int c = 0; c < list.getExpandableListAdapter().getChildrenCount(g); c++) {
                    AppStartProcedureFragment.ProcedureEvent event =
                            (AppStartProcedureFragment.ProcedureEvent) list.getExpandableListAdapter().getChild(g, c);
                    if ("APP_INFO_FAIL".equals(event.eventId)) {
                        failed = event;
                    }
                }
            }
        }
        // timeMs is measured from the START_APP_BEGIN step: 1250 minus 1000 gives 250.
        assertNotNull(failed);
        // The detail joins the app id and errorMsg with a spaced colon.
        assertEquals("3000000000000133 : no app info", failed.detail);
        // time from the start step
        assertEquals(250, failed.timeMs);
    }

    @Test
    public void startProcedurePageSkipsAStartMarkerThatIsNoNumber() throws Exception {
        // The first line is a start marker whose value is not a number; the page must still list
        // the error line with its detail.
        writeCapturedLog("toolStartTime#unknown",
                "E/AriverTriver: errorLog: {\"appId\":\"3000000000000135\",\"subType\":\"APP_INFO_FAIL\","
                + "\"errorCode\":\"APP_INFO_FAIL\",\"errorMsg\":\"no app info\",\"ext\":\"\",\"timeStamp\":1250}");
        TriverAnalyzerActivity screen = openAnalyzerFromContainer("3000000000000135");

        ((android.support.design.widget.TabLayout) screen.findViewById(R.id.tablayout)).getTabAt(1).select();
        ExpandableListView list = screen.findViewById(R.id.expanded_list);
        String detail = null;
        // Uses the same scan as the start-procedure test and stops once the detail is found.
        for (int i = 0; i < 100 && detail == null; i++) {
            idleAndWait();
            for (int g = 0; g < list.getExpandableListAdapter().getGroupCount(); g++) {
                for (int c = 0; c < list.getExpandableListAdapter().getChildrenCount(g); c++) {
                    AppStartProcedureFragment.ProcedureEvent event =
                            (AppStartProcedureFragment.ProcedureEvent) list.getExpandableListAdapter().getChild(g, c);
                    if ("APP_INFO_FAIL".equals(event.eventId)) {
                        detail = event.detail;
                    }
                }
            }
        }
        assertEquals("3000000000000135 : no app info", detail);
    }

    @Test
    public void apiCallPageGroupsTheLoggedCallsByStageAndApi() throws Exception {
        // The info field splits at the four underscores: render1 becomes the group key and
        // getSystemInfo the API name.
        writeCapturedLog("I/AriverTriver: flowLog: {\"appId\":\"3000000000000134\",\"eventId\":\"RENDER_API_SUCCESS\","
                + "\"info\":\"render1____getSystemInfo\",\"timeStamp\":1000}");
        TriverAnalyzerActivity screen = openAnalyzerFromContainer("3000000000000134");

        // third tab: the API calls
        ((android.support.design.widget.TabLayout) screen.findViewById(R.id.tablayout)).getTabAt(2).select();
        idleAndWait();
        // the pager keeps the pages beside the shown one: the list of the API-call page
        ExpandableListView list = null;
        // The API-call page is found in the child fragment managers of the top-level fragments,
        // not in the activity's own manager.
        for (android.support.v4.app.Fragment finder : screen.getSupportFragmentManager().getFragments()) {
            for (android.support.v4.app.Fragment page : finder.getChildFragmentManager().getFragments()) {
                if (page instanceof ApiCallProcedureFragment) {
                    list = page.getView().findViewById(R.id.expanded_list);
                }
            }
        }
        // Waits up to 100 rounds for the page to fill its first group.
        for (int i = 0; i < 100 && list.getExpandableListAdapter().getGroupCount() == 0; i++) {
            idleAndWait();
        }
        ApiCallProcedureFragment.ApiCallGroup group =
                (ApiCallProcedureFragment.ApiCallGroup) list.getExpandableListAdapter().getGroup(0);
        assertEquals("render1", group.groupKey);
        // The group title is the API name, a newline, and the success text for RENDER_API_SUCCESS.
        assertEquals("getSystemInfo\nAPI调用成功", group.title);
        assertEquals("RENDER_API_SUCCESS", group.items.get(0).eventId);
    }

    /** The log the analyzer captured for the current app (LogcatCaptureTask writes it). */
    private void writeCapturedLog(String... lines) throws Exception {
        // Writes each line plus a newline to LOG under currentApp in the app's cache directory,
        // creating the directory if needed; an existing file is overwritten.
        File dir = new File(app.getCacheDir(), "currentApp");
        dir.mkdirs();
        FileWriter log = new FileWriter(new File(dir, "LOG"));
        for (String line : lines) {
            log.write(line + "\n");
        }
        log.close();
    }

    /** Opens the app from a route and taps the analyzer ball its container shows. */
    private TriverAnalyzerActivity openAnalyzerFromContainer(String appId) {
        // Opens the app by route and builds the container from the started intent. It then taps
        // the decor's last child and builds the analyzer from the intent the container started.
        BundlePlatform.openBundle(app, "cunsuperb://shop/index?_ariver_appid=" + appId);
        shadowOf(Looper.getMainLooper()).idle();
        CunMiniProgramActivity container = Robolectric.buildActivity(CunMiniProgramActivity.class,
                shadowOf(app).getNextStartedActivity()).setup().get();
        ViewGroup decor = (ViewGroup) container.getWindow().getDecorView();
        decor.getChildAt(decor.getChildCount() - 1).performClick();
        return Robolectric.buildActivity(TriverAnalyzerActivity.class,
                shadowOf(container).getNextStartedActivity()).setup().get();
    }

    private static void idleAndWait() {
        try {
            // Sleeps 20 ms so background threads can post their work, then drains the main looper;
            // an interrupt is restored on the thread instead of being thrown.
            Thread.sleep(20);
        } catch (InterruptedException e) {
            Thread.currentThread().interrupt();
        }
        shadowOf(Looper.getMainLooper()).idle();
    }
}
