// Stand-in for the login SDK's token callback.
package com.taobao.login4android.login;

public interface InternalTokenCallback {
    void onSucess(String token);

    void onFail(String code, String message);
}
