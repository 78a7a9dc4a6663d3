/*
 * UT SDK application settings drawn from RuntimeConfig: the version and channel values, request
 * signing tied to the environment name, and logging enabled only in debug runs.
 */
package com.taobao.cun.bundle.foundation.trace;

import com.ut.mini.IUTApplication;
import com.ut.mini.core.sign.IUTRequestAuthentication;
import com.ut.mini.core.sign.UTSecuritySDKRequestAuthentication;
import com.ut.mini.crashhandler.IUTCrashCaughtListner;

import unnamed.RuntimeConfig;

public final class TraceUTApplication implements IUTApplication {

	/**
	 * 给UT AppMonitor SDK来设置AppVersion.
	 */
	@Override
	public String getUTAppVersion() {
		return RuntimeConfig.getVersionName();
	}

	@Override
	public String getUTChannel() {
		// The channel reported to UT is the runtime user-agent string.
		return RuntimeConfig.getUserAgent();
	}

	@Override
	public IUTRequestAuthentication getUTRequestAuthInstance() {
		// Builds a new authentication object on every call, keyed by the current environment name.
		return new UTSecuritySDKRequestAuthentication(RuntimeConfig.getEnvName());
	}

	@Override
	public boolean isUTLogEnable() {
		return RuntimeConfig.isDebugRunning();
	}

	@Override
	public IUTCrashCaughtListner getUTCrashCraughtListener() {
		// Returns null in every case, so no crash listener is supplied to UT.
		RuntimeConfig.isDebugRunning();
		return null;
	}

	@Override
	public boolean isAliyunOsSystem() {
		// Fixed to false.
		return false;
	}
	
	/**
	 * 是否需要禁用掉自己提供的CrashHandler功能
	 */
	@Override
	public boolean isUTCrashHandlerDisable() {
		return true;
	}
}
