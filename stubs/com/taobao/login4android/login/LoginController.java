// Stand-in for the login SDK's controller, over the sign-in stand-in (Login): there is no login
// server, so login answers change nothing; broadcasts go out as the sign-in stand-in sends them, and
// SDK web pages go to the SDK navigator.
package com.taobao.login4android.login;

import android.content.Context;

import com.ali.user.mobile.app.dataprovider.DataProviderFactory;
import com.ali.user.mobile.model.UrlParam;
import com.ali.user.mobile.rpc.RpcResponse;
import com.ali.user.mobile.service.NavigatorService;
import com.ali.user.mobile.service.ServiceFactory;
import com.taobao.login4android.broadcast.LoginAction;
import com.taobao.login4android.broadcast.LoginBroadcastHelper;

public class LoginController {
    String browserRefUrl;

    public static class TaobaoLoginCaller {
        final LoginController loginController;

        TaobaoLoginCaller(LoginController loginController) {
            this.loginController = loginController;
        }
    }

    void addLoginPlugin() {
    }

    void processAutoLoginResponse(RpcResponse response, boolean fromUser) {
    }

    void processAutoLoginResponse(RpcResponse response, boolean fromUser, boolean notify, String browserRefUrl) {
    }

    void processPwdLoginResponse(RpcResponse response, boolean fromUser) {
    }

    void sendBroadcast(LoginAction action) {
        Context context = DataProviderFactory.getApplicationContext();
        if (context != null) {
            LoginBroadcastHelper.sendLoginBroadcast(context, action);
        }
    }

    void openUrl(Context context, UrlParam param) {
        ServiceFactory.getService(NavigatorService.class).openWebViewPage(context, param);
    }
}
