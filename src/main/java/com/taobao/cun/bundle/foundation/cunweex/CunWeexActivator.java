/*
 * Starts the cunweex bundle. selfStart registers the bundle's services and a lifecycle listener,
 * and then calls initParams. initParams passes app identity values on, registers one handler set,
 * sets up the Weex SDK and environment, and installs the bridge hook. It then registers Weex
 * modules, components and dynamic item handlers. These steps run in a fixed order inside one try
 * block, so a Throwable from any step skips every later step and is only printed.
 */
package com.taobao.cun.bundle.foundation.cunweex;

import com.taobao.cun.bundle.extension.activator.IniBundleActivator;
import com.taobao.cun.bundle.foundation.cunweex.component.WXWaterMaskView;
import com.taobao.cun.bundle.foundation.cunweex.hook.WeexBridgeHook;
import com.taobao.cun.bundle.foundation.cunweex.module.CunConfigModule;
import com.taobao.cun.bundle.foundation.cunweex.module.CunEnvModule;
import com.taobao.cun.bundle.foundation.cunweex.module.CunLogModule;
import com.taobao.cun.bundle.foundation.cunweex.module.CunNavgatorModule;
import com.taobao.cun.bundle.foundation.cunweex.module.CunPermissionModule;
import com.taobao.cun.bundle.foundation.cunweex.module.CunWeexImageUtil;
import com.taobao.cun.bundle.foundation.cunweex.module.CunWeexPopupModule;
import com.taobao.cun.bundle.foundation.cunweex.module.CunWindVaneModule;
import com.taobao.cun.bundle.foundation.cunweex.router.RouterModule;
import com.taobao.cun.ui.dynamic.DynamicHandlerRegistry;
import com.taobao.cun.util.CunLogger;
import com.taobao.tbliveweexvideo.TBLiveWeexVideoComponent;
import com.taobao.weex.WXSDKEngine;
import com.taobao.weex.common.WXException;
import com.taobao.weex.i;

import java.util.Map;

import unnamed.BundlePlatform;
import unnamed.CunWeexItemHandler;
import unnamed.CunWeexNewItemHandler;
import unnamed.ConfigCenterAdapter;
import unnamed.ModuleInfo;
import unnamed.PageOpener;
import unnamed.RuntimeConfig;
import unnamed.ShareModuleAdapter;
import unnamed.ShareServiceProxy;
import unnamed.SimpleShareHandler;
import unnamed.TitleBarModule;
import unnamed.WeexActionHandler;
import unnamed.WeexBridgeHandler;
import unnamed.WeexImageAdapter;
import unnamed.HandlerRegistry;
import unnamed.WeexEnvironment;
import unnamed.WeexSdkInitializer;
import unnamed.CunWeexModules;
import unnamed.CunWeexServiceImpl;

@ModuleInfo
public class CunWeexActivator extends IniBundleActivator {
	
	private Map<String, Object> param;
	@Override
	public void selfStart(Map<String, Object> param) {
		this.param = param;
		BundlePlatform.registerService(CunWeexService.class, new CunWeexServiceImpl());
		// The single WeexInstanceRegistry instance serves as the WeexInstanceProvider service, so
		// every lookup through the platform shares one registry.
		BundlePlatform.registerService(WeexInstanceProvider.class,WeexInstanceRegistry.getInstance());
		BundlePlatform.addLifecycleListener(new WeexPageInterceptor());
		CunWeexModules.init();
		initParams(param);
	}
	
	public void initParams(Map<String, Object> param){
	    try{		    
			// Hands the app id, ttid, version code and version name to i.a under fixed keys before
			// any handler or SDK setup runs.
			i.a("appId", RuntimeConfig.getAppId());
			i.a("ttid", RuntimeConfig.getTtid());
			i.a("versionCode", RuntimeConfig.getVersionCode());
			i.a("versionName", RuntimeConfig.getVersionName());
			
			// Builds one handler set with the adapters in the listed order and registers it
			// against the application object.
			HandlerRegistry.getInstance().register(RuntimeConfig.getApplication(), new HandlerRegistry.Builder.DefaultBuilder()
					.add(new ShareModuleAdapter())
					.add(new ShareServiceProxy())
					.add(new PageOpener())
					.add(new ConfigCenterAdapter())
					.add(new TitleBarModule())
					.add(new WeexBridgeHandler())
					.add(new SimpleShareHandler())
					.add(new WeexActionHandler())
					.add(new WeexImageAdapter()).build());
			
			// The SDK initializer runs before the environment setup and the bridge hook. Module
			// and component registration come after all three.
			WeexSdkInitializer.init();
			WeexEnvironment.init(RuntimeConfig.getApplication());
			WeexBridgeHook.INSTANCE.hook();
			
			registerModeles();
			registerComponents();
			DynamicHandlerRegistry.register(new CunWeexItemHandler());
			DynamicHandlerRegistry.register(new CunWeexNewItemHandler());
			
		}catch(Throwable t){
			t.printStackTrace();
		}
	}
	
	public void registerModeles() {
		try {
			// Registration stops at the first WXException, so modules listed after a failing one
			// stay unregistered while the rest of initParams continues.
			WXSDKEngine.registerModule("cunConfig", CunConfigModule.class);
			WXSDKEngine.registerModule("cunWeexPopup", CunWeexPopupModule.class);
			WXSDKEngine.registerModule("cunImageUtil", CunWeexImageUtil.class);
			WXSDKEngine.registerModule("windvane", CunWindVaneModule.class);
			WXSDKEngine.registerModule("navigator", CunNavgatorModule.class);
			WXSDKEngine.registerModule("cunPermission", CunPermissionModule.class);
			WXSDKEngine.registerModule("cunLog", CunLogModule.class);
			WXSDKEngine.registerModule("cunweexenv", CunEnvModule.class);
			WXSDKEngine.registerModule("BundlePlatform", RouterModule.class);
			WXSDKEngine.registerModule("CunWeexRouteHelper", CunWeexRouteHelper.class);
		} catch (WXException e) {
			CunLogger.logStackTrace(e);
		}
	}
	
	public void registerComponents() {
		try {
			// Catches any Exception, not only WXException, so if the video component fails,
			// wastermaskview is skipped and the error is logged.
			WXSDKEngine.registerComponent("video", TBLiveWeexVideoComponent.class);
			WXSDKEngine.registerComponent("wastermaskview", WXWaterMaskView.class);
		} catch(Exception e) {
			CunLogger.logStackTrace(e);
		}
	}
	
	@Override
	public void lazyInit() {
		// Adds nothing beyond the parent's lazy initialization.
		super.lazyInit();	
	}

	@Override
	public String getConfigFilename() {
		// Supplies the configuration file name to the IniBundleActivator parent through this
		// override.
		return "cunweex_config.ini";
	}

}
