/*
 * Decides what the splash screen does once the startup permission check returns. On grant, it
 * either starts a relogin or loads the splash ad straight away. On denial, it closes the activity.
 */
package com.alibaba.cun.superb.activity;

import com.alibaba.cun.superb.base.startupPemission.StartupPermission;
import com.alibaba.cun.superb.profile.ProfileStore;
import com.alibaba.fastjson.JSONObject;
import com.android.alibaba.ip.runtime.IpChange;

import unnamed.BundlePlatform;
import unnamed.CommonAccountService;

public class StartupPermissionCallback implements StartupPermission.PermissionCallback{
    public static transient volatile IpChange $ipChange;

    public final SplashActivity activity;

    public StartupPermissionCallback(SplashActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onGranted() {
        IpChange ipChange = $ipChange;
        if (ipChange instanceof IpChange) {
            ipChange.ipc$dispatch("a.()V", new Object[]{this});
            return;
        }

        // On relogin, the flag is set before the session refresh, so the account message
        // SplashMessageListener receives afterwards loads the splash ad. The stored profile is
        // then emptied.
        if(SplashActivity.isReLogin(activity)){
            SplashActivity.setCountDownFinished(activity,true);
            BundlePlatform.getService(CommonAccountService.class).refreshSession();
            // Clear the stored profile
            ProfileStore.getInstance().setProfileData((JSONObject)null);
        }else{
            SplashActivity.callLoadSplashAd(activity);
        }
    }

    @Override
    public void onDenied() {
        IpChange ipChange = $ipChange;
        if (ipChange instanceof IpChange) {
            ipChange.ipc$dispatch("b.()V", new Object[]{this});
            return;
        }

        // Denial ends the splash activity without loading anything.
        activity.finish();
    }
}
