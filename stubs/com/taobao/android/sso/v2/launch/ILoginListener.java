// Stand-in for the SSO launcher's result listener (com.taobao.android.sso.v2.launch.ILoginListener).
package com.taobao.android.sso.v2.launch;

import android.content.Intent;

import com.taobao.android.sso.v2.launch.exception.SSOException;

public interface ILoginListener {
    void onSuccess(Intent data);

    void onFail(SSOException e);
}
