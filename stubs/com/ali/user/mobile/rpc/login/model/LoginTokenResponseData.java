// Stand-in for the login SDK's token RPC answer.
package com.ali.user.mobile.rpc.login.model;

import com.ali.user.mobile.rpc.RpcResponse;

public class LoginTokenResponseData extends RpcResponse<MLoginTokenReturnValue> {
}
