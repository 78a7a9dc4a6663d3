// Stand-in for the account-binding SDK's (UCC) result callback (com.ali.user.open.core.callback.MemberCallback).
package com.ali.user.open.core.callback;

public interface MemberCallback<T> {
    void onSuccess(T result);

    void onFailure(int code, String msg);
}
