// Stand-in for the MTOP business layer's login access (com.taobao.tao.remotebusiness.login.RemoteLogin):
// the session is the sign-in stand-in's (com.taobao.login4android.Login), whatever the MTOP instance.
package com.taobao.tao.remotebusiness.login;

import com.taobao.login4android.Login;

import mtopsdk.mtop.intf.Mtop;

public class RemoteLogin {

    public static boolean isSessionValid(Mtop mtop, String userInfo) {
        return Login.checkSessionValid();
    }

    public static IRemoteLogin getLogin(Mtop mtop) {
        return new IRemoteLogin() {
            @Override
            public LoginContext getLoginContext() {
                if (!Login.checkSessionValid()) {
                    return null;
                }
                LoginContext context = new LoginContext();
                context.sid = Login.getSid();
                context.userId = Login.getUserId();
                context.nickname = Login.getNick();
                return context;
            }
        };
    }
}
