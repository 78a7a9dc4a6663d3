// Stand-in for the login SDK's account-center page answer.
package com.ali.user.mobile.rpc.h5;

import com.ali.user.mobile.rpc.RpcResponse;

public class MtopAccountCenterUrlResponseData extends RpcResponse<Object> {
    public String h5Url;
    public String errorMessage;
}
