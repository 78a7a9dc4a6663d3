// Stand-in for the login SDK's identity-verification RPC answer.
package com.ali.user.mobile.verify.model;

import com.ali.user.mobile.rpc.RpcResponse;

public class GetVerifyUrlResponse extends RpcResponse<GetVerifyUrlReturnData> {
}
