package com.alibaba.ariver.tools.connect;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.alibaba.ariver.tools.message.MessageType;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/**
 * Server messages of the remote-debug socket: the socket's listener hands each text to the IO executor,
 * which gives it to the handlers registered for its messageType.
 */
@RunWith(RobolectricTestRunner.class)
public class WebSocketWrapperTest {

    private final WebSocketWrapper wrapper = new WebSocketWrapper("3000000000000803");
    private final List<String> heard = new CopyOnWriteArrayList<>();

    private WebSocketMessageHandler handler(final String name, final boolean keepListening, final CountDownLatch latch) {
        return new WebSocketMessageHandler() {
            @Override
            public void onMessage(WebSocketWrapper wrapper, String msg) {
                heard.add(name + ":" + msg);
                latch.countDown();
            }

            @Override
            public boolean keepListening() {
                return keepListening;
            }
        };
    }

    @After
    public void tearDown() {
        wrapper.removeAll();
    }

    @Test
    public void eachMessageReachesTheHandlersOfItsTypeAndAOneShotHandlerOnlyTheFirst() throws Exception {
        CountDownLatch latch = new CountDownLatch(4);
        wrapper.registerResponseHandler(MessageType.JSAPI_MOCK, handler("mock", true, latch));
        wrapper.registerResponseHandler(MessageType.HANDSHAKE, handler("once", false, latch));
        wrapper.registerResponseHandler(MessageType.HANDSHAKE, handler("always", true, latch));
        WebSocketEventHandler events = new WebSocketEventHandler(wrapper);

        String handshake = "{\"messageType\":\"HANDSHAKE\",\"appId\":\"3000000000000803\"}";
        events.onTextMessage(handshake);
        assertTrue(waitFor(heard, 2));
        events.onTextMessage("{\"messageType\":\"NO_SUCH_TYPE\"}");
        events.onTextMessage("{\"messageType\":\"JSAPI_MOCK\"}");
        assertTrue(waitFor(heard, 3));
        events.onTextMessage(handshake);
        assertTrue(latch.await(5, TimeUnit.SECONDS));

        assertEquals(4, heard.size());
        assertTrue(heard.contains("once:" + handshake));
        assertTrue(heard.contains("mock:{\"messageType\":\"JSAPI_MOCK\"}"));
        assertEquals(2, count("always:"));
        assertEquals(1, count("once:"));
        assertEquals(1, wrapper.getResponseHandlers(MessageType.HANDSHAKE).size());
    }

    private int count(String prefix) {
        int n = 0;
        for (String s : heard) {
            if (s.startsWith(prefix)) {
                n++;
            }
        }
        return n;
    }

    private static boolean waitFor(List<String> list, int size) throws InterruptedException {
        for (int i = 0; i < 500 && list.size() < size; i++) {
            Thread.sleep(10);
        }
        return list.size() >= size;
    }
}
