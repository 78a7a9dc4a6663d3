// Stand-in for the account-binding SDK's (UCC) init callback (com.ali.user.open.core.callback.InitResultCallback).
package com.ali.user.open.core.callback;

public interface InitResultCallback {
    void onSuccess();

    void onFailure(int code, String msg);
}
