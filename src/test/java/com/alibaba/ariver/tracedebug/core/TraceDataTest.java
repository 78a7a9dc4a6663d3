package com.alibaba.ariver.tracedebug.core;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.alibaba.ariver.tracedebug.bean.TraceDataBean;
import com.alibaba.ariver.tracedebug.ws.TraceDebugWSChannel;
import com.alibaba.ariver.websocket.core.WebSocketSession;
import com.alibaba.ariver.websocket.core.WebSocketSessionManager;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.alibaba.triver.tracedebug.TRTraceDebugPointImpl;

import java.net.URLDecoder;
import java.util.Collections;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** The trace records: their buffer, their times and names, and what the app's trace point sends. */
@RunWith(RobolectricTestRunner.class)
public class TraceDataTest {

    @Test
    public void recordsFromTheMainThreadWaitForAFlushWhileOthersAreBatchedAtOnce() throws Exception {
        final TraceDataBuffer buffer = new TraceDataBuffer();
        buffer.append("a");
        buffer.append("b");
        assertTrue(buffer.hasBatches()); // no batch yet
        buffer.flush();
        assertEquals("[\"a\",\"b\"]", JSONObject.parseObject(buffer.pollBatchJson()).getJSONArray("data").toString());
        buffer.flush();
        assertTrue(buffer.hasBatches()); // nothing pending makes no batch

        Thread worker = new Thread(new Runnable() {
            @Override
            public void run() {
                buffer.append("c");
            }
        });
        worker.start();
        worker.join();
        assertFalse(buffer.hasBatches());
        JSONObject batch = JSONObject.parseObject(buffer.pollBatchJson());
        assertEquals("traceData", batch.getString("type"));
        assertEquals("[\"c\"]", batch.getJSONArray("data").toString());
    }

    @Test
    public void recordTimesAreRelativeToTheAppxBaseWithoutPrefixAndToTheClientBaseWithOne() {
        TraceDataReporter.appxBaseTime = 1000;
        TraceDataReporter.clientBaseTime = 5000;
        assertEquals("P,CPU,500,500,", TraceDataBean.obtain("", "P", "CPU", "1500", "").toString());
        assertEquals("rv_load,X,1000,2000,a%2Cb", TraceDataBean.obtain("rv", "load", "X", "6000", "7000", "a,b").toString());
    }

    @Test
    public void theStartupTimeHeldBeforeTheSessionIsSentOnceItStarts() throws Exception {
        WebSocketSession session = openChannelSession("unit");
        TraceDataSender sender = new TraceDataSender();
        sender.setChannel(channel);
        sender.start();
        TraceDataReporter reporter = new TraceDataReporter("pages/index", sender);

        TRTraceDebugPointImpl point = new TRTraceDebugPointImpl();
        point.receiveStartUpTime(1000, 1750);
        point.receiveCustomData("dropped", 1200, "no session yet");
        point.onStart(reporter);
        point.onStart(reporter);
        point.receiveAuditData("images", "count", "fewer images");
        // records made on the main thread go out when the IDE asks for them
        sender.flushCache();

        String sent = awaitSent(session, "AUDIT");
        sender.stop();
        JSONArray all = new JSONArray();
        for (String text : session.getSentTexts()) {
            all.addAll(JSONObject.parseObject(text).getJSONArray("data"));
        }
        int startups = 0;
        for (int i = 0; i < all.size(); i++) {
            String record = URLDecoder.decode(all.getString(i), "UTF-8");
            if (record.startsWith("TB_P,STARTUP,")) {
                startups++;
                assertTrue(record, record.contains("\"STARTUP\":\"750\""));
                assertTrue(record, record.contains("\"page\":\"pages/index\""));
            }
            assertFalse(record.contains("dropped"));
        }
        assertEquals(1, startups);
        assertTrue(URLDecoder.decode(sent, "UTF-8").contains("\"result\":true"));
    }

    private TraceDebugWSChannel channel;

    private WebSocketSession openChannelSession(String id) throws Exception {
        channel = new TraceDebugWSChannel(id, null);
        channel.connect("wss://ide.example/trace", Collections.<String, String>emptyMap());
        return WebSocketSessionManager.getInstance().getSession("ws-trace-debug-" + id);
    }

    private static String awaitSent(WebSocketSession session, String text) throws InterruptedException {
        for (int i = 0; i < 100; i++) {
            for (String sent : session.getSentTexts()) {
                if (sent.contains(text)) {
                    return sent;
                }
            }
            Thread.sleep(50);
        }
        throw new AssertionError("not sent: " + text + " in " + session.getSentTexts());
    }
}
