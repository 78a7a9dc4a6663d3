/*
 * Static wrapper over the login SDK's Login class, used by the account module to start the SDK,
 * trigger login or logout, and read session values such as sid, user id, names, ecode and one-time
 * token. init must run first: it hands the SDK the application, user agent, version name and an
 * environment chosen from RuntimeConfig, then installs a default appearance extension. The other
 * methods forward to the matching Login call with no extra logic. Each method hands off to
 * ipc$dispatch instead while $ipChange is set.
 */
package com.taobao.cun.bundle.foundation.account.tb;

import android.content.Context;

import com.ali.user.mobile.common.api.AliUserLogin;
import com.ali.user.mobile.common.api.LoginApprearanceExtensions;
import com.android.alibaba.ip.runtime.IpChange;
import com.taobao.login4android.Login;
import com.taobao.login4android.constants.LoginEnvType;

import unnamed.RuntimeConfig;

/**
 * 登录接口
 */
public class LoginFacade {

    public transient static volatile IpChange $ipChange;

    public static void  init(){
        IpChange ipChange = $ipChange;
        if (ipChange instanceof IpChange) {
            ipChange.ipc$dispatch("a.()V", new Object[0]);
            return;
        }
        Login.init(RuntimeConfig.getApplication(), RuntimeConfig.getUserAgent(), RuntimeConfig.getVersionName(), getEnvType());
        // Installs a LoginApprearanceExtensions built with its no-argument constructor into
        // AliUserLogin.
        AliUserLogin.setLoginAppreanceExtions(new LoginApprearanceExtensions());
    }

    public static void login(boolean autoLogin) {
        IpChange ipChange = $ipChange;
        if (ipChange instanceof IpChange) {
            // The boolean argument is boxed so it fits the Object[] argument array. Static methods
            // pass no receiver, only their arguments.
            ipChange.ipc$dispatch("a.(Z)V", new Object[]{new  Boolean(autoLogin)});
            return;
        }
        Login.login(autoLogin);
    }

    public static void logout(Context context) {
        IpChange ipChange = $ipChange;
        if (ipChange instanceof IpChange) {
            ipChange.ipc$dispatch("a.(Landroid/content/Context;)V", new Object[]{context});
            return;
        }
        // The Context-free logoutDefault below calls the SDK's no-argument logout instead.
        Login.logout(context);
    }

    public static void logoutDefault() {
        IpChange ipChange = $ipChange;
        if (ipChange instanceof IpChange) {
            ipChange.ipc$dispatch("b.()V", new Object[0]);
            return;
        }
        Login.logout();
    }

    /**
     * AccountStore.isLoggedIn relies on this check, alone or together with the stored login flag.
     */
    public static boolean isSessionValid(){
        IpChange ipChange = $ipChange;
        if (ipChange instanceof IpChange) {
            return ((Boolean) ipChange.ipc$dispatch("c.()Z", new Object[0])).booleanValue();
        }
        return Login.checkSessionValid();
    }

    public static String getSid(){
        IpChange ipChange = $ipChange;
        if (ipChange instanceof IpChange) {
            return (String) ipChange.ipc$dispatch("d.()Ljava/lang/String;", new Object[0]);
        }
        return Login.getSid();
    }

    public static String getUserId(){
        IpChange ipChange = $ipChange;
        if (ipChange instanceof IpChange) {
            return (String) ipChange.ipc$dispatch("e.()Ljava/lang/String;", new Object[0]);
        }
        return Login.getUserId();
    }

    public static String getUserName(){
        IpChange ipChange = $ipChange;
        if (ipChange instanceof IpChange) {
            return (String) ipChange.ipc$dispatch("f.()Ljava/lang/String;", new Object[0]);
        }
        return Login.getUserName();
    }

    public static String getNick(){
        IpChange ipChange = $ipChange;
        if (ipChange instanceof IpChange) {
            return (String) ipChange.ipc$dispatch("g.()Ljava/lang/String;", new Object[0]);
        }
        return Login.getNick();
    }

    public static String getEcode() {
        IpChange ipChange = $ipChange;
        if (ipChange instanceof IpChange) {
            return (String) ipChange.ipc$dispatch("h.()Ljava/lang/String;", new Object[0]);
        }
        return Login.getEcode();
    }

    public static String getOneTimeToken(){
        IpChange ipChange = $ipChange;
        if (ipChange instanceof IpChange) {
            return (String) ipChange.ipc$dispatch("i.()Ljava/lang/String;", new Object[0]);
        }
        return Login.getOneTimeToken();
    }

    private static LoginEnvType getEnvType(){
        IpChange ipChange = $ipChange;
        if (ipChange instanceof IpChange) {
            return (LoginEnvType) ipChange.ipc$dispatch("j.()Lcom/taobao/login4android/constants/LoginEnvType;", new Object[0]);
        }
        // The test stage is checked before prerelease, so if RuntimeConfig reports both, DEV wins.
        // If neither is reported, ONLINE is used.
        if (RuntimeConfig.isTestStage()) {
            return LoginEnvType.DEV;
        } else if (RuntimeConfig.isPrerelease()) {
            return LoginEnvType.PRE;
        } else {
            return LoginEnvType.ONLINE;
        }
    }
}
