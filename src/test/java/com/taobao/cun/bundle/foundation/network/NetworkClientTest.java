/*
 * Checks the network client service from BundlePlatform against the MtopAnswers test double,
 * covering canned answers, unanswered APIs and canned failures. It also covers binding a user to
 * the push channel and uploading a file. Requests finish off the test thread, so every request
 * test records each callback into the shared results and threads lists. It then polls with
 * waitForResult, which also drains the main looper where the tests expect callbacks to run.
 * MtopAnswers is cleared after each test so canned answers and recorded requests do not carry into
 * the next test.
 */
package com.taobao.cun.bundle.foundation.network;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import com.taobao.cun.bundle.foundation.network.upload.AusFileInfo;
import com.taobao.cun.bundle.foundation.network.upload.AusResultModel;
import com.taobao.cun.bundle.foundation.network.upload.UploadCallback;

import java.io.File;
import java.io.FileOutputStream;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import mtopsdk.mtop.domain.MtopRequest;
import java.util.Map;
import java.util.concurrent.TimeUnit;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import mtopsdk.mtop.domain.BaseOutDo;
import mtopsdk.mtop.intf.MtopAnswers;

import unnamed.BundlePlatform;
import unnamed.RequestCallback;

@RunWith(RobolectricTestRunner.class)
public class NetworkClientTest {

    public static class Greeting {
        public String text;
    }

    /**
     * Response type handed to the client; the tests expect the canned JSON object to be parsed
     * into data and read back through getData, so {"text":"hello"} yields a Greeting whose text is
     * "hello".
     */
    public static class GreetingResponse extends BaseOutDo {
        public Greeting data;

        @Override
        public Greeting getData() {
            return data;
        }
    }

    /**
     * Holds callback payloads in arrival order: a response object on success, a ResponseMessage on
     * failure; tests read index 0 as the first callback.
     */
    private final List<Object> results = new ArrayList<Object>();
    /**
     * Parallel to results: entry i is the thread that delivered result i, which lets tests assert
     * main-thread delivery.
     */
    private final List<Thread> threads = new ArrayList<Thread>();

    private final RequestCallback callback = new RequestCallback() {
        @Override
        public void onSuccess(int requestType, Object data, Object... args) {
            threads.add(Thread.currentThread());
            results.add(data);
        }

        @Override
        public void onFailure(int requestType, ResponseMessage message) {
            threads.add(Thread.currentThread());
            results.add(message);
        }
    };

    @After
    public void clearAnswers() {
        MtopAnswers.clear();
    }

    /**
     * Polls at most 100 times with a 20 ms sleep, about two seconds, idling the main looper each
     * round so posted callbacks can run. On timeout it returns quietly, so a missing callback
     * shows up as an IndexOutOfBoundsException from results.get(0).
     */
    private void waitForResult() throws Exception {
        for (int i = 0; i < 100 && results.isEmpty(); i++) {
            Thread.sleep(20);
            shadowOf(Looper.getMainLooper()).idle();
        }
    }

    @Test
    public void answeredApiReachesSuccessCallbackOnMainThread() throws Exception {
        MtopAnswers.answer("mtop.test.greeting", "1.0", "{\"text\":\"hello\"}");
        // The Integer 5 is checked below to arrive in the request's dataParams as the string "5",
        // so non-string values are expected to be converted to strings.
        Map<String, Object> params = new HashMap<String, Object>();
        params.put("count", 5);
        params.put("name", "a");
        BundlePlatform.getService(NetworkClient.class)
                .sendApiRequestWithParams("mtop.test.greeting", "1.0", callback, params, GreetingResponse.class);
        waitForResult();

        assertEquals("hello", ((GreetingResponse) results.get(0)).getData().text);
        assertSame(Looper.getMainLooper().getThread(), threads.get(0));
        Map<String, String> sent = null;
        // Scans every recorded request; if several target this API, the last one wins, and if none
        // does, sent stays null and the next line throws.
        for (MtopRequest request : MtopAnswers.requests()) {
            if ("mtop.test.greeting".equals(request.getApiName())) {
                sent = request.dataParams;
            }
        }
        assertEquals("5", sent.get("count"));
        assertEquals("a", sent.get("name"));
    }

    @Test
    public void unansweredApiFailsAsUnavailableOnMainThread() throws Exception {
        // No answer is registered for this API, so the double reports its UNAVAILABLE code; params
        // are null here.
        BundlePlatform.getService(NetworkClient.class)
                .sendRawRequest(0, "mtop.cuntao.page.container.data", "4.0", callback, null, GreetingResponse.class);
        waitForResult();

        ResponseMessage message = (ResponseMessage) results.get(0);
        assertEquals(MtopAnswers.UNAVAILABLE, message.getRetCode());
        // The user-facing text is expected to be the common message followed by a colon and some
        // detail, not the raw code.
        assertTrue(message.genMessage(true).startsWith(ErrorMessages.commonMessage + ":"));
        assertSame(Looper.getMainLooper().getThread(), threads.get(0));
    }

    @Test
    public void sessionExpiryShowsTheSessionMessage() throws Exception {
        // A session-expired failure is expected to map to exactly the session message, with no
        // appended detail, unlike the unavailable case above.
        MtopAnswers.fail("mtop.test.greeting", "1.0", "FAIL_SYS_SESSION_EXPIRED", "expired");
        BundlePlatform.getService(NetworkClient.class)
                .sendRawRequest(0, "mtop.test.greeting", "1.0", callback, null, GreetingResponse.class);
        waitForResult();

        assertEquals(ErrorMessages.sessionMessage, ((ResponseMessage) results.get(0)).genMessage(true));
    }

    @Test
    public void pushChannelBindsAndUnbindsTheUser() throws Exception {
        // bindUser2 and unbindUser2 are expected to set and then clear the user id held by the
        // ACCS client.
        AccsUserService accs = BundlePlatform.getService(AccsUserService.class);
        accs.bindUser2("u1");
        assertEquals("u1", com.taobao.accs.ACCSClient.getAccsClient().getUserId());
        accs.unbindUser2();
        assertEquals(null, com.taobao.accs.ACCSClient.getAccsClient().getUserId());
    }

    @Test
    public void uploadedFileIsKeptLocallyAndAnsweredWithItsUrl() throws Exception {
        File photo = new File(RuntimeEnvironment.getApplication().getCacheDir(), "photo.jpg");
        FileOutputStream out = new FileOutputStream(photo);
        out.write(new byte[]{1, 2, 3});
        out.close();
        final List<String> urls = new ArrayList<String>();
        // The callback records only the file URL or "failed " plus the code. A failure string
        // contains a space, so new URI rejects it below and the test fails there.
        BundlePlatform.getService(NetworkClient.class).uploadFile(new AusFileInfo("public_tfs", photo.getAbsolutePath(), ".jpg"),
                new UploadCallback() {
                    @Override
                    public void onSuccess(AusFileInfo info, AusResultModel result) {
                        urls.add(result.getFileUrl());
                    }

                    @Override
                    public void onFailure(AusFileInfo info, String code, String subcode, String msg) {
                        urls.add("failed " + code);
                    }

                    @Override
                    public void onStart(AusFileInfo info) {
                    }

                    @Override
                    public void onPause(AusFileInfo info) {
                    }

                    @Override
                    public void onResume(AusFileInfo info) {
                    }

                    @Override
                    public void onCancel(AusFileInfo info) {
                    }

                    @Override
                    public void onWait(AusFileInfo info) {
                    }

                    @Override
                    public void onProgress(AusFileInfo info, int progress) {
                    }
                });
        // Two idle passes are the only wait; urls.get(0) is read right after, so the upload must
        // complete and call back within them.
        shadowOf(Looper.getMainLooper()).idle();
        shadowOf(Looper.getMainLooper()).idle();

        // The returned URL must be a file URI of a local copy whose length equals the three bytes
        // written above.
        File uploaded = new File(new java.net.URI(urls.get(0)));
        assertTrue(uploaded.isFile());
        assertEquals(3, uploaded.length());
    }
}
