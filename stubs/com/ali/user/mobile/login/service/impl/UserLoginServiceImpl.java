// Stand-in for the login SDK's login RPC service: there is no login server here, so no token is
// given (null answers).
package com.ali.user.mobile.login.service.impl;

import com.ali.user.mobile.rpc.RpcResponse;
import com.ali.user.mobile.rpc.login.model.LoginTokenResponseData;

import java.util.HashMap;

public class UserLoginServiceImpl {
    private static final UserLoginServiceImpl INSTANCE = new UserLoginServiceImpl();

    public static UserLoginServiceImpl getInstance() {
        return INSTANCE;
    }

    public RpcResponse applyToken(int type, String userId, HashMap<String, String> params) {
        return null;
    }

    public LoginTokenResponseData applyUnifySSOToken(int type, String userId, String sid, String sourceSite,
                                                     HashMap<String, String> params) {
        return null;
    }
}
