/*
 * Implements the tools proxy with no fields of its own. Each method forwards to a static
 * AnalyzerTools call, so the open flag, logcat capture, float ball and saved app info are all
 * handled there.
 */
package com.alibaba.triver.tools;

import android.content.Context;
import android.view.ViewGroup;

import com.alibaba.triver.kit.api.proxy.ITriverToolsProxy;

import java.util.HashMap;

public class TriverToolsProxyImpl implements ITriverToolsProxy {
	@Override
	public void stopAnalyzerTools() {
		AnalyzerTools.stopLogcat();
	}

	@Override
	public void startAnalyzerTools(Context context, String appId) {
		AnalyzerTools.startLogcat(context, appId);
	}

	@Override
	public boolean isToolsOpen() {
		// The open flag is read and written only through AnalyzerTools, so every instance of this
		// class sees the same value.
		return AnalyzerTools.isAnalyzing();
	}

	@Override
	public void setToolsOpen(boolean open) {
		AnalyzerTools.setAnalyzing(open);
	}

	@Override
	public void showFloatView(Context context, ViewGroup viewGroup, String appId) {
		AnalyzerTools.showFloatBall(context, viewGroup, appId);
	}

	@Override
	public void saveAnalyzerToolsAppInfo(Context context, HashMap appinfo) {
		AnalyzerTools.saveInfo(context, appinfo);
	}

}
