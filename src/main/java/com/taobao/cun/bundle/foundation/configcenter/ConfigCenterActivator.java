/*
 * Bundle activator that, on start, reads two config group names from its parameters, sets up q.a()
 * with the runtime environment and a listener for those groups, then registers a
 * ConfigCenterServiceImpl bound to the groups and an AppEventListener for AppEventMessage. On stop
 * it unregisters the two groups with q.a() and unregisters the service and the listener.
 * setActivatorParams has to run first, because both initOrange and the service constructor read
 * configGroup and configHighGroup.
 */
package com.taobao.cun.bundle.foundation.configcenter;

import com.taobao.cun.bundle.extension.activator.IniBundleActivator;
import com.taobao.cun.bundle.foundation.appeventcenter.AppEventMessage;
import com.taobao.cun.bundle.framework.MessageListener;
import com.taobao.cun.projectconfig.Stage;
import com.taobao.cun.util.CunLogger;
import com.taobao.orange.OConfig;
import com.taobao.orange.OConstant;
import com.taobao.orange.o;
import com.taobao.orange.q;

import java.util.Map;

import unnamed.BundlePlatform;
import unnamed.ModuleInfo;
import unnamed.RuntimeConfig;

@ModuleInfo
public class ConfigCenterActivator extends IniBundleActivator {
	private static final String TAG = ConfigCenterActivator.class.getSimpleName();
	private static final String KEY = "cun_mini_app";
	/**
	 * Both group fields stay null when params is null or lacks the key, and are then passed as is
	 * to the registration and to the service.
	 */
	private String configGroup;
	private String configHighGroup;

	private MessageListener<AppEventMessage> appEventMessageReceiver = new AppEventListener(this);

	private o listener = new OrangeUpdateListener(this);

	@Override
	public void selfStart(Map<String, Object> params) {

		// Runs before initOrange so the group names are set when they are registered and handed to
		// the service.
		setActivatorParams(params);
		initOrange();
		BundlePlatform.registerService(ConfigCenterService.class, new ConfigCenterServiceImpl(configGroup, configHighGroup));

		BundlePlatform.registerProvider(AppEventMessage.class, appEventMessageReceiver);
	}

	private void initOrange(){
		// In debug builds the environment setup is skipped and only the registration at the end
		// runs.
		if(RuntimeConfig.isDebugEnabled()){
		}else{
			Stage stage = RuntimeConfig.getStage();

			// A missing stage is treated as production, so env ends up ONLINE.
			if(stage == null){
				stage = Stage.PRODUCTION;
			}
			// DEVELOPMENT, AUTOTESTING and TESTING give TEST, PRERELEASE gives PREPARE, and ONLINE
			// stays for PRODUCTION or any stage not listed.
			OConstant.ENV env = OConstant.ENV.ONLINE;
			switch (stage) {
			case DEVELOPMENT:
			case AUTOTESTING:
			case TESTING:
				env = OConstant.ENV.TEST;
				break;
			case PRODUCTION:
				env = OConstant.ENV.ONLINE;
				break;
			case PRERELEASE:
				env = OConstant.ENV.PREPARE;
				break;
			}
			OConfig config = new OConfig.a()
					.a(RuntimeConfig.getEnvName())
					.b(RuntimeConfig.getVersionName())
					.a(env.getEnvMode())
					.a();
			q.a().a(RuntimeConfig.getApplication(),config);
		}

		// Registers listener for configGroup, configHighGroup and KEY; this runs in both the debug
		// and non-debug paths.
		q.a().a(new String[]{configGroup,configHighGroup, KEY},listener,false);
		q.a().a(KEY);

	}
	@Override
	public void selfStop() {
		// Only the two group names are passed here, while KEY was also part of the registration at
		// start.
		q.a().a(new String[]{configGroup,configHighGroup});
		BundlePlatform.unregisterService(ConfigCenterService.class);
		BundlePlatform.unregisterProvider(AppEventMessage.class, appEventMessageReceiver);
	}

	private void setActivatorParams(Map<String, Object> params) {
		if (params == null) {
			return;
		}
		configGroup = (String) params.get("configGroup");

		configHighGroup = (String) params.get("configHighGroup");
		CunLogger.info(TAG, "configGroup=" + configGroup + ",configHighGroup=" + configHighGroup);


	}


}
