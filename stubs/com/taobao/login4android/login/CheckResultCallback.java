// Stand-in for the login SDK's yes/no check callback.
package com.taobao.login4android.login;

public interface CheckResultCallback {
    void result(boolean result);
}
