/*
 * Drives the message tab of MainTabActivity into MessageListActivity and checks the list screen it
 * opens. openFromTheTab answers the type-list request with one type "sys", switches to tab 2, taps
 * that row and builds the activity from the started intent. Each test answers the list request
 * before calling it. MtopAnswers is shared static state, cleared after each test, and its recorded
 * requests show which type the list asked for.
 */
package com.alibaba.cun.superb.module.message.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.os.Looper;
import android.support.v7.widget.RecyclerView;
import android.widget.TextView;

import com.alibaba.cun.bundle.tabs.MainTabActivity;
import com.alibaba.cun.superb.SignedIn;
import com.alibaba.cun.superb.module.message.fragment.MessageTabFragment;
import com.alibaba.cun.superb.module.message.fragment.MessageTabFragmentTest;
import com.alibaba.cun.superb.module.message.mtop.WmcMessageListRequest;
import com.alibaba.cun.superb.module.message.mtop.WmcMessageTypeListRequest;

import org.junit.After;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.List;

import mtopsdk.mtop.domain.MtopRequest;
import mtopsdk.mtop.intf.MtopAnswers;
import unnamed.BundlePlatform;
import unnamed.MainTabService;
import unnamed.R;

/**
 * A message tab row without a listRouteURL opens the message list of its type (route message/list).
 */
@RunWith(RobolectricTestRunner.class)
public class MessageListActivityTest {

    /**
     * Used only for its API_NAME and VERSION, to answer the list request and to match it among the
     * recorded requests.
     */
    private static final WmcMessageListRequest LIST = new WmcMessageListRequest();

    @Rule
    public SignedIn signedIn = new SignedIn();

    @After
    public void clearAnswers() {
        MtopAnswers.clear();
    }

    @Test
    public void tabRowOpensTheListOfItsTypeWithTheAnsweredRows() throws Exception {
        // The list field holds a JSON array encoded as a string, so its quotes are escaped twice:
        // once for the Java literal and once inside the outer JSON.
        MtopAnswers.answer(LIST.API_NAME, LIST.VERSION, "{\"model\":{\"list\":"
                + "\"[{\\\"messageId\\\":\\\"7\\\",\\\"title\\\":\\\"订单已发货\\\",\\\"info\\\":\\\"明天送达\\\"}]\"}}");
        MessageListActivity list = openFromTheTab();
        RecyclerView rows = (RecyclerView) list.findViewById(R.id.message_list);
        waitFor(rows, 1);
        assertEquals(1, rows.getAdapter().getItemCount());
        assertEquals("系统消息", ((TextView) list.findViewById(R.id.cun_toolbar_center_title)).getText().toString());
        // Child 0 of the list is its refresh header, as dragDownAtTheTop reads it, so the first
        // answered row is child 1.
        assertEquals("订单已发货", ((TextView) rows.getChildAt(1).findViewById(R.id.express_message_title)).getText().toString());
        // The list request's data must carry the tapped type id, and the assertion message shows
        // the data when it does not. If no list request mentioned "sys", sentFor returns null and
        // this fails with a NullPointerException instead.
        assertTrue(sentFor("sys").getData(), sentFor("sys").getData().contains("\"messageTypeId\":\"sys\""));
    }

    @Test
    public void dragDownAtTheTopAsksTheListAgainUnderTheHeader() throws Exception {
        MtopAnswers.answer(LIST.API_NAME, LIST.VERSION, "{\"model\":{\"list\":\"[{\\\"messageId\\\":\\\"7\\\"}]\"}}");
        MessageListActivity list = openFromTheTab();
        // The shared drag helper returns the API names sent after the drag, so the list API must
        // be among them.
        List<String> sent = MessageTabFragmentTest.dragDownAtTheTop((RecyclerView) list.findViewById(R.id.message_list));
        assertTrue(sent.toString(), sent.contains(LIST.API_NAME));
    }

    private static MessageListActivity openFromTheTab() throws Exception {
        WmcMessageTypeListRequest types = new WmcMessageTypeListRequest();
        MtopAnswers.answer(types.API_NAME, types.VERSION, "{\"model\":{\"list\":[{\"id\":\"sys\",\"name\":\"系统消息\"}]}}");
        Application app = RuntimeEnvironment.getApplication();
        // Tab index 2 is the message tab. switchTab starts MainTabActivity through the
        // application, and the idle that follows lets that start be recorded before it is read.
        BundlePlatform.getService(MainTabService.class).switchTab(app, 2);
        shadowOf(Looper.getMainLooper()).idle();
        MainTabActivity tabs = Robolectric.buildActivity(MainTabActivity.class, shadowOf(app).getNextStartedActivity())
                .setup().get();
        RecyclerView tabRows = ((MessageTabFragment) tabs.getCurrentFragment()).getRecyclerView();
        waitFor(tabRows, 1);
        // Taps the first type row (child 1, after the header). The answered type has no
        // listRouteURL, so the click should start MessageListActivity, as checked below.
        tabRows.getChildAt(1).findViewById(R.id.root).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        Intent intent = shadowOf(app).getNextStartedActivity();
        assertEquals(MessageListActivity.class.getName(), intent.getComponent().getClassName());
        return Robolectric.buildActivity(MessageListActivity.class, intent).setup().get();
    }

    /**
     * Gives the asynchronous load at most 50 rounds of 20 ms (about 1 s). It returns silently on
     * timeout and leaves the following assertions to fail.
     */
    private static void waitFor(RecyclerView rows, int count) throws Exception {
        for (int i = 0; i < 50 && rows.getAdapter().getItemCount() < count; i++) {
            Thread.sleep(20);
            shadowOf(Looper.getMainLooper()).idle();
        }
    }

    /**
     * Returns the first recorded list request whose data contains the given text. It is a plain
     * substring match, so any data containing "sys" counts; the result is null when none matches.
     */
    private static MtopRequest sentFor(String messageType) {
        for (MtopRequest sent : MtopAnswers.requests()) {
            if (LIST.API_NAME.equals(sent.getApiName()) && sent.getData().contains(messageType)) {
                return sent;
            }
        }
        return null;
    }
}
