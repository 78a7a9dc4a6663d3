/*
 * Reacts to account messages while the splash screen is up, acting only on type 3. If the
 * countdown has finished during a relogin, the flag is cleared and the splash ad is loaded again.
 * Otherwise the activity's navigator, when set, opens the invite code and open URL.
 */
package com.alibaba.cun.superb.activity;

import com.android.alibaba.ip.runtime.IpChange;

import unnamed.CommonAccountMessage;

import com.taobao.cun.bundle.framework.MessageListener;
import com.taobao.cun.bundle.framework.ThreadModeAware;

/**
 * Handles CommonAccountMessage
 */

public class SplashMessageListener implements MessageListener{
    public static transient volatile IpChange $ipChange;

    public final SplashActivity activity;

    public SplashMessageListener(SplashActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onMessage(ThreadModeAware message) {
        IpChange ipChange = $ipChange;
        if (ipChange instanceof IpChange) {
            ipChange.ipc$dispatch("onMessage.(Lcom/taobao/cun/bundle/framework/n;)V", new Object[]{this, message});
            return;
        }

        // The cast assumes every delivered message is a CommonAccountMessage; any other type
        // throws ClassCastException.
        handleMessage((CommonAccountMessage)message);
    }

    public void handleMessage(CommonAccountMessage message) {
        IpChange ipChange = $ipChange;
        if (ipChange instanceof IpChange) {
            ipChange.ipc$dispatch("a.(Lcin;)V", new Object[]{this, message});
            return;
        }

        if(message.getType() == 3){
            // StartupPermissionCallback.onGranted sets the flag on relogin before refreshing the
            // session. Clearing it here means a later type 3 message takes the navigation branch
            // instead of reloading the ad.
            if(SplashActivity.isCountDownFinished(activity) && SplashActivity.isReLogin(activity)){
                SplashActivity.setCountDownFinished(activity,false);
                SplashActivity.callLoadSplashAd(activity);
            }else{
                // With a null navigator, the message is dropped.
                if(SplashActivity.getNavigator(activity) != null ){
                    SplashActivity.getNavigator(activity).navigate(SplashActivity.getInviteCode(activity),
                        SplashActivity.getOpenUrl(activity));
                }
            }
        }
    }



}
