package com.taobao.android.pissarro.adaptive.network;

/**
 * The host's network client for the picker's requests.
 */
public interface RequestSender {

    /**
     * Sends the request; the answer, when it comes, goes to the callback.
     */
    void send(Request request, ResultCallback callback);
}
