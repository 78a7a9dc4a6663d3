// Stand-in for the login SDK's task that hands an applied token to the token callback (as
// TokenResponseSuccessRunnable does for a token answer).
package com.taobao.login4android.login;

import com.ali.user.mobile.rpc.RpcResponse;
import com.ali.user.mobile.rpc.login.model.MLoginTokenReturnValue;

class ApplyTokenSuccessRunnable implements Runnable {
    final TokenFetchRunnable parent;
    final RpcResponse response;

    ApplyTokenSuccessRunnable(TokenFetchRunnable parent, RpcResponse response) {
        this.parent = parent;
        this.response = response;
    }

    @Override
    public void run() {
        parent.callback.onSucess(((MLoginTokenReturnValue) response.returnValue).token);
    }
}
