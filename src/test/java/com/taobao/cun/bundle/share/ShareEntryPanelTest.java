/*
 * Drives ShareEntryActivity from a ShareContent extra. The channel bit mask decides which rows
 * fill the upper recycler view, and a tap is played as a down and up touch at a row's centre. The
 * tests cover the copy row writing the clipboard, a cancelled link-loading dialog sending no
 * further link requests, and the save-image row opening ShareSaveImgActivity. That save screen
 * downloads from a local HttpServer. linkRequests counts the recorded link-code requests that the
 * link test compares.
 */
package com.taobao.cun.bundle.share;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.os.Looper;
import android.os.SystemClock;
import android.support.v7.widget.RecyclerView;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.taobao.cun.bundle.share.pattern.activity.ShareEntryActivity;
import com.taobao.cun.bundle.share.pattern.activity.ShareSaveImgActivity;
import com.taobao.cun.ui.ResourceIds;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpHandler;
import com.sun.net.httpserver.HttpServer;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.net.InetSocketAddress;
import java.util.HashMap;

import mtopsdk.mtop.domain.MtopRequest;
import mtopsdk.mtop.intf.MtopAnswers;
import unnamed.ClipboardItem;
import unnamed.MtopApiNames;
import unnamed.ShareSaveImgHandler;

/**
 * The share panel: the channel bit mask picks its rows, and the copy-link item copies the text and the link.
 */
@RunWith(RobolectricTestRunner.class)
public class ShareEntryPanelTest {

    @Test
    public void copyLinkRowCopiesTextAndShortLink() {
        ShareContent content = new ShareContent();
        content.content = "good things";
        content.shortUrl = "https://example.org/s";
        // Two set bits, 32 and 64, so two rows are expected in the upper list.
        content.channel = 32 | 64;
        content.targetAppScheme = "cunsuperb";
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), ShareEntryActivity.class);
        intent.putExtra("shareContent", content);
        ShareEntryActivity panel = Robolectric.buildActivity(ShareEntryActivity.class, intent).setup().get();
        shadowOf(Looper.getMainLooper()).idle();

        RecyclerView up = (RecyclerView) panel.findViewById(R.id.share_recycler_view_up);
        ViewGroup items = up;
        assertEquals(2, items.getChildCount());
        View copy = null;
        for (int i = 0; i < items.getChildCount(); i++) {
            // The copy row is found by its ClipboardItem tag, not by its position.
            if (items.getChildAt(i).getTag() instanceof ClipboardItem) {
                copy = items.getChildAt(i);
            }
        }
        // A down event and an up event 10 ms later at the row's centre make a click on that row.
        float x = copy.getLeft() + copy.getWidth() / 2f;
        float y = copy.getTop() + copy.getHeight() / 2f;
        long now = SystemClock.uptimeMillis();
        up.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, x, y, 0));
        up.dispatchTouchEvent(MotionEvent.obtain(now, now + 10, MotionEvent.ACTION_UP, x, y, 0));
        shadowOf(Looper.getMainLooper()).idle();

        ClipboardManager cm = (ClipboardManager) panel.getSystemService(Context.CLIPBOARD_SERVICE);
        // The copied text is the content and the short link joined by one space.
        assertEquals("good things https://example.org/s", cm.getText().toString());
        assertTrue(panel.isFinishing());
    }

    @Test
    public void cancellingTheLinkLoadingSendsTheLinkRequestNoMore() throws Exception {
        ShareContent content = new ShareContent();
        // There is no short link, only a page url, so the panel has to request a link code.
        content.requestParams = new HashMap<String, Object>();
        content.requestParams.put("url", "https://example.org/page");
        content.channel = 32;
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), ShareEntryActivity.class);
        intent.putExtra("shareContent", content);
        // Counting first means only requests sent by this panel are compared.
        int before = linkRequests();
        Robolectric.buildActivity(ShareEntryActivity.class, intent).setup();
        // Waits up to 2 s for the link request, which is sent off the main thread.
        for (int i = 0; i < 100 && linkRequests() == before; i++) {
            Thread.sleep(20);
        }

        // The latest dialog is the loading dialog shown while the link is requested.
        ShadowDialog.getLatestDialog().cancel();
        shadowOf(Looper.getMainLooper()).idle();
        // Waits up to 1 s for a second request. The loop ends early only if one is sent, which
        // must not happen after the cancel.
        for (int i = 0; i < 50 && linkRequests() == before + 1; i++) {
            Thread.sleep(20);
        }
        assertEquals(before + 1, linkRequests());
    }

    @Test
    public void saveImageRowKeepsItsScreenUntilTheImageIsSaved() throws Exception {
        // Port 0 lets the system pick a free port. The handler serves 64 KiB of zero bytes as the
        // image.
        HttpServer server = HttpServer.create(new InetSocketAddress("localhost", 0), 0);
        server.createContext("/poster.png", new HttpHandler() {
            @Override
            public void handle(HttpExchange exchange) throws java.io.IOException {
                byte[] image = new byte[64 * 1024];
                exchange.sendResponseHeaders(200, image.length);
                exchange.getResponseBody().write(image);
                exchange.close();
            }
        });
        server.start();
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions("android.permission.WRITE_EXTERNAL_STORAGE");
        ShareContent content = new ShareContent();
        content.shortUrl = "https://example.org/s";
        content.downloadUrls = "http://localhost:" + server.getAddress().getPort() + "/poster.png";
        // Bit 256 alone gives a single row, the save-image row.
        content.channel = 256;
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), ShareEntryActivity.class);
        intent.putExtra("shareContent", content);
        ShareEntryActivity panel = Robolectric.buildActivity(ShareEntryActivity.class, intent).setup().get();
        RecyclerView up = (RecyclerView) panel.findViewById(R.id.share_recycler_view_up);
        assertTrue(up.getChildAt(0).getTag() instanceof ShareSaveImgHandler);
        View row = up.getChildAt(0);
        float x = row.getLeft() + row.getWidth() / 2f;
        float y = row.getTop() + row.getHeight() / 2f;
        long now = SystemClock.uptimeMillis();
        up.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, x, y, 0));
        up.dispatchTouchEvent(MotionEvent.obtain(now, now + 10, MotionEvent.ACTION_UP, x, y, 0));
        shadowOf(Looper.getMainLooper()).idle();

        // Robolectric records the started intent but does not run the screen, so the test builds
        // it from that intent.
        ShareSaveImgActivity save = Robolectric.buildActivity(ShareSaveImgActivity.class,
                shadowOf(panel).getNextStartedActivity()).setup().get();
        // Waits up to 2 s for the toast that ends the save.
        for (int i = 0; i < 100 && ShadowToast.shownToastCount() == 0; i++) {
            Thread.sleep(20);
            shadowOf(Looper.getMainLooper()).idle();
        }
        server.stop(0);

        // The progress dialog must be gone and the save screen finishing once the image is saved.
        assertFalse(ShadowDialog.getLatestDialog().isShowing());
        assertTrue(save.isFinishing());
    }

    @Test
    public void savingImagesWhoseLastFailsStillReportsTheSavedOnes() throws Exception {
        HttpServer server = HttpServer.create(new InetSocketAddress("localhost", 0), 0);
        server.createContext("/poster.png", new HttpHandler() {
            @Override
            public void handle(HttpExchange exchange) throws java.io.IOException {
                byte[] image = new byte[1024];
                exchange.sendResponseHeaders(200, image.length);
                exchange.getResponseBody().write(image);
                exchange.close();
            }
        });
        server.start();
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions("android.permission.WRITE_EXTERNAL_STORAGE");
        String base = "http://localhost:" + server.getAddress().getPort();
        ShareContent content = new ShareContent();
        content.shortUrl = "https://example.org/s";
        // The URLs are comma-separated. The server has no handler for the second path, so that
        // download fails after the first succeeds.
        content.downloadUrls = base + "/poster.png," + base + "/missing.png";
        content.channel = 256;
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), ShareEntryActivity.class);
        intent.putExtra("shareContent", content);
        ShareEntryActivity panel = Robolectric.buildActivity(ShareEntryActivity.class, intent).setup().get();
        RecyclerView up = (RecyclerView) panel.findViewById(R.id.share_recycler_view_up);
        View row = up.getChildAt(0);
        float x = row.getLeft() + row.getWidth() / 2f;
        float y = row.getTop() + row.getHeight() / 2f;
        long now = SystemClock.uptimeMillis();
        up.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, x, y, 0));
        up.dispatchTouchEvent(MotionEvent.obtain(now, now + 10, MotionEvent.ACTION_UP, x, y, 0));
        shadowOf(Looper.getMainLooper()).idle();

        ShareSaveImgActivity save = Robolectric.buildActivity(ShareSaveImgActivity.class,
                shadowOf(panel).getNextStartedActivity()).setup().get();
        // Waits up to 4 s for the save screen to finish after both downloads.
        for (int i = 0; i < 200 && !save.isFinishing(); i++) {
            Thread.sleep(20);
            shadowOf(Looper.getMainLooper()).idle();
        }
        server.stop(0);

        // The toast uses its own view, whose text_content view holds the message. It must report
        // one saved image even though the last download failed.
        TextView toast = (TextView) ShadowToast.getLatestToast().getView().findViewById(ResourceIds.id.text_content);
        assertTrue(toast.getText().toString(), toast.getText().toString().startsWith("已成功下载1张图片"));
    }

    /**
     * Counts the recorded requests to the link-code API.
     */
    private static int linkRequests() {
        int count = 0;
        for (MtopRequest request : MtopAnswers.requests()) {
            if (MtopApiNames.GENERATE_CODE_API.equals(request.getApiName())) {
                count++;
            }
        }
        return count;
    }
}
