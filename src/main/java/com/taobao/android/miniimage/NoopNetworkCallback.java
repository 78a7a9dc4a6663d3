/*
 * A RequestSender whose send does nothing: the request is dropped and the ResultCallback is never
 * called.
 */
package com.taobao.android.miniimage;

import com.taobao.android.pissarro.adaptive.network.Request;
import com.taobao.android.pissarro.adaptive.network.RequestSender;
import com.taobao.android.pissarro.adaptive.network.ResultCallback;

public class NoopNetworkCallback implements RequestSender {

    @Override
    public void send(Request request, ResultCallback callback) {

    }
}
