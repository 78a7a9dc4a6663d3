// Stand-in for the login SDK's login presenter (com.ali.user.mobile.login.presenter.UserLoginPresenter): signs in on this machine.
package com.ali.user.mobile.login.presenter;

import com.ali.user.mobile.model.LoginParam;

public class UserLoginPresenter {

    /** The signed-in account name, held until logout; null when nobody is signed in. */
    private static String sessionAccount;

    private final LoginParam loginParam;

    public UserLoginPresenter(LoginParam loginParam) {
        this.loginParam = loginParam;
    }

    public LoginParam getLoginParam() {
        return loginParam;
    }

    /** Any non-empty account signs in; nothing else is checked. */
    public boolean login(String account) {
        if (account == null || account.trim().length() == 0) {
            return false;
        }
        sessionAccount = account.trim();
        com.taobao.login4android.Login.notifyLoginSuccess();
        return true;
    }

    public static String getSessionAccount() {
        return sessionAccount;
    }

    public static void logout() {
        sessionAccount = null;
    }
}
