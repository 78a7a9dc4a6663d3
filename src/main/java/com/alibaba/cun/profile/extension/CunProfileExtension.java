/*
 * Exposes three bridge actions to pages: showing a notification prompt, reporting notification
 * state and re-login. Each action first resolves the page's activity and returns an unknown-error
 * response when there is none. Otherwise it works through NotifyManager or platform services and
 * returns a success response, or, for the setting query, a JSON object with three flags. Re-login
 * finishes activities, refreshes push registration, cancels shown notifications, then defers
 * opening the home page to ReLoginRunnable.
 */
package com.alibaba.cun.profile.extension;

import android.app.Activity;
import android.app.NotificationManager;
import android.content.Context;
import android.os.Handler;

import com.alibaba.ariver.app.api.Page;
import com.alibaba.ariver.engine.api.bridge.extension.BridgeResponse;
import com.alibaba.ariver.engine.api.bridge.extension.annotation.BindingNode;
import com.alibaba.ariver.kernel.api.annotation.ActionFilter;
import com.alibaba.ariver.kernel.api.annotation.AutoCallback;
import com.alibaba.ariver.kernel.api.extension.bridge.BridgeExtension;
import com.alibaba.ariver.kernel.api.security.Permission;
import com.alibaba.cun.profile.NotifyManager;
import com.alibaba.fastjson.JSONObject;
import com.taobao.agoo.TaobaoRegister;
import com.taobao.cun.bundle.push.PushService;
import com.taobao.cun.util.CunLogger;

import unnamed.AbstractApiCallback;
import unnamed.ActivityStack;
import unnamed.BundlePlatform;
import unnamed.CommonAccountService;

public class CunProfileExtension implements BridgeExtension{

    @ActionFilter
    @AutoCallback
    public JSONObject notifyDialog(@BindingNode(Page.class) Page page) {
        Activity activity=page.getPageContext().getActivity();
        if(activity==null){
            return  BridgeResponse.UNKNOWN_ERROR.get();
        }
        CunLogger.debug("CunCustomExtension", "notifyDialog");
        // Whether a dialog actually appears is decided inside showNotifyDialogIfNeeded; success is
        // returned either way.
        NotifyManager.getInstance(activity).showNotifyDialogIfNeeded();
        return  BridgeResponse.SUCCESS.get();
    }

    /**
     * 获取通知栏设置
     */
    @ActionFilter
    @AutoCallback
    public JSONObject thGetNotifySetting(@BindingNode(Page.class) Page page){
        Activity activity=page.getPageContext().getActivity();
        if(activity==null){
            return  BridgeResponse.UNKNOWN_ERROR.get();
        }
        CunLogger.debug("CunProfileExtension", "thGetNotifySetting");
        // The three flags are read separately from NotifyManager; how isNotifyEnabled relates to
        // the other two is decided there, not here.
        boolean isSystemNotifyOpen = NotifyManager.getInstance(activity).areNotificationsEnabled();
        boolean isCustomNotifyOpen = NotifyManager.getInstance(activity).isNotifyOpen();
        boolean isNotifyOpen = NotifyManager.getInstance(activity).isNotifyEnabled();
        JSONObject data = new JSONObject();
        data.put("isSystemNotifyOpen", isSystemNotifyOpen);
        data.put("isCustomNotifyOpen", isCustomNotifyOpen);
        data.put("isNotifyOpen", isNotifyOpen);
        return data;
    }

    @ActionFilter
    @AutoCallback
    public JSONObject reLogin(@BindingNode(Page.class) Page page){
        Activity activity=page.getPageContext().getActivity();
        if(activity==null){
            return  BridgeResponse.UNKNOWN_ERROR.get();
        }
        CunLogger.debug("CunProfileExtension", "reLogin");
        CommonAccountService accountService = BundlePlatform.getService(CommonAccountService.class);

        // Activities are finished first; the home page is only opened 300 ms later by
        // ReLoginRunnable.
        ActivityStack.finishAll();

        PushService pushService = BundlePlatform.getService(PushService.class);
        // The callback overrides nothing, so the outcome of the refresh is not acted on here.
        pushService.refreshRegistration(activity, new AbstractApiCallback() {});
        NotificationManager nm = (NotificationManager) activity.getSystemService(Context.NOTIFICATION_SERVICE);
        // Clears every notification this app is currently showing.
        nm.cancelAll();
        TaobaoRegister.b(activity, accountService.getUserNick(), null);
        // Handler() binds to the calling thread's looper; the runnable keeps the activity as the
        // context used to open the home page.
        new Handler().postDelayed(new ReLoginRunnable(this,activity), 300);
        return BridgeResponse.SUCCESS.get();
    }


    @Override
    public Permission permit() {
        return null;
    }

    @Override
    public void onInitialized() {

    }

    @Override
    public void onFinalized() {

    }
}
