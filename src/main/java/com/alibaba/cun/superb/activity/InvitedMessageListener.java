/*
 * Listens for account messages and closes the invited activity when a type 3 message arrives while
 * a registration is in progress.
 */
package com.alibaba.cun.superb.activity;

import com.taobao.cun.bundle.framework.MessageListener;
import com.taobao.cun.bundle.framework.ThreadModeAware;

import unnamed.CommonAccountMessage;

public class InvitedMessageListener implements MessageListener{

    public final InvitedActivity activity;

    public InvitedMessageListener(InvitedActivity activity){
        this.activity = activity;
    }

    @Override
    public void onMessage(ThreadModeAware threadModeAware) {

        onInvitedMessage((CommonAccountMessage) threadModeAware);
    }

    public void onInvitedMessage(CommonAccountMessage message){
        if (message.getType() == 3) {
            if (InvitedActivity.isRegistering(activity)){
                // Clearing the flag before finishing means a repeated type 3 message does not call
                // finish a second time.
                InvitedActivity.setRegistering(activity, false);
                activity.finish();
            }
        }
    }
}
