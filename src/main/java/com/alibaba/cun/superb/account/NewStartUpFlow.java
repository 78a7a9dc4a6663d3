/*
 * Route interceptor that holds back non-guest routes until the user is logged in. intercept
 * records the caller's context; when nobody is logged in, it stores the request, starts login and
 * cancels the route by returning null. FlowMessageListener, registered in the constructor, later
 * reacts to account messages using the same loginService, context and pendingRequest fields.
 * fetchUserProfile hands a ProfileResultCallback to the profile store.
 */
package com.alibaba.cun.superb.account;

import android.app.Activity;
import android.content.Context;

import com.alibaba.cun.superb.profile.ProfileStore;
import com.taobao.cun.bundle.framework.MessageListener;

import unnamed.BundlePlatform;
import unnamed.CommonAccountMessage;
import unnamed.CommonAccountService;
import unnamed.RouteInterceptor;
import unnamed.RouteRequest;

public class NewStartUpFlow implements RouteInterceptor {

    private static final String TAG = "NewStartUpFlow";

    CommonAccountService loginService;

    Context context;

    RouteRequest pendingRequest;

    private MessageListener<CommonAccountMessage> messageListener = new FlowMessageListener(
        this);

    public NewStartUpFlow() {
        loginService = BundlePlatform.getService(CommonAccountService.class);
        BundlePlatform.registerProvider(CommonAccountMessage.class, messageListener);
    }

    void fetchUserProfile(String invitedCode, String routerUrl) {
        // The fetch only runs when the last routed context is an Activity, because the result
        // callbacks open pages and dialogs on it; otherwise the call does nothing.
        if (context != null && context instanceof Activity) {
            ProfileStore.getInstance().fetchProfile(new ProfileResultCallback(this, invitedCode, routerUrl));
        }
    }

    @Override public RouteRequest intercept(RouteRequest request) {
        context = request.context;
        if (request.uri == null) {
            return request;
        }
        // not logged in and not a guest request: hold the request and start login
        if (!loginService.isLogin() && !isGuestRequest(request)) {
            pendingRequest = request;
            loginService.initWithFlag(request.context, true);
            return null;
        }
        return request;
    }

    private boolean isGuestRequest(RouteRequest request) {
        String isGuest = request.params.get("isGuest");
        return isGuest != null && isGuest.equals("true");
    }

    @Override public int getOrder() {
        return 1;
    }
}
