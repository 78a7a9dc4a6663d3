/*
 * Starts and stops the push bundle. On start it picks MTOP API names from the start parameters and
 * stores them in the static PushConstants fields. It then registers a PushServiceImpl built from
 * the same parameters with BundlePlatform, and registers a PushReceiver on the application context
 * for the message and register actions. Stopping removes the service and then unregisters the
 * receiver.
 */
package com.taobao.cun.bundle.push;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.IntentFilter;
import android.os.Build;

import com.taobao.cun.bundle.extension.activator.IniBundleActivator;
import com.taobao.cun.util.CunLogger;
import com.taobao.cun.util.StringUtils;

import java.util.Map;

import unnamed.BundlePlatform;
import unnamed.ModuleInfo;
import unnamed.RuntimeConfig;

@ModuleInfo
public class PushActivator extends IniBundleActivator{
	
	static final String TAG = "PushActivator";
	/**
	 * Set by initPushReceiver and cleared by destroyPushReceiver; the same instance must be kept
	 * so it can be unregistered.
	 */
	private BroadcastReceiver pushReceiver;

    @Override
    public void selfStart(Map<String, Object> mapParams) {
		// Runs before the service is created, so anything that reads PushConstants afterwards sees
		// the names chosen for this app.
		setActivatorParams(mapParams);

        PushService push = new PushServiceImpl(mapParams);
        BundlePlatform.registerService(PushService.class, push);
        initPushReceiver();
    }

    public void initPushReceiver() {
        IntentFilter intentFilter = new IntentFilter();
        intentFilter.addAction(PushReceiver.ACTION_MESSAGE);
        intentFilter.addAction(PushReceiver.ACTION_REGISTER);
        pushReceiver = new PushReceiver();
        // The overload that takes a flag exists only from API 33; RECEIVER_NOT_EXPORTED keeps
        // other apps from delivering these actions to the receiver.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
            RuntimeConfig.getApplication().registerReceiver(pushReceiver, intentFilter, Context.RECEIVER_NOT_EXPORTED);
        } else {
            RuntimeConfig.getApplication().registerReceiver(pushReceiver,intentFilter);
        }
    }

    @Override
    public void selfStop() {
        BundlePlatform.unregisterService(PushService.class);
        destroyPushReceiver();
    }

    /**
     * Must follow initPushReceiver, because it unregisters the stored instance; the field is
     * nulled afterwards.
     */
    public void destroyPushReceiver() {
        RuntimeConfig.getApplication().unregisterReceiver(pushReceiver);
        pushReceiver = null;
    }

    /**
     * The app name is checked before the account type, so CuntaoPartner gets the commonpush bind
     * APIs even with account type BUC. BUC alone gets crmpush bind with commonpush device
     * registration, and anything else gets the tao APIs. A null map leaves PushConstants
     * unchanged.
     */
    private void setActivatorParams(Map<String, Object> mapParams) {
    	
		if (mapParams == null) {
			return;
		}

        if ("CuntaoPartner".equals(mapParams.get("app-eng-name"))) {
            PushConstants.userBindApi = "mtop.cuntao.wireless.commonpush.user.bind";
            PushConstants.userUnbindApi = "mtop.cuntao.wireless.commonpush.user.unbind";
            PushConstants.deviceRegApi = "mtop.cuntao.wireless.commonpush.device.reg";
        } else {
			if ("BUC".equals(mapParams.get("app-account-type"))) {
                PushConstants.userBindApi = "mtop.cuntao.wireless.crmpush.user.bind";
                PushConstants.userUnbindApi = "mtop.cuntao.wireless.crmpush.user.unbind";
                PushConstants.deviceRegApi = "mtop.cuntao.wireless.commonpush.device.reg";
			} else {
                PushConstants.userBindApi = "mtop.cuntao.tao.user.bind";
                PushConstants.userUnbindApi = "mtop.cuntao.tao.user.unbind";
                PushConstants.deviceRegApi = "mtop.cuntao.tao.device.reg";
			}
		}
    }
    
    /**
     * Gets a device token from a PushIdentifier class named by the telephoneInfoSerivce parameter,
     * then registers the device with the PushService that selfStart put on BundlePlatform.
     */
    private void register(Map<String, Object> mapParams){
    	String proxy = (String)mapParams.get("telephoneInfoSerivce");
    	boolean proxyExsit = StringUtils.isNotEmpty(proxy);
    	String taobaoDeviceToken = null;
		if (proxyExsit) {
			// If loading, instantiating or casting the class fails, the error is logged and
			// registration still goes ahead with a null token.
			try {
				Class<?> key=Class.forName(proxy);
				PushIdentifier identifier=(PushIdentifier)key.newInstance();
				taobaoDeviceToken = identifier.getIdentifier();
			} catch (Exception e) {
                CunLogger.error(TAG, "proxy class create failed : " + proxy, e);
			}
			if (StringUtils.isEmpty(taobaoDeviceToken)) {
                CunLogger.error(TAG, "can not get valid taobaoDeviceToken");
			}
		}

        PushService pushService = BundlePlatform.getService(PushService.class);
        pushService.registerDeviceWithToken(RuntimeConfig.getApplication(), taobaoDeviceToken, new PushRegisterCallback(PushActivator.this));
    }

}
