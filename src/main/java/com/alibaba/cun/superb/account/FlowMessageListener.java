/*
 * Passes account messages from the bundle platform to NewStartUpFlow and acts on the flow's login
 * service, context and held route request. Depending on the message type, it re-initialises login,
 * fetches the user profile using the held request's link, or drops the held request.
 */
package com.alibaba.cun.superb.account;

import com.taobao.cun.bundle.framework.MessageListener;
import com.taobao.cun.bundle.framework.ThreadModeAware;

import unnamed.CommonAccountMessage;

public class FlowMessageListener implements MessageListener {

    public final NewStartUpFlow flow;

    public FlowMessageListener(NewStartUpFlow flow) {
        this.flow = flow;
    }

    @Override public void onMessage(ThreadModeAware message) {
        handleMessage((CommonAccountMessage) message);
    }

    public void handleMessage(CommonAccountMessage message) {
        switch (message.getType()) {
            case 0:
                if (flow.loginService != null && flow.context != null) {
                    flow.loginService.init(flow.context);
                }
                break;
            case 1:
                if (flow.pendingRequest != null && flow.pendingRequest.uri != null) {
                    String routerUrl = flow.pendingRequest.uri.toString();
                    // The invitor code is read from the held request's query; for example, a link
                    // ending in ?invitorCode=abc yields abc, and the result is null when the
                    // parameter is absent.
                    String invitedCode = flow.pendingRequest.uri.getQueryParameter("invitorCode");
                    flow.fetchUserProfile(invitedCode, routerUrl);
                } else {
                    flow.fetchUserProfile("", "");
                }
                break;
            case 2:
            case 3:
                flow.pendingRequest = null;
                break;
        }
    }
}
