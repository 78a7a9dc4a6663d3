/*
 * Adapts the RPC result of a user-token request to a MemberCallback. A response with a return
 * value yields its userToken; every other outcome yields failure 1109, which equals
 * ERROR_TOKEN_FAILED, with an empty message.
 */
package com.alibaba.triver.alibaba.api.ucc;

import com.ali.user.open.core.callback.MemberCallback;
import com.ali.user.open.core.model.RpcRequestCallbackWithCode;
import com.ali.user.open.core.model.RpcResponse;

class UserTokenCallback implements RpcRequestCallbackWithCode {
    final UccDataProviderImpl provider;
    final MemberCallback memberCallback;

    UserTokenCallback(UccDataProviderImpl provider, MemberCallback callback) {
        this.provider = provider;
        this.memberCallback = callback;
    }

    @Override
    public void onSuccess(RpcResponse rpcResponse) {
        if (rpcResponse != null && rpcResponse.returnValue != null) {
            // returnValue must be a UserTokenModel or the cast throws; a null userToken is still
            // reported as success.
            UserTokenModel returnValue = (UserTokenModel) rpcResponse.returnValue;
            String userToken = returnValue.userToken;
            // With no member callback, the token is dropped.
            if (this.memberCallback != null) {
                this.memberCallback.onSuccess(userToken);
            }
        } else if (this.memberCallback != null) {
            this.memberCallback.onFailure(1109, "");
        }

    }

    @Override
    public void onSystemError(String s, RpcResponse rpcResponse) {
        if (this.memberCallback != null) {
            this.memberCallback.onFailure(1109, "");
        }

    }

    @Override
    public void onError(String s, RpcResponse rpcResponse) {
        if (this.memberCallback != null) {
            this.memberCallback.onFailure(1109, "");
        }

    }
}
