// Stand-in for the MTOP business layer's session of the signed-in user (its login context).
package com.taobao.tao.remotebusiness.login;

public class LoginContext {
    public String sid;
    public String userId;
    public String nickname;
}
