package com.taobao.cun.bundle.foundation.account.tb;

import com.taobao.login4android.broadcast.LoginAction;

/**
 * The case numbers of the login receiver's switch: sign-in, cancel, failure and logout; other
 * actions have none.
 */
class LoginActionSwitchMap {

    /**
     * Sized to all LoginAction values; unlisted actions keep 0, which matches no case of the
     * receiver's switch.
     */
    static final int[] $SwitchMap$com$taobao$login4android$broadcast$LoginAction = new int[LoginAction.values().length];

    static {
        $SwitchMap$com$taobao$login4android$broadcast$LoginAction[LoginAction.NOTIFY_LOGIN_SUCCESS.ordinal()] = 1;
        $SwitchMap$com$taobao$login4android$broadcast$LoginAction[LoginAction.NOTIFY_LOGIN_CANCEL.ordinal()] = 2;
        $SwitchMap$com$taobao$login4android$broadcast$LoginAction[LoginAction.NOTIFY_LOGIN_FAILED.ordinal()] = 3;
        $SwitchMap$com$taobao$login4android$broadcast$LoginAction[LoginAction.NOTIFY_LOGOUT.ordinal()] = 4;
    }
}
