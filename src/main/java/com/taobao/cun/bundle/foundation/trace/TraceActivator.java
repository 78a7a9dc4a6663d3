/*
 * Starts the tracing bundle: selfStart reads launch parameters, registers the page trace, UT
 * reporter and TLog logger services, and outside local tests initialises UT with AppMonitor
 * metrics, crash reporting, the AliHa adapter and APM. parseInitParams must run first, because it
 * stores appSpmA and the TraceConstants values that initAliHaAdapter and SpmBuilder read. lazyInit
 * registers the H5 user-track JS plugin, and selfStop unregisters it together with the account
 * message listener that initCrashReporter registers. updateUserNick pushes the current account
 * nick to the crash reporter.
 */
package com.taobao.cun.bundle.foundation.trace;

import com.alibaba.fastjson.JSONObject;
import com.alibaba.ha.adapter.AliHaAdapter;
import com.alibaba.ha.adapter.AliHaConfig;
import com.alibaba.ha.adapter.Plugin;
import com.alibaba.motu.crashreporter.MotuCrashReporter;
import com.alibaba.motu.crashreporter.ReporterConfigure;
import com.alibaba.mtl.appmonitor.AppMonitor;
import com.taobao.cun.bundle.extension.activator.IniBundleActivator;
import com.taobao.cun.bundle.framework.MessageListener;
import com.taobao.cun.util.DeviceInfo;
import com.taobao.cun.util.StringUtils;
import com.taobao.monitor.adapter.OtherAppApmInitiator;
import com.taobao.tao.log.LogLevel;
import com.taobao.tao.log.TLogInitializer;
import com.ut.mini.UTAnalytics;
import com.ut.mini.core.WVUserTrack;

import java.util.HashMap;
import java.util.Map;

import unnamed.ApmDebugConfig;
import unnamed.BundlePlatform;
import unnamed.CommonAccountMessage;
import unnamed.CommonAccountService;
import unnamed.ModuleInfo;
import unnamed.PluginRegistry;
import unnamed.RuntimeConfig;

/**
 * 日志追踪模块启动类 初始化 日志系统: UT6 & AppMonitor & motu crashreporter & aliHa等
 */

@ModuleInfo
public class TraceActivator extends IniBundleActivator {

	/**
	 * SPM prefix from the app-spmA launch parameter, read by SpmBuilder; stays null if selfStart
	 * receives a null map.
	 */
	public static String appSpmA;

	/**
	 * Listener for account messages, registered in initCrashReporter and unregistered in selfStop.
	 */
	private MessageListener<CommonAccountMessage> receiver = new TraceMessageListener(this);

	@Override
	public void selfStart(Map<String, Object> prop) {
		//解析splash其他start时附加的参数
		this.parseInitParams(prop);

		//注册追踪服务
		BundlePlatform.registerService(TraceApi.class, new PageTraceManager());
		BundlePlatform.registerService(TraceService.class, new UtTraceReporter());
		BundlePlatform.registerService(TraceLogger.class, new TLogTraceLogger());

		// Services are registered even in local tests; only the SDK setup below is skipped, and
		// initUT6 runs first, which also registers the PerformanceTimer monitors.
		if (!RuntimeConfig.isLocalTest()) {
			// init UT 6.0
			initUT6();

			// init 崩溃
			initCrashReporter();

			initAliHaAdapter();

			//初始化Apm
			initApm();
		}
	}

	private void parseInitParams(Map<String, Object> prop){
		// A null map skips all parsing, including the app-spmA check, so no exception is thrown
		// and appSpmA stays unset.
		if(prop == null){
			return;
		}
		if(prop.get("splash_activity") != null){
			// The splash_activity value is kept as JSON text that initAliHaAdapter parses into a
			// BootActivityResult.
			TraceConstants.pendingUrl = (String)prop.get("splash_activity");
		}

		if(prop.get("ras_publish_key") != null){
			// The ras_publish_key value is later handed to changeRasPublishKey in
			// initAliHaAdapter.
			TraceConstants.pendingStartPage = (String)prop.get("ras_publish_key");
		}
		appSpmA = (String)prop.get("app-spmA");
		// A missing or empty app-spmA aborts startup with a RuntimeException, since every SPM
		// built by SpmBuilder begins with it.
		if(StringUtils.isEmpty(appSpmA)){
			throw new RuntimeException("TraceActivator init params illegal");
		}
	}

	@Override
	public void selfStop() {
		// Undoes the listener registration from initCrashReporter and the JS plugin registration
		// from lazyInit.
		BundlePlatform.unregisterProvider(CommonAccountMessage.class,receiver);
		BundlePlatform.getService(PluginRegistry.class)
				.unregisterPlugin("WVTBUserTrack");
	}

	@Override
	public void lazyInit() {
		//H5页面事件打点
		BundlePlatform.getService(PluginRegistry.class)
				.registerJsPlugin("WVTBUserTrack",WVUserTrack.class,true);
	}

	/**
	 * 初始化线上tlog
	 */
	private void initTLog() {
		if(RuntimeConfig.isLocalTest()){
			return;
		}

		LogLevel logLevel;
		// Debug builds log at verbose level, all others only errors.
		if (RuntimeConfig.isDebug()) {
			logLevel = LogLevel.V;
		} else {
			logLevel = LogLevel.E;
		}

		TLogInitializer.getInstance().builder(RuntimeConfig.getApplication(), logLevel, "", "", RuntimeConfig.getAppKey(),
				RuntimeConfig.getAppVersion()).init();
	}

	private void initCrashReporter() {
		// The account listener is registered here, so it is only registered when initCrashReporter
		// runs, which selfStart skips in local tests.
		BundlePlatform.registerProvider(CommonAccountMessage.class,receiver);

		boolean isDebug = RuntimeConfig.isDebug();
		ReporterConfigure reporterConfigure = new ReporterConfigure();
		reporterConfigure.setEnableDebug(isDebug);
		reporterConfigure.setEnableDumpSysLog(RuntimeConfig.isDumpSysLogEnabled());
		reporterConfigure.setEnableDumpRadioLog(false);
		reporterConfigure.setEnableDumpEventsLog(true);
		reporterConfigure.setEnableCatchANRException(true);
		reporterConfigure.setEnableANRMainThreadOnly(true);
		reporterConfigure.setEnableDumpAllThread(true);
		reporterConfigure.enableDeduplication = false;
		// The reporter receives appKey@android as its id together with the current nick, which is
		// empty when no account service is registered.
		MotuCrashReporter.getInstance().enable(RuntimeConfig.getApplication(), RuntimeConfig.getAppKey() + "@android",
				RuntimeConfig.getAppKey(), RuntimeConfig.getAppVersion(), RuntimeConfig.getTtid(), getNickName(), reporterConfigure);
	}

	/**
	 * 初始化Apm
	 */
	private void initApm() {
		if (RuntimeConfig.isDebug()) {
			ApmDebugConfig.setDebug(true);
		}

		// Receives the same appKey@android id, version and nick as the crash reporter, with the
		// fixed channel Official also put in the APM map below.
		com.alibaba.motu.tbrest.g.a().a(RuntimeConfig.getApplication(), RuntimeConfig.getAppKey() + "@android",
				RuntimeConfig.getAppKey(), RuntimeConfig.getAppVersion(), "Official", getNickName());

		Map<String, String> map = new HashMap<String, String>();
		map.put("deviceId", DeviceInfo.getInstance().getDeviceId());
		map.put("onlineAppKey", RuntimeConfig.getAppKey());
		map.put("appVersion", RuntimeConfig.getAppVersion());
		map.put("appBuild", RuntimeConfig.getAppBuild());
		map.put("ttid", RuntimeConfig.getTtid());
		map.put("channel", "Official");
		new OtherAppApmInitiator().init(RuntimeConfig.getApplication(), map);
	}

	private void initAliHaAdapter() {
		AliHaConfig aliHaConfig = new AliHaConfig();
		aliHaConfig.isAliyunos = false;
		aliHaConfig.appKey = RuntimeConfig.getAppKey();
		// The nick from RuntimeConfig is only a fallback, replaced below by the account service
		// nick when that one is non-empty.
		aliHaConfig.userNick = RuntimeConfig.getUserNick();
		aliHaConfig.channel = RuntimeConfig.getChannel();
		aliHaConfig.appVersion = RuntimeConfig.getAppVersion();
		aliHaConfig.application = RuntimeConfig.getApplication();
		aliHaConfig.context = RuntimeConfig.getApplication();
		// The account service result is null-checked here, as in getNickName.
		CommonAccountService accountService = BundlePlatform.getService(CommonAccountService.class);
		if(accountService != null && StringUtils.isNotEmpty(accountService.getUserNick())){
			aliHaConfig.userNick = accountService.getUserNick();
		}

		/**
		 * 更换远程调试日志上传的bucket
		 */
		AliHaAdapter.getInstance().tLogService.changeRemoteDebugOssBucket("motu-debug-log");
		/**
		 * 更新TLOG的accsServiceId
		 */
		AliHaAdapter.getInstance().tLogService.changeAccsServiceId("ha-remote-debug");

		/**
		 * 设置splash中传入的RAS公钥
		 */
		if(StringUtils.isNotEmpty(TraceConstants.pendingStartPage)){
			// pendingStartPage holds the ras_publish_key launch parameter stored by
			// parseInitParams.
			AliHaAdapter.getInstance().tLogService.changeRasPublishKey(TraceConstants.pendingStartPage);
		}

		if(StringUtils.isNotEmpty(TraceConstants.pendingUrl)){
			// pendingUrl holds the splash_activity JSON; e.g. {"activityClass":["A","B"]} sets the
			// boot path to A then B stamped with the current time, while a null or empty array
			// sets nothing.
			BootActivityResult result = JSONObject.parseObject(TraceConstants.pendingUrl,BootActivityResult.class);
			if(result != null && result.activityClass != null && result.activityClass.length != 0){
				AliHaAdapter.getInstance().telescopeService.setBootPath(result.activityClass, System.currentTimeMillis());
			}
		}
		// UT and crash reporting are set up by initUT6 and initCrashReporter in selfStart, and
		// their AliHa plugins are removed before start.
		AliHaAdapter.getInstance().removePugin(Plugin.ut);
		AliHaAdapter.getInstance().removePugin(Plugin.crashreporter);
		AliHaAdapter.getInstance().start(aliHaConfig);
	}


	/**
	 * 处理账号的登出登入
	 */
	final void updateUserNick() {
		MotuCrashReporter.getInstance().setUserNick(getNickName());
	}

	private String getNickName() {
		CommonAccountService accountService = BundlePlatform.getService(CommonAccountService.class);
		// Falls back to an empty string when no account service is registered.
		return accountService != null ? accountService.getUserNick() : "";
	}

	/******************** ****************UT6start********** **************************/
	private static void initUT6() {
		UTAnalytics.getInstance().setAppApplicationInstance(RuntimeConfig.getApplication(), new TraceUTApplication());

		//关闭ut的自动页面统计
		UTAnalytics.getInstance().turnOffAutoPageTrack();

		// AppMonitor logging follows the debug flag, and the PerformanceTimer monitors are
		// registered after UT is given the application instance.
		AppMonitor.enableLog(RuntimeConfig.isDebug());
		PerformanceTimer.registerMonitors();
	}

	private static void openAppMonitorVerifying(String debug_key) {
		// Real-time AppMonitor debugging is turned on only in debug builds, with sampling enabled
		// and the given debug key.
		if (RuntimeConfig.isDebug()) {
			Map<String, String> params = new HashMap<String, String>();
			params.put("debug_api_url", "http://monitor.example/online/UploadRecords.do");
			params.put("debug_key", debug_key);
			params.put("debug_sampling_option", "true");
			AppMonitor.turnOnRealTimeDebug(params);
		}
	}
	/******************** ****************UT6end********** **************************/
}
