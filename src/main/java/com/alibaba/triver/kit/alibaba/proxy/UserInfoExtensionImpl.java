/*
 * Answers login questions for the container from the current login session: whether it is valid,
 * plus the user id, session id and nickname from its login context, and an avatar link. Each
 * session query first picks the Mtop instance for the app group.
 */
package com.alibaba.triver.kit.alibaba.proxy;

import com.alibaba.ariver.kernel.common.RVProxy;
import com.alibaba.ariver.kernel.common.service.RVEnvironmentService;
import com.alibaba.triver.kit.api.proxy.IEnvProxy;
import com.alibaba.triver.kit.api.proxy.IUserInfoExtension;
import com.taobao.login4android.Login;
import com.taobao.tao.remotebusiness.login.IRemoteLogin;
import com.taobao.tao.remotebusiness.login.RemoteLogin;

import mtopsdk.mtop.intf.Mtop;

public class UserInfoExtensionImpl implements IUserInfoExtension {
    @Override
    public void onInitialized() {

    }

    @Override
    public void onFinalized() {

    }

    @Override
    public boolean isLogin() {
        return RemoteLogin.isSessionValid(getMtop(), null);
    }

    @Override
    public String getUserId() {
        // With no login or no login context, the user id is null, while getSid and getNick return
        // an empty string instead.
        IRemoteLogin remoteLogin = RemoteLogin.getLogin(getMtop());
        if (remoteLogin != null && remoteLogin.getLoginContext() != null) {
            return remoteLogin.getLoginContext().userId;
        }
        return null;
    }

    @Override
    public String getSid() {
        IRemoteLogin remoteLogin = RemoteLogin.getLogin(getMtop());
        if (remoteLogin != null && remoteLogin.getLoginContext() != null) {
            return remoteLogin.getLoginContext().sid;
        }
        return "";
    }

    @Override
    public String getNick() {
        IRemoteLogin remoteLogin = RemoteLogin.getLogin(getMtop());
        if (remoteLogin != null && remoteLogin.getLoginContext() != null) {
            return remoteLogin.getLoginContext().nickname;
        }
        return "";
    }

    @Override
    public String getUserAvatar() {
        // Any Throwable from the login call is swallowed and null is returned.
        try {
            return Login.getHeadPicLink();
        } catch (Throwable t) {
        }
        return null;
    }

    /**
     * INNER is chosen only when getAppGroup equals the group literal below; any other group,
     * including null, selects OPEN.
     */
    private Mtop getMtop(){
        String appGroup = RVProxy.get(IEnvProxy.class).getAppGroup();
        Mtop mtop;
        if ("AliApp".equals(appGroup)){
            mtop = Mtop.instance("INNER", RVProxy.get(RVEnvironmentService.class).getApplicationContext());
        } else {
            mtop = Mtop.instance("OPEN", RVProxy.get(RVEnvironmentService.class).getApplicationContext());
        }
        return mtop;
    }
}
