// Stand-in for the login SDK's auto-login request: there is no login server here, so it gives no answer.
package com.taobao.login4android.biz.autologin;

import com.ali.user.mobile.rpc.RpcResponse;
import com.ali.user.mobile.rpc.login.model.LoginReturnData;

public class AutoLoginBusiness {
    public RpcResponse<LoginReturnData> autoLogin(String loginToken, String userId, int site, String apiReferer) {
        return null;
    }
}
