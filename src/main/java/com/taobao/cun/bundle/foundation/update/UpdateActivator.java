/*
 * Bundle activator for the update module, configured from update_config.ini. On start it runs the
 * base start, initializes the update SDK with fixed app settings, registers CheckUpdateServiceImpl
 * as the UpdateChecker service, then adds the dynamic-deploy QR handler. The QrCodeScanner service
 * must already be available when selfStart runs.
 */
package com.taobao.cun.bundle.foundation.update;

import android.util.Log;

import com.taobao.cun.bundle.extension.activator.IniBundleActivator;
import com.taobao.cun.bundle.qrcode.QrCodeScanner;

import java.util.Map;

import unnamed.AppResources;
import unnamed.BundlePlatform;
import unnamed.ProcessUtil;
import unnamed.RuntimeConfig;
import unnamed.ShareItem;
import unnamed.UpdateInitializer;

public class UpdateActivator extends IniBundleActivator {

	@Override
	public String getConfigFilename() {
		return "update_config.ini";
	}
	
	@Override
	public void selfStart(Map<String, Object> context) {
		// Runs the base activator start before the SDK is set up.
		super.selfStart(context);
		initSdk(context);
		BundlePlatform.registerService(UpdateChecker.class, new CheckUpdateServiceImpl());
		BundlePlatform.getService(QrCodeScanner.class).registerCallback(new DynamicDeployQrHandler());
	}

	public void initSdk(Map<String, Object> context) {
		// Logs the current process name.
		Log.d("MainApplication", "update processInfo = "+ ProcessUtil.getCurrentProcessName());
		// Built from the application context; all settings below must be set before it is passed
		// to init.
		ShareItem ContextShare = new ShareItem(RuntimeConfig.getApplication());
		ContextShare.userAgent =RuntimeConfig.getUserAgent();
		ContextShare.channelName ="cuntao_superb_android";
		ContextShare.appName ="淘花";
		ContextShare.notificationIcon = AppResources.Icons.superb_notification_icon;
		ContextShare.showDefaultNotification = false;
		ContextShare.showUpdateToast = true;
		ContextShare.autoUpdateDelay= 3000;
		ContextShare.useLocalPackage = true;
		ContextShare.enablePatchUpdate = true;
		ContextShare.enableRollback=true;
		ContextShare.enableAutoUpdate = true;
		ContextShare.useDownloadInterval = false;
		// Hands the fully populated settings to the initializer singleton.
		UpdateInitializer.getInstance().init(ContextShare, true);
	}
	
	@Override
	public void selfStop() {
		// Only delegates to the base class; nothing registered in selfStart is undone here.
		super.selfStop();
	}
}
