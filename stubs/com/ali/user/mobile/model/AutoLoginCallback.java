// Stand-in for the login SDK's auto-login callback.
package com.ali.user.mobile.model;

public interface AutoLoginCallback {
    void onSuccess();

    void onBizFail(int code, String message);

    void onNetworkError();
}
