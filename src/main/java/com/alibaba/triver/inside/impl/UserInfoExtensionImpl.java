/*
 * Reads the signed-in user's id, session id and nickname from the login state of an Mtop instance
 * chosen by app group, and reads the avatar link from the login library. With no login context,
 * getUserId returns null, while getSid and getNick return an empty string.
 */
package com.alibaba.triver.inside.impl;

import com.alibaba.ariver.kernel.common.RVProxy;
import com.alibaba.ariver.kernel.common.service.RVEnvironmentService;
import com.alibaba.triver.kit.api.proxy.IEnvProxy;
import com.alibaba.triver.kit.api.proxy.IUserInfoExtension;
import com.taobao.login4android.api.Login;
import com.taobao.tao.remotebusiness.login.IRemoteLogin;
import com.taobao.tao.remotebusiness.login.RemoteLogin;

import mtopsdk.mtop.intf.Mtop;

/**
 * Retrieve user info from the Mtop login session.
 */
public class UserInfoExtensionImpl implements IUserInfoExtension {
    @Override
    public void onInitialized() {

    }

    @Override
    public void onFinalized() {

    }

    @Override
    public boolean isLogin() {
        // Session validity is checked against the same Mtop instance the getters use.
        return RemoteLogin.isSessionValid(getMtop(), null);
    }

    @Override
    public String getUserId() {
        IRemoteLogin login = RemoteLogin.getLogin(getMtop());
        if (null != login && null != login.getLoginContext()) {
            return login.getLoginContext().userId;
        }
        return null;
    }

    @Override
    public String getSid() {
        IRemoteLogin login = RemoteLogin.getLogin(getMtop());
        if (null != login && null != login.getLoginContext()) {
            return login.getLoginContext().sid;
        }

        return "";
    }

    @Override
    public String getNick() {
        IRemoteLogin login = RemoteLogin.getLogin(getMtop());
        if (null != login && null != login.getLoginContext()) {
            return login.getLoginContext().nickname;
        }

        return "";
    }

    @Override
    public String getUserAvatar() {
        String avatarUrl = null;
        try {
            // Any Throwable from the login library leaves the avatar null.
            avatarUrl = Login.getHeadPicLink();
        } catch (Throwable e) {

        }
        return avatarUrl;
    }

    private Mtop getMtop() {
        // The "AliApp" group uses the "INNER" Mtop instance and every other group uses "OPEN".
        // Both are created with the application context from the environment service.
        if("AliApp".equals(RVProxy.get(IEnvProxy.class).getAppGroup())) {
            return Mtop.instance("INNER", RVProxy.get(RVEnvironmentService.class).getApplicationContext());
        } else {
            return Mtop.instance("OPEN", RVProxy.get(RVEnvironmentService.class).getApplicationContext());
        }
    }
}
