/*
 * Drives the app's bridge extensions through MiniAppBridge.call on one opened mini-program
 * container and checks what each call does: the commits AppMonitor records, an activity the
 * container starts, a transport failure that is answered asynchronously, and a file written for a
 * base64 download. setUp gives each test a fresh container and puts it on the activity stack
 * before any call is made. Each call returns Answers, whose last() is the most recent JSONObject
 * reply. A call that lacks a required parameter answers an "error" field instead of "success".
 */
package com.taobao.cun.bundle.miniProgram.extension;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.content.Intent;
import android.os.Looper;
import android.util.Base64;

import com.alibaba.ariver.integration.RVManifest.BridgeExtensionManifest;
import com.alibaba.ariver.kernel.common.RVProxy;
import com.alibaba.ariver.kernel.common.network.RVTransportService;
import com.alibaba.ariver.kernel.common.network.download.RVDownloadCallback;
import com.alibaba.ariver.kernel.common.network.download.RVDownloadRequest;
import com.alibaba.ariver.kernel.common.network.http.RVHttpRequest;
import com.alibaba.ariver.kernel.common.network.http.RVHttpResponse;
import com.alibaba.fastjson.JSONObject;
import com.alibaba.mtl.appmonitor.AppMonitor;
import com.alibaba.triver.MiniAppBridge;
import com.taobao.cun.bundle.miniProgram.activity.CunMiniProgramActivity;

import java.io.ByteArrayInputStream;
import java.io.File;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Map;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import unnamed.ActivityStack;
import unnamed.AudioSrcResolver;
import org.junit.Rule;
import com.alibaba.cun.superb.SignedIn;

/** The app's own mini-program extensions (the lines of AriverManifest): trace, custom and network. */
@RunWith(RobolectricTestRunner.class)
public class CunExtensionsTest {

    @Rule
    public SignedIn signedIn = new SignedIn();
    private CunMiniProgramActivity container;

    @Before
    public void setUp() {
        // MiniAppBridge.open returns the container activity. Every bridge call below is dispatched
        // against it, and the started-activity checks read from it.
        container = MiniAppBridge.open();
        // the app's activity tracker is registered once a process (RuntimeConfig.init), on the first
        // test's application: the container is put on top as it would be
        ActivityStack.push(container);
    }

    @Test
    public void traceCallsReachTheMonitor() {
        // thTraceFail passes moduleName, pointName, arg, errorCode and errorMsg to the monitor.
        // The assertions below expect them joined by spaces in that order, as in "alarm-fail shop
        // pay a1 E7 declined".
        assertEquals(Boolean.TRUE, MiniAppBridge.call(container, "thTraceFail", MiniAppBridge.params("moduleName", "shop",
                "pointName", "pay", "arg", "a1", "errorCode", "E7", "errorMsg", "declined")).last().get("success"));
        // count goes in as the integer 3 but is committed as a decimal counter value, which is why
        // the expected commit reads "3.0".
        MiniAppBridge.call(container, "thTraceCount", MiniAppBridge.params("moduleName", "shop", "pointName", "view", "count", 3));
        // The whole commit list is passed as the failure message, so a mismatch prints every
        // recorded commit.
        assertTrue(AppMonitor.getCommits().toString(), AppMonitor.getCommits().contains("alarm-fail shop pay a1 E7 declined"));
        assertTrue(AppMonitor.getCommits().toString(), AppMonitor.getCommits().contains("counter shop view 3.0"));
        // Without pointName, thTraceSuccess answers error 2 and no success field.
        assertEquals(Integer.valueOf(2), MiniAppBridge.call(container, "thTraceSuccess",
                MiniAppBridge.params("moduleName", "shop")).last().get("error"));
        // the optional arg may be left out
        assertEquals(Boolean.TRUE, MiniAppBridge.call(container, "thTraceSuccess",
                MiniAppBridge.params("moduleName", "shop", "pointName", "open")).last().get("success"));
        // When arg is left out, the commit keeps its trailing separator, so the expected text ends
        // with a space after "open".
        assertTrue(AppMonitor.getCommits().contains("alarm-success shop open "));
    }

    @Test
    public void startShareOpensTheShareScreen() {
        // The share fields are nested under a "params" key of the call, not passed flat.
        JSONObject share = MiniAppBridge.params("title", "好货", "content", "看看", "pageUrl", "https://m.example/x");
        JSONObject answer = MiniAppBridge.call(container, "thStartShare", MiniAppBridge.params("params", share)).last();
        assertEquals(answer.toString(), Boolean.TRUE, answer.get("success"));
        // getNextStartedActivity pops the first intent the container started, so the share screen
        // must be the first activity this test starts.
        Intent started = shadowOf(container).getNextStartedActivity();
        assertNotNull(started);
        assertTrue(started.getComponent().getClassName().endsWith("ShareEntryActivity"));
        // thlog with an empty object answers error 2, the same reply as a missing required
        // parameter.
        assertEquals(Integer.valueOf(2), MiniAppBridge.call(container, "thlog", new JSONObject()).last().get("error"));
    }

    @Test
    public void requestWithoutANetworkAnswersTheTransportsError() throws Exception {
        // the app's transport (TriverTransportImpl) has no network here: the request ends in its failure
        MiniAppBridge.Answers answers = MiniAppBridge.call(container, "request",
                MiniAppBridge.params("url", "https://api.example/ping", "method", "post", "data", "x=1"));
        // The request answers off the calling path. The loop sleeps 20 ms and idles the main
        // looper up to 100 times (about 2 seconds), and stops at the first recorded answer.
        for (int i = 0; i < 100 && answers.all.isEmpty(); i++) {
            Thread.sleep(20);
            shadowOf(Looper.getMainLooper()).idle();
        }
        // A failed transport answers with ok set to false rather than an error code.
        assertEquals(answers.last().toString(), Boolean.FALSE, answers.last().get("ok"));
        // request without a url answers error 2 at once, so no polling is needed here.
        assertEquals(Integer.valueOf(2), MiniAppBridge.call(container, "request", new JSONObject()).last().get("error"));
    }

    @Test
    public void downloadFileSavesABase64PictureOrAsksForStorage() {
        // Four bytes are encoded with NO_WRAP into a single-line base64 string, and that string is
        // passed as the url. The expected file length of 4 shows the download decodes it inline.
        String png = Base64.encodeToString(new byte[] {(byte) 0x89, 'P', 'N', 'G'}, Base64.NO_WRAP);
        JSONObject saved = MiniAppBridge.call(container, "downloadFile", MiniAppBridge.params("url", png)).last();
        File file = new File(saved.getString("androidAlbumFilePath"));
        assertEquals(4, file.length());
        // apFilePath is a mini-program path that AudioSrcResolver.toLocalPath maps back to the
        // same file as androidAlbumFilePath.
        assertEquals(file.getPath(), AudioSrcResolver.toLocalPath(saved.getString("apFilePath")));

        // Storage write permission is denied only after the first download. The http url then
        // answers error 13 instead of saving a file.
        shadowOf(RuntimeEnvironment.getApplication()).denyPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE);
        JSONObject denied = MiniAppBridge.call(container, "downloadFile",
                MiniAppBridge.params("url", "https://img.example/a.png?x=1")).last();
        assertEquals(denied.toString(), Integer.valueOf(13), denied.get("error"));
    }
}
