/*
 * Opens MainTabActivity on the message tab through MainTabService and checks what
 * MessageTabFragment shows for an answered, a missing and a refreshed type-list request. Each test
 * switches to tab 2 and idles the main looper so the start is recorded. It then builds the
 * activity from that intent and polls the fragment's RecyclerView while the request completes.
 * dragDownAtTheTop is public and static and is also used by MessageListActivityTest, and collect
 * gathers the text of a view tree for substring checks. MtopAnswers and the analytics tracker are
 * shared state; answers are cleared after each test.
 */
package com.alibaba.cun.superb.module.message.fragment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.os.Looper;
import android.os.SystemClock;
import android.support.v7.widget.RecyclerView;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.ut.mini.UTAnalytics;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import com.alibaba.cun.bundle.tabs.MainTabActivity;
import com.alibaba.cun.superb.module.message.mtop.WmcMessageTypeListRequest;
import com.taobao.cun.ui.xrecyclerview.header.BaseRefreshHeader;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import mtopsdk.mtop.domain.MtopRequest;
import mtopsdk.mtop.intf.MtopAnswers;
import unnamed.BundlePlatform;
import unnamed.MainTabService;
import org.junit.Rule;
import com.alibaba.cun.superb.SignedIn;

/**
 * The message tab of the ini tab host loads the message types and lists them.
 */
@RunWith(RobolectricTestRunner.class)
public class MessageTabFragmentTest {

    /**
     * The tab is opened signed in under this rule.
     */
    @Rule
    public SignedIn signedIn = new SignedIn();

    @After
    public void clearAnswers() {
        MtopAnswers.clear();
    }

    @Test
    public void messageTabShowsTheAnsweredMessageTypes() throws Exception {
        WmcMessageTypeListRequest request = new WmcMessageTypeListRequest();
        // One type, with id 1, a summary and an unread count of 2; the assertions below check its
        // name and summary text.
        MtopAnswers.answer(request.API_NAME, request.VERSION, "{\"model\":{\"list\":[{\"id\":\"1\",\"name\":\"系统消息\","
                + "\"lastMessageSummary\":\"欢迎\",\"unReadMessageCount\":2}]}}");
        Application app = RuntimeEnvironment.getApplication();
        BundlePlatform.getService(MainTabService.class).switchTab(app, 2);
        shadowOf(Looper.getMainLooper()).idle();
        Intent intent = shadowOf(app).getNextStartedActivity();
        MainTabActivity activity = Robolectric.buildActivity(MainTabActivity.class, intent).setup().get();
        assertTrue(activity.getCurrentFragment() instanceof MessageTabFragment);
        MessageTabFragment tab = (MessageTabFragment) activity.getCurrentFragment();
        // Polls up to 100 rounds of 20 ms, idling the main looper so the loaded rows get bound,
        // until the adapter reports a row.
        for (int i = 0; i < 100 && tab.getRecyclerView().getAdapter().getItemCount() == 0; i++) {
            Thread.sleep(20);
            shadowOf(Looper.getMainLooper()).idle();
        }
        assertEquals(1, tab.getRecyclerView().getAdapter().getItemCount());
        assertEquals(View.VISIBLE, tab.getRecyclerView().getVisibility());
        StringBuilder texts = new StringBuilder();
        collect(tab.getRecyclerView(), texts);
        assertTrue(texts.toString(), texts.toString().contains("系统消息") && texts.toString().contains("欢迎"));

        // a tap on the row is recorded through the trace service
        tab.getRecyclerView().getChildAt(1).findViewById(unnamed.R.id.root).performClick();
        // The tracker keeps what it sent in order, so the tap's record is the last entry and must
        // hold "MessageList_1" for the answered type id 1.
        List<Map<String, String>> sent = UTAnalytics.getInstance().getDefaultTracker().getSent();
        assertTrue(sent.toString(), sent.get(sent.size() - 1).containsValue("MessageList_1"));
    }

    @Test
    public void unavailableApiShowsTheErrorView() throws Exception {
        // No answer is registered here, so the type-list request fails and the fragment takes its
        // failure path.
        Application app = RuntimeEnvironment.getApplication();
        BundlePlatform.getService(MainTabService.class).switchTab(app, 2);
        shadowOf(Looper.getMainLooper()).idle();
        Intent intent = shadowOf(app).getNextStartedActivity();
        MainTabActivity activity = Robolectric.buildActivity(MainTabActivity.class, intent).setup().get();
        MessageTabFragment tab = (MessageTabFragment) activity.getCurrentFragment();
        // Waits while the list is still visible, since on failure the list turns GONE and the
        // error view shows.
        for (int i = 0; i < 100 && tab.getRecyclerView().getVisibility() == View.VISIBLE; i++) {
            Thread.sleep(20);
            shadowOf(Looper.getMainLooper()).idle();
        }
        assertEquals(View.GONE, tab.getRecyclerView().getVisibility());
        assertEquals(View.VISIBLE, tab.getView().findViewById(unnamed.R.id.error_view).getVisibility());
        // its reload and feedback buttons can be seen
        StringBuilder texts = new StringBuilder();
        collect(tab.getView().findViewById(unnamed.R.id.error_view), texts);
        assertTrue(texts.toString(), texts.toString().contains("重新加载") && texts.toString().contains("反馈"));
    }

    @Test
    public void dragDownAtTheTopAsksTheTypesAgainUnderTheHeader() throws Exception {
        WmcMessageTypeListRequest request = new WmcMessageTypeListRequest();
        MtopAnswers.answer(request.API_NAME, request.VERSION, "{\"model\":{\"list\":[{\"id\":\"1\",\"name\":\"系统消息\"}]}}");
        Application app = RuntimeEnvironment.getApplication();
        BundlePlatform.getService(MainTabService.class).switchTab(app, 2);
        shadowOf(Looper.getMainLooper()).idle();
        MainTabActivity activity = Robolectric.buildActivity(MainTabActivity.class, shadowOf(app).getNextStartedActivity())
                .setup().get();
        List<String> sent = dragDownAtTheTop(((MessageTabFragment) activity.getCurrentFragment()).getRecyclerView());
        assertTrue(sent.toString(), sent.contains(request.API_NAME));
    }

    /**
     * Waits for the list's rows and the end of the start's refresh, drags the list down from its top and checks
     * its header shows; returns the APIs asked since the drag.
     */
    public static List<String> dragDownAtTheTop(RecyclerView rows) throws Exception {
        // Waits for the first rows so the list has laid out its header and rows before the
        // gesture.
        for (int i = 0; i < 100 && rows.getAdapter().getItemCount() == 0; i++) {
            Thread.sleep(20);
            shadowOf(Looper.getMainLooper()).idle();
        }
        // Runs two seconds of main-looper time so the refresh run at start can finish and its
        // header can close back to zero height.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
        // Child 0 of the list is the refresh header; a zero height shows it is closed before the
        // drag.
        BaseRefreshHeader header = (BaseRefreshHeader) rows.getChildAt(0);
        assertEquals(0, header.getHeight());
        // Counts the requests so far, so that only the ones sent after the drag are returned.
        int before = MtopAnswers.requests().size();
        long t = SystemClock.uptimeMillis();
        // A down at y 10, a move to y 400 and an up at y 400, all at x 100, form one gesture that
        // drags the list 390 pixels down from its top.
        rows.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 100, 10, 0));
        rows.dispatchTouchEvent(MotionEvent.obtain(t, t + 100, MotionEvent.ACTION_MOVE, 100, 400, 0));
        rows.dispatchTouchEvent(MotionEvent.obtain(t, t + 200, MotionEvent.ACTION_UP, 100, 400, 0));
        // The header must have opened during the drag.
        assertTrue(header.getVisibleHeight() > 0);
        // Sleeps without idling the main looper, for up to 100 rounds of 20 ms, until any new
        // request is recorded; it moves on regardless once the rounds run out.
        for (int i = 0; i < 100 && MtopAnswers.requests().size() == before; i++) {
            Thread.sleep(20);
        }
        List<String> apis = new ArrayList<String>();
        // Only requests recorded after the count are returned, as API names; an empty list means
        // none was sent in time.
        for (MtopRequest sent : MtopAnswers.requests().subList(before, MtopAnswers.requests().size())) {
            apis.add(sent.getApiName());
        }
        return apis;
    }

    /**
     * Walks the tree depth first, appending each TextView's text followed by '|' so the texts of
     * different views stay apart. Views that are neither TextViews nor groups add nothing.
     */
    private static void collect(View view, StringBuilder texts) {
        if (view instanceof TextView) {
            texts.append(((TextView) view).getText()).append('|');
        } else if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                collect(((ViewGroup) view).getChildAt(i), texts);
            }
        }
    }
}
