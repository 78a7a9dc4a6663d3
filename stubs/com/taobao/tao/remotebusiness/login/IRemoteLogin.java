// Stand-in for the MTOP business layer's login bridge (com.taobao.tao.remotebusiness.login.IRemoteLogin).
package com.taobao.tao.remotebusiness.login;

public interface IRemoteLogin {
    LoginContext getLoginContext();
}
