/*
 * Closes the owning ResultActivity when a login outcome broadcast arrives. ResultActivity
 * registers this receiver for three login actions in onCreate and unregisters it in onDestroy;
 * success, failure and network error are all handled the same way, by finishing that activity.
 */
package com.alibaba.cun.superb;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.android.alibaba.ip.runtime.InstantReloadException;
import com.android.alibaba.ip.runtime.IpChange;

public class LoginFinishReceiver extends BroadcastReceiver {
    public static transient volatile IpChange $ipChange;
    public final ResultActivity activity;

    public LoginFinishReceiver(ResultActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        IpChange change = $ipChange;
        if (change != null && change instanceof IpChange) {
            change.ipc$dispatch("onReceive.(Landroid/content/Context;Landroid/content/Intent;)V", new Object[]{this, context, intent});
        } else {
            // Each of the three known actions finishes the activity and any other action is
            // ignored. Putting the constant first means an intent with no action simply matches
            // nothing instead of throwing.
            if ("com.ali.user.sdk.login.SUCCESS".equals(intent.getAction())) {
                this.activity.finish();
            } else if ("com.ali.user.sdk.login.FAIL".equals(intent.getAction())) {
                this.activity.finish();
            } else if ("com.ali.user.sdk.login.NETWORK_ERROR".equals(intent.getAction())) {
                this.activity.finish();
            }

        }
    }

    /**
     * No superclass method is routed here, so every call throws InstantReloadException; the
     * string's hash code only appears in the message.
     */
    public static Object ipc$super(LoginFinishReceiver o, String s, Object... os) throws InstantReloadException {
        s.hashCode();
        throw new InstantReloadException(String.format("String switch could not find '%s' with hashcode %s in %s", s,
                Integer.valueOf(s.hashCode()), "com/alibaba/cun/superb/ResultActivity$1"));
    }
}
