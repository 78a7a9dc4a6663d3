/*
 * Starts the app's crash safe mode when the bundle starts, unless the environment disables it. Ini
 * values supply the pre and pro URL suffixes, which startSafeMode copies into a SafeModeConfig
 * before handing it to the SafeModeManager singleton with a two-level callback. Both levels
 * broadcast a SafeModeEvent to subscribers of the "safemode" topic; level 2 first deletes a data
 * directory, at most once per ten minutes. Every crash the crash reporter catches is passed on to
 * the manager, and a registry service listener tells the manager when services are ready.
 */
package com.taobao.cun.bundle.foundation.safemode;

import android.content.SharedPreferences;
import android.util.Log;

import com.alibaba.motu.crashreporter.IUTCrashCaughtListener;
import com.alibaba.motu.crashreporter.MotuCrashReporter;
import com.taobao.cun.bundle.extension.activator.IniBundleActivator;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import unnamed.AppEnv;
import unnamed.BundleComponent;
import unnamed.ServiceRegistry;
import unnamed.SafeModeEvent;
import unnamed.SafeModeListener;
import unnamed.ServiceListener;
import unnamed.SafeModeConfig;
import unnamed.SafeModeManager;
import unnamed.SafeModeCallback;
import unnamed.StorageUtils;

@BundleComponent
public class SafemodeActivator extends IniBundleActivator {

	/**
	 * Set by startSafeMode and read by the service listener; it stays null when safe mode is
	 * disabled.
	 */
	SafeModeManager manager;
	/**pre url后缀*/
	String preUrlSuffix = "";
	/**pro url后缀*/
	String proUrlSuffix = "";
	@Override
 	public void selfStart(Map<String, Object> iniValues) {
		// Must run before startSafeMode, which copies both suffix fields into the config; the
		// suffixes are read even when safe mode ends up disabled.
		loadUrlSuffixes(iniValues);
		super.selfStart(iniValues);
		// When disabled, no manager, service listener or crash listener is set up.
		if(AppEnv.isSafeModeDisabled()) {
			return;
		}
		this.startSafeMode();
		registerServiceListener();
		// Each crash caught by the reporter is forwarded to the manager's crash hook.
		MotuCrashReporter.getInstance().setCrashCaughtListener(new IUTCrashCaughtListener() {
			
			@Override
			public Map<String, Object> onCrashCaught(Thread thread, Throwable throwable) {
				SafeModeManager.getInstance().onCrashCaught();
				return null;
			}
		});
	}

	private void loadUrlSuffixes(Map<String, Object> iniValues) {
		// A missing key replaces the field's default with null, and a value that is not a String
		// throws ClassCastException; present values are trimmed.
		preUrlSuffix = (String) iniValues.get("pre-url-suffix");
		if(preUrlSuffix != null) {
			preUrlSuffix = preUrlSuffix.trim();
		}
		
		proUrlSuffix = (String) iniValues.get("pro-url-suffix");
		if(proUrlSuffix != null) {
			proUrlSuffix = proUrlSuffix.trim();
		}
	}
	public void registerServiceListener(){
		ServiceRegistry.addServiceListener(new ServiceListener(){

			@Override
			public void onEvent(int activateTime) {
				// Guards against an event that arrives while no manager has been created.
				if(manager!=null){
					manager.notifyReady();
				}
			}

			@Override
			public int getPriority() {
				return 1;
			}
			
		});
	}
	public void startSafeMode() {
		final SafeModeConfig config = new SafeModeConfig(AppEnv.getContext(),
				AppEnv.getTtid(),
				AppEnv.getAppVersion(),
				AppEnv.isProduct());
		
		
		Log.v("SAFEMODE", "isProduct = "+config.isProduct+",ttid = "+config.ttid+",version = "+ config.version);
		
        // Only the context, ttid, version, product flag and suffixes vary; safe mode, auto clean
        // and the disabled debug mode are fixed here.
        config.enableSafeMode = true;
        config.preUrlSuffix = preUrlSuffix;
        config.proUrlSuffix = proUrlSuffix;
        config.debugMode = false;
        config.autoClean = true;
        
        // setConfig and setCallback chain on the singleton, and the returned manager is kept so
        // the service listener can call notifyReady.
        manager = SafeModeManager.getInstance().setConfig(config).setCallback(new SafeModeCallback() {

        	// 一级保护回调
        	@Override
        	public void onLevel1() {
        		Log.d("SAFEMODE", "processLevl1");
        		SafeModeEvent event = new SafeModeEvent(1);
            	notifyLevel(event);
        	}
        	// 二级保护回调，十分钟内最多清理一次数据
        	@Override
        	public void onLevel2() {
        		Log.d("SAFEMODE", "processLevl2");
        		// With no stored time the default -1 makes duration larger than the window, so the
        		// first level-2 call always cleans.
        		long lastClean = getPreferences().getLong("SAFE_MODE_CLEAN", -1);
        		long current = System.currentTimeMillis();
        		long duration = current - lastClean;
        		// The window is 600 * 1000 = 600000 ms; a clean stored at 1000000 and a call at
        		// 1300000 give duration 300000, so the call returns without cleaning or notifying.
        		if(duration <= 600 * 1000) {
        			return ;
        		}
        		final List<String> cleanFileName = new ArrayList<String>();
                Log.d("SAFEMODE", "清除系统所有数据");
                // The target is the app_SGLib directory that sits beside the cache directory,
                // under the app's data directory.
                cleanFileName.add(new String(config.context.getCacheDir().getParent()+"/app_SGLib"));
                for (String path : cleanFileName) {
                    StorageUtils.deleteRecursively(new java.io.File(path));
                }
                SafeModeEvent event = new SafeModeEvent(2);
                notifyLevel(event);
                // Recorded only after deletion and notification, and written with commit so the
                // time is saved before the method returns.
                getPreferences().edit().putLong("SAFE_MODE_CLEAN", System.currentTimeMillis()).commit();
        	}
        });
	}

	/**
	 * Delivers the event synchronously, in list order, to each subscriber of the "safemode" topic;
	 * a null or empty list means there is nothing to notify.
	 */
	public void notifyLevel(SafeModeEvent ev) {
		List<SafeModeListener> list = ServiceRegistry.getEventCenter().getSubscribers("safemode",
				SafeModeEvent.class, Void.class);
		if (list == null || list.size() == 0) {
			return;
		}
		for (SafeModeListener listener : list) {
			listener.onSafeModeEvent(ev);
		}
	}

	@Override
	public void selfStop() {
		super.selfStop();
	}

	/**
	 * Mode 0 is MODE_PRIVATE; the last clean time under "SAFE_MODE_CLEAN" lives in this file.
	 */
	public SharedPreferences getPreferences() {
		return ServiceRegistry.getContext().getSharedPreferences(
				"SAFEMODE", 0);
	}
}
