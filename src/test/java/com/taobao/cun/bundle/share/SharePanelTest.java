/*
 * Drives the share service from a plain page, then builds the panel activity by hand from the
 * intent the page recorded, since Robolectric records started activities but does not launch them.
 * Each test idles the main looper so the channel list is laid out. It then taps a tile by sending
 * a down and an up touch event at the tile's centre. The first test checks which channel tiles
 * appear and what the callback receives. The second puts a plain file where the poster save folder
 * belongs and checks that no media scan broadcast follows the tap.
 */
package com.taobao.cun.bundle.share;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.os.SystemClock;
import android.support.v7.widget.RecyclerView;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;

import com.alibaba.fastjson.JSONObject;
import com.taobao.cun.bundle.share.pattern2.view.activity.SharePattern2Activity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.File;
import java.io.FileOutputStream;

import unnamed.BundlePlatform;
import unnamed.ImageSaver2;
import unnamed.SmsShare;
import unnamed.WeChatTextShare;

/**
 * The second share panel as ShareService opens it: it lists the channels the page asked for, and a tap
 * on one shares through it, closes the panel and tells the page's callback which channel was used.
 */
@RunWith(RobolectricTestRunner.class)
public class SharePanelTest {

    @Test
    public void panelListsTheAskedChannelsAndReportsTheTappedOne() {
        // A one-slot array lets the anonymous callback hand its result back, because a local
        // captured by an inner class must be effectively final.
        final JSONObject[] answer = new JSONObject[1];
        Activity page = Robolectric.buildActivity(Activity.class).setup().get();
        JSONObject params = new JSONObject();
        params.put("content", "good things");
        params.put("pageUrl", "https://example.org/p");
        params.put("shortUrl", "https://example.org/s");
        // Two channels in one comma-separated string, so the panel is expected to show exactly
        // these two tiles in this order.
        params.put("channel", "wx_text,sms");
        BundlePlatform.getService(ShareService.class).validateAndShare(page, params, new ShareCallback() {
            @Override
            public void onSuccess(JSONObject jsonObject) {
                answer[0] = jsonObject;
            }

            @Override
            public void onFailure(JSONObject jsonObject) {
            }

            @Override
            public void onCancel(JSONObject jsonObject) {
            }
        });
        // validateAndShare only starts the panel, and the shadow keeps that intent so the test can
        // build the activity from it.
        Intent opened = shadowOf(page).getNextStartedActivity();
        SharePattern2Activity panel = Robolectric.buildActivity(SharePattern2Activity.class, opened).setup().get();
        // Runs queued main-thread work, so the RecyclerView has bound and laid out its tiles
        // before they are counted.
        shadowOf(Looper.getMainLooper()).idle();

        RecyclerView channels = (RecyclerView) panel.findViewById(R.id.share_pattern2_recycler_view);
        // Child views exist only for tiles already laid out; with two channels both fit, so the
        // count is 2.
        ViewGroup items = channels;
        assertEquals(2, items.getChildCount());
        // Each tile carries its channel object as its view tag, which is how the test tells the
        // tiles apart.
        assertTrue(items.getChildAt(0).getTag() instanceof WeChatTextShare);
        View sms = items.getChildAt(1);
        assertTrue(sms.getTag() instanceof SmsShare);

        // Centre of the SMS tile in the RecyclerView's coordinates, since getLeft and getTop are
        // relative to the parent; a tile at left 100 with width 80 gives x = 140.
        float x = sms.getLeft() + sms.getWidth() / 2f;
        float y = sms.getTop() + sms.getHeight() / 2f;
        long now = SystemClock.uptimeMillis();
        channels.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, x, y, 0));
        channels.dispatchTouchEvent(MotionEvent.obtain(now, now + 10, MotionEvent.ACTION_UP, x, y, 0));
        // The click and the panel's finishing happen through posted work, so the looper must run
        // before the asserts.
        shadowOf(Looper.getMainLooper()).idle();

        assertTrue(panel.isFinishing());
        // The callback's JSON names the tapped channel under the "channel" key: "sms" for the
        // second tile.
        assertEquals("sms", answer[0].getString("channel"));
    }

    @Test
    public void posterThatCannotBeSavedIsNotAnnouncedToTheGallery() throws Exception {
        Activity page = Robolectric.buildActivity(Activity.class).setup().get();
        JSONObject params = new JSONObject();
        params.put("content", "good things");
        params.put("pageUrl", "https://example.org/p");
        params.put("channel", "wx_poster");
        JSONObject poster = new JSONObject();
        poster.put("title", "poster");
        params.put("templateDefaultParams", poster);
        // A null callback, because this test checks only side effects and not what the page is
        // told.
        BundlePlatform.getService(ShareService.class).validateAndShare(page, params, null);
        SharePattern2Activity panel = Robolectric.buildActivity(SharePattern2Activity.class,
            shadowOf(page).getNextStartedActivity()).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        // the save folder cannot be made: a plain file stands where it belongs
        File folder = new File(ImageSaver2.SAVE_DIR);
        // Parent folders are made first so the empty file can be written at the folder's own path;
        // with a file there, the save folder cannot be created.
        folder.getParentFile().mkdirs();
        new FileOutputStream(folder).close();

        RecyclerView channels = (RecyclerView) panel.findViewById(R.id.share_pattern2_recycler_view);
        // The poster channel is the only one asked for, so child 0 is its tile.
        View tile = channels.getChildAt(0);
        float x = tile.getLeft() + tile.getWidth() / 2f;
        float y = tile.getTop() + tile.getHeight() / 2f;
        long now = SystemClock.uptimeMillis();
        channels.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, x, y, 0));
        channels.dispatchTouchEvent(MotionEvent.obtain(now, now + 10, MotionEvent.ACTION_UP, x, y, 0));
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(panel.isFinishing());
        // Every broadcast the app sent is checked, and none may ask the media scanner to pick up a
        // file.
        for (Intent sent : shadowOf(RuntimeEnvironment.getApplication()).getBroadcastIntents()) {
            assertFalse(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE.equals(sent.getAction()));
        }
    }

}
