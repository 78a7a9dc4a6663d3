// Stand-in for the login SDK's entry point. The session is the login stand-in's: any non-empty
// account signs in on this machine (UserLoginPresenter) and holds that name until logout; the user
// id, session id and tokens are made from that name here. Nothing is checked against a server.
package com.taobao.login4android;

import android.app.Application;
import android.content.Context;
import android.content.Intent;

import com.ali.user.mobile.login.presenter.UserLoginPresenter;
import com.ali.user.mobile.login.ui.UserLoginActivity;
import com.taobao.login4android.broadcast.LoginAction;
import com.taobao.login4android.broadcast.LoginBroadcastHelper;
import com.taobao.login4android.constants.LoginEnvType;
import com.taobao.login4android.session.ISession;

public class Login {
    private static Application application;
    static LoginEnvType envType = LoginEnvType.ONLINE;
    /** The login session; there is one once the SDK is initialised. */
    public static ISession session;

    public static void init(Application app, String ttid, String version, LoginEnvType env) {
        application = app;
        envType = env;
        session = new ISession() {
        };
    }

    /**
     * Signed in: the login-success broadcast goes out at once. Otherwise the login screen opens
     * when showLoginUI is set, and a failure broadcast goes out when it is not.
     */
    public static void login(boolean showLoginUI) {
        if (checkSessionValid()) {
            LoginBroadcastHelper.sendLoginBroadcast(application, LoginAction.NOTIFY_LOGIN_SUCCESS);
        } else if (showLoginUI) {
            // the running application (the one given to init may be an earlier one's)
            Application running = com.taobao.tao.Globals.getApplication();
            Application app = running != null ? running : application;
            app.startActivity(new Intent(app, UserLoginActivity.class).addFlags(Intent.FLAG_ACTIVITY_NEW_TASK));
        } else {
            LoginBroadcastHelper.sendLoginBroadcast(application, LoginAction.NOTIFY_LOGIN_FAILED);
        }
    }

    /** Told by the login screen that an account signed in. */
    public static void notifyLoginSuccess() {
        if (application != null) {
            LoginBroadcastHelper.sendLoginBroadcast(application, LoginAction.NOTIFY_LOGIN_SUCCESS);
        }
    }

    public static void logout(Context context) {
        logout();
    }

    public static void logout() {
        UserLoginPresenter.logout();
        if (application != null) {
            LoginBroadcastHelper.sendLoginBroadcast(application, LoginAction.NOTIFY_LOGOUT);
        }
    }

    public static boolean checkSessionValid() {
        return UserLoginPresenter.getSessionAccount() != null;
    }

    public static String getNick() {
        return UserLoginPresenter.getSessionAccount();
    }

    public static String getUserName() {
        return UserLoginPresenter.getSessionAccount();
    }

    public static String getUserId() {
        String name = UserLoginPresenter.getSessionAccount();
        return name == null ? null : String.valueOf(name.hashCode() & 0x7fffffff);
    }

    public static String getSid() {
        String userId = getUserId();
        return userId == null ? null : "sid-" + userId;
    }

    public static String getEcode() {
        String userId = getUserId();
        return userId == null ? null : "ecode-" + userId;
    }

    public static String getOneTimeToken() {
        String userId = getUserId();
        return userId == null ? null : "token-" + userId + "-" + System.currentTimeMillis();
    }

    /** The one-time token and its expiry (seconds) last kept by the SDK's token tasks. */
    static String keptOneTimeToken;
    static long havanaSsoTokenExpiredTime;

    public static void setOneTimeToken(String token) {
        keptOneTimeToken = token;
    }

    public static void setHavanaSsoTokenExpiredTime(long time) {
        havanaSsoTokenExpiredTime = time;
    }

    /** The auto-login token of the signed-in account (null when signed out). */
    public static String getLoginToken() {
        String userId = getUserId();
        return userId == null ? null : "login-" + userId;
    }

    /** No device token is kept on this machine. */
    public static String getDeviceTokenKey(String userId) {
        return null;
    }

    /** No picture is kept for an account on this machine. */
    public static String getHeadPicLink() {
        return null;
    }
}
