/*
 * Exercises the clipboard service from BundlePlatform and the ClipBoardPlugin bridge plugin
 * against the system ClipboardManager. The shared callback stores a success in answer[0] and a
 * failure in answer[1], so each test asserts on whichever slot was filled. Password queries go
 * through MtopAnswers for the querypassword API; their answers arrive asynchronously, so
 * waitForAnswer polls with sleeps and looper drains. MtopAnswers is cleared after every test so
 * answers set up in one test do not carry into the next.
 */
package com.taobao.cun.bundle.clipboard;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.ClipboardManager;
import android.content.Context;
import android.os.Looper;
import android.taobao.windvane.jsbridge.WVCallBackContext;

import com.alibaba.fastjson.JSONObject;


import mtopsdk.mtop.intf.MtopAnswers;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import unnamed.BundlePlatform;

/**
 * The clipboard bundle: its service through getService and its "CUNClipBoard" bridge plugin as the
 * H5 host calls it.
 */
@RunWith(RobolectricTestRunner.class)
public class ClipBoardServiceTest {

    private final Application app = RuntimeEnvironment.getApplication();
    /**
     * Slot 0 holds the last success result and slot 1 the last failure. Each test gets a new
     * instance, so both slots start null.
     */
    private final JSONObject[] answer = new JSONObject[2];

    private final ClipBoardCallback callback = new ClipBoardCallback() {
        @Override
        public void onSuccess(JSONObject result) {
            answer[0] = result;
        }

        @Override
        public void onFailure(JSONObject result) {
            answer[1] = result;
        }

        // Completion is not recorded; tests only distinguish between success and failure.
        @Override
        public void onComplete(JSONObject result) {
        }
    };

    @After
    public void clearAnswers() {
        MtopAnswers.clear();
    }

    private CharSequence clip() {
        return ((ClipboardManager) app.getSystemService(Context.CLIPBOARD_SERVICE)).getText();
    }

    @Test
    public void serviceSetsReadsAndClearsTheClipboard() {
        ClipBoardService service = BundlePlatform.getService(ClipBoardService.class);
        JSONObject params = new JSONObject();
        params.put("content", "hello");
        service.setContent(app, params, callback);
        // setContent reads the text from the content key of params and writes it straight to the
        // system clipboard.
        assertEquals("hello", clip().toString());

        service.getContent(app, callback);
        assertEquals("hello", answer[0].getString("content"));

        service.clearContent(app, callback);
        // After clearContent the clipboard may read back as null or as empty text, and both are
        // accepted.
        assertTrue(clip() == null || clip().length() == 0);
    }

    @Test
    public void passwordQueryOnEmptyClipboardFails() {
        BundlePlatform.getService(ClipBoardService.class).queryTaoPassword(app, callback);
        // With nothing on the clipboard the query fails through onFailure before it returns, so no
        // gateway answer or wait is needed.
        assertTrue(answer[1] != null);
    }

    /** Waits for the gateway's answer to reach the callback on the main thread. */
    private void waitForAnswer() throws InterruptedException {
        // Polls at most 250 rounds of 20 ms, about five seconds, and stops as soon as either slot
        // is set. Sleeping gives the background request time to finish, and idle() then runs what
        // it posted to the main thread.
        for (int i = 0; i < 250 && answer[0] == null && answer[1] == null; i++) {
            Thread.sleep(20);
            shadowOf(Looper.getMainLooper()).idle();
        }
    }

    @Test
    public void passwordFoundOnTheClipboardAnswersItsData() throws InterruptedException {
        // The clipboard text is the password that gets queried. The reply's fields come back under
        // data, and the clipboard text under content.
        MtopAnswers.answer("mtop.taobao.sharepassword.querypassword", "1.0", "{\"title\":\"good\"}");
        ((ClipboardManager) app.getSystemService(Context.CLIPBOARD_SERVICE)).setText("$pw$");

        BundlePlatform.getService(ClipBoardService.class).queryTaoPassword(app, callback);
        waitForAnswer();
        assertEquals("good", answer[0].getJSONObject("data").getString("title"));
        assertEquals("$pw$", answer[0].getString("content"));
    }

    @Test
    public void passwordQueryFailureAnswersTheServerCode() throws InterruptedException {
        // A failed call reports the server's error code in the failure's code field and never
        // calls onSuccess.
        MtopAnswers.fail("mtop.taobao.sharepassword.querypassword", "1.0", "FAIL_SYS", "busy");
        ((ClipboardManager) app.getSystemService(Context.CLIPBOARD_SERVICE)).setText("$pw$");

        BundlePlatform.getService(ClipBoardService.class).queryTaoPassword(app, callback);
        waitForAnswer();
        assertEquals("FAIL_SYS", answer[1].getString("code"));
        assertTrue(answer[0] == null);
    }

    @Test
    public void aPagesPasswordAnswerReachesOnlyThatPage() throws InterruptedException {
        // The first query goes through the service with the shared callback. The second uses a new
        // answer and new clipboard text and goes through the plugin with its own context. Its
        // result must reach only that context while answer[0] still holds the first data, which
        // shows replies are not crossed between callers.
        MtopAnswers.answer("mtop.taobao.sharepassword.querypassword", "1.0", "{\"title\":\"first\"}");
        ((ClipboardManager) app.getSystemService(Context.CLIPBOARD_SERVICE)).setText("$one$");
        BundlePlatform.getService(ClipBoardService.class).queryTaoPassword(app, callback);
        waitForAnswer();
        assertEquals("$one$", answer[0].getString("content"));

        MtopAnswers.answer("mtop.taobao.sharepassword.querypassword", "1.0", "{\"title\":\"second\"}");
        ((ClipboardManager) app.getSystemService(Context.CLIPBOARD_SERVICE)).setText("$two$");
        ClipBoardPlugin plugin = new ClipBoardPlugin();
        // Initializing with a null web view is enough for the plugin's clipboard actions in these
        // tests.
        plugin.initialize(app, null);
        WVCallBackContext context = new WVCallBackContext(null);
        plugin.execute("getTaopasswordInfoFromClipBoard", "{}", context);
        // The plugin answers through its context rather than the shared callback, so this loop
        // waits on context.status instead.
        for (int i = 0; i < 250 && context.status == null; i++) {
            Thread.sleep(20);
            shadowOf(Looper.getMainLooper()).idle();
        }
        assertTrue(context.result.contains("second"));
        assertEquals("first", answer[0].getJSONObject("data").getString("title"));
    }

    @Test
    public void bridgeCallSetClipBoardContentAnswersSuccess() {
        ClipBoardPlugin plugin = new ClipBoardPlugin();
        plugin.initialize(app, null);
        WVCallBackContext context = new WVCallBackContext(null);
        // execute returns true for an action it handles. setClipBoardContent answers success
        // before returning, with the content echoed in its result.
        assertTrue(plugin.execute("setClipBoardContent", "{\"content\":\"from page\"}", context));
        assertEquals("success", context.status);
        assertTrue(context.result.contains("from page"));
        assertEquals("from page", clip().toString());
    }
}
