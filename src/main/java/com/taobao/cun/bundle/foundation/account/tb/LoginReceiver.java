/*
 * Broadcast receiver that turns the login SDK's broadcasts into CommonAccountMessage events posted
 * through BundlePlatform. onReceive maps the intent action to a LoginAction and picks a case
 * through LoginActionSwitchMap's ordinal table. Case 1 hands off to the service's delegate when
 * one exists and otherwise posts code 1. Cases 2 and 3 post codes 2 and 0. Case 4 first marks the
 * login failed in AccountStore and then posts code 3. The outer field links the receiver to the
 * service whose delegate it checks.
 */
package com.taobao.cun.bundle.foundation.account.tb;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.android.alibaba.ip.runtime.InstantReloadException;
import com.android.alibaba.ip.runtime.IpChange;
import com.taobao.login4android.broadcast.LoginAction;

import unnamed.BundlePlatform;
import unnamed.CommonAccountMessage;

public class LoginReceiver extends BroadcastReceiver {

    public transient static volatile IpChange $ipChange;

    /**
     * Set once in the constructor and used only to look up the service's delegate.
     */
    public final AccountTBServiceImpl outer;

    /**
     * Keeps the service instance so a sign-in can reach its delegate.
     */
    public LoginReceiver(AccountTBServiceImpl accounttbservice) {
        super();
        outer = accounttbservice;
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        IpChange ipChange = $ipChange;
        if (ipChange instanceof IpChange) {
            ipChange
                .ipc$dispatch(
                    "onReceive.(Landroid/content/Context;Landroid/content/Intent;)V",
                    new Object[]{this, context, intent});
            return;
        }
        // valueOf needs the intent's action string to match a LoginAction constant name exactly.
        LoginAction action = LoginAction.valueOf(intent.getAction());
        if (action == null) {
            return;
        }

        // Cases are the numbers stored in LoginActionSwitchMap for each ordinal, not the ordinals
        // themselves. An action with no matching case posts nothing.
        switch (LoginActionSwitchMap.$SwitchMap$com$taobao$login4android$broadcast$LoginAction[action.ordinal()]) {
        case 1: // '\001'
            // A sign-in goes to the delegate when there is one, and its callback posts the event;
            // without one the event is posted here.
            if (AccountTBServiceImpl.getDelegate(outer) != null) {
                // This path posts no message here; cancel is called on the delegate instead.
                AccountTBServiceImpl.getDelegate(outer).cancel();
            } else {
                CommonAccountMessage successMessage = new CommonAccountMessage(
                    1);
                BundlePlatform.postEvent(successMessage);
            }
            break;

        case 2: // '\002'
            CommonAccountMessage cancelMessage = new CommonAccountMessage(
                2);
            BundlePlatform.postEvent(cancelMessage);
            break;

        case 3: // '\003'
            CommonAccountMessage failedMessage = new CommonAccountMessage(
                0);
            BundlePlatform.postEvent(failedMessage);
            break;

        case 4: // '\004'
            // The stored flag is set to false before the event is posted, so a listener that calls
            // isLoggedIn outside session-only mode already sees false.
            AccountStore.getInstance().markLoginFailed();
            CommonAccountMessage logoutMessage = new CommonAccountMessage(
                3);
            BundlePlatform.postEvent(logoutMessage);
            break;

        }
    }

    /**
     * No inherited method is routed here, so every key ends in InstantReloadException naming the
     * key and its hash.
     */
    public static Object ipc$super(LoginReceiver receiver, String methodKey, Object... args) throws InstantReloadException {
        methodKey.hashCode();
        throw new InstantReloadException(String.format("String switch could not find '%s' with hashcode %s in %s", methodKey,
                Integer.valueOf(methodKey.hashCode()), "com/taobao/cun/bundle/foundation/account/tb/AccountTBServiceImpl$1"));
    }
}
