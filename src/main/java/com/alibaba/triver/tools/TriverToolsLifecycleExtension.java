/*
 * Lifecycle extension tied to four app and activity points, of which only two do any work. After
 * an app's activity finishes creation, it shows the tools floating view when the app is debuggable
 * or the tools flag allows it. On app exit it stops the analyzer tools if they are open. All other
 * callbacks are empty.
 */
package com.alibaba.triver.tools;

import android.support.v4.app.FragmentActivity;
import android.view.ViewGroup;

import com.alibaba.ariver.app.api.App;
import com.alibaba.ariver.app.api.activity.StartClientBundle;
import com.alibaba.ariver.app.api.point.activity.ActivityHelperOnCreateFinishedPoint;
import com.alibaba.ariver.app.api.point.app.AppDestroyPoint;
import com.alibaba.ariver.app.api.point.app.AppExitPoint;
import com.alibaba.ariver.app.api.point.app.AppStartPoint;
import com.alibaba.ariver.kernel.api.annotation.Remote;
import com.alibaba.ariver.kernel.common.RVProxy;
import com.alibaba.ariver.kernel.common.utils.RVLogger;
import com.alibaba.triver.kit.api.proxy.ITriverToolsProxy;
import com.alibaba.triver.utils.CommonUtils;

@Remote
public class TriverToolsLifecycleExtension implements ActivityHelperOnCreateFinishedPoint, AppDestroyPoint, AppExitPoint, AppStartPoint {

	private static final String TAG = "TriverToolsLifecycleExt";

	@Override
	public void onInitialized() {

	}

	@Override
	public void onFinalized() {

	}

	@Override
	public void onAppDestroy(App app) {

	}

	@Remote
	@Override
	public void onAppExit(App app) {
		try {
			// The proxy is fetched afresh for each call. Any Throwable, including a missing proxy,
			// is only logged as a warning so app exit continues.
			if (RVProxy.get(ITriverToolsProxy.class).isToolsOpen()) {
				RVProxy.get(ITriverToolsProxy.class).stopAnalyzerTools();
			}
		} catch (Throwable t) {
			RVLogger.w(TAG, "onAppExit: ", t);
		}
	}

	@Override
	public void onAppStart(App app) {

	}

	@Override
	public void onActivityHelperOnCreateFinished(App app, FragmentActivity activity, StartClientBundle startClientBundle) {
		if (CommonUtils.isAppDebuggable()) {
			// The floating view is attached to the window's decor view and keyed by the app id.
			// Both branches make the same call, so either condition alone is enough.
			RVProxy.get(ITriverToolsProxy.class).showFloatView(activity, (ViewGroup) activity.getWindow().getDecorView(), app.getAppId());
		} else if (CommonUtils.shouldShowTools()) {
			RVProxy.get(ITriverToolsProxy.class).showFloatView(activity, (ViewGroup) activity.getWindow().getDecorView(), app.getAppId());
		}
	}
}
