/*
 * Blocking helpers for connection setup. requestWebSocketServerUrlSync runs the HTTP lookup on the
 * network executor and waits on the latch in a shared holder. requestHandshakeSync sends a
 * handshake over an open wrapper and waits for a one-shot handler to fill another holder. Both
 * return whatever the holder contains when the wait ends, so a timeout yields the holder's initial
 * value.
 */
package com.alibaba.ariver.tools.connect;

import android.os.SystemClock;
import android.support.annotation.Keep;
import android.support.annotation.Nullable;

import com.alibaba.ariver.kernel.common.RVProxy;
import com.alibaba.ariver.kernel.common.service.executor.ExecutorType;
import com.alibaba.ariver.kernel.common.service.executor.RVExecutorService;
import com.alibaba.ariver.kernel.common.utils.RVLogger;
import com.alibaba.ariver.tools.message.HandshakeMessage;
import com.alibaba.ariver.tools.message.HandshakeResponse;
import com.alibaba.ariver.tools.message.MessageType;
import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.Executor;
import java.util.concurrent.TimeUnit;

@Keep
public class ConnectHelper {
    private static final String LOG_TAG = "RVTools_ConnectHelper";

    public static String requestWebSocketServerUrlSync() {
        long start = SystemClock.elapsedRealtime();
        final ServerUrlHolder urlHolder = new ServerUrlHolder();
        Executor executorService = RVProxy.get(RVExecutorService.class).getExecutor(ExecutorType.NETWORK);
        executorService.execute(new WebSocketUrlFetchTask(urlHolder));
        try {
            // Waits at most 3000 ms, while the lookup's connect timeout is 4000 ms. A slow connect
            // can therefore outlast this wait, and the caller then gets the holder's initial empty
            // url.
            urlHolder.latch.await(3000L, TimeUnit.MILLISECONDS);
        } catch (InterruptedException e) {
            e.printStackTrace();
        }
        RVLogger.d(LOG_TAG, "request web socket url cost: " + (SystemClock.elapsedRealtime() - start) + "ms");
        return urlHolder.url;
    }

    static String getWebSocketServerUrl() {
        String result = "";
        try {
            URL url = new URL("http://tools-server.example:9999/ry");
            HttpURLConnection con = (HttpURLConnection) url.openConnection();
            con.setRequestMethod("GET");
            con.setConnectTimeout(4000);
            con.connect();

            // Reads the whole body in 4096-byte chunks until read returns -1, then takes the
            // webSocketUrl field from the parsed JSON.
            InputStream is = con.getInputStream();
            ByteArrayOutputStream bos = new ByteArrayOutputStream();
            byte[] buffer = new byte[4096];
            for (;;) {
                int len = is.read(buffer);
                if (len == -1) {
                    break;
                }
                bos.write(buffer, 0, len);
            }
            result = bos.toString();
            JSONObject jo = JSON.parseObject(result);
            result = jo.getString("webSocketUrl");
        } catch (Exception e) {
            e.printStackTrace();
            return "";
        }
        return result;
    }

    @Nullable
    public static HandshakeResponse requestHandshakeSync(final WebSocketWrapper wrapper, HandshakeMessage message, long timeout) {
        HandshakeHolder holder = new HandshakeHolder();
        HandshakeResponseHandler handshakeResponseHandler = new HandshakeResponseHandler(holder);
        // The handler is registered before sending, so a reply that arrives right after the send
        // is not missed.
        wrapper.registerResponseHandler(MessageType.HANDSHAKE, handshakeResponseHandler);
        // sendMessage throws IllegalStateException if the wrapper is not connected.
        wrapper.sendMessage(message.toJsonString());

        try {
            holder.latch.await(timeout, TimeUnit.MILLISECONDS);
        } catch (InterruptedException e) {
            RVLogger.e(LOG_TAG, "handleShake timeout, error msg:", e);
        }
        // Clears the HANDSHAKE handlers even when no reply came, so a leftover handler cannot take
        // a later handshake. Because the registry is shared, this also drops HANDSHAKE handlers
        // registered elsewhere.
        wrapper.removeAllResponseHandler(MessageType.HANDSHAKE);
        // Null on timeout or interrupt.
        return holder.response;
    }

    static class ServerUrlHolder {
        CountDownLatch latch = new CountDownLatch(1);
        String url = "";

        private ServerUrlHolder() {
        }
    }

    static class HandshakeHolder {
        HandshakeResponse response;
        CountDownLatch latch = new CountDownLatch(1);

        private HandshakeHolder() {
        }
    }
}
