// Stand-in for the login SDK's nick-change check answer.
package com.ali.user.mobile.rpc.h5;

import com.ali.user.mobile.rpc.RpcResponse;

public class MtopCanChangeNickResponseData extends RpcResponse<Object> {
    public boolean success;
}
