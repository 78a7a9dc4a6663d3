/*
 * Plugin-context version of the context listener. On success it calls the load callback's a(), and
 * on failure it calls a("-1", "FAILED_TO_EXEC_PLUGIN_JS"), each after an analyzer call tagged
 * "CREATE_PLUGIN_CONTEXT". It never uses the instance's bridge, and a() is empty.
 */
package unnamed;

import com.taobao.windmill.analyzer.LogStatus;
import com.taobao.windmill.rt.runtime.AppInstance;

class PluginContextCreateListener implements com.taobao.windmill.bridge.a {
	final AbstractAppInstance appInstance;
	final AppInstance.c callback;
	final String appId;

	PluginContextCreateListener(AbstractAppInstance appInstance, AppInstance.c loadCallback, String str) {
		this.appInstance = appInstance;
		this.callback = loadCallback;
		this.appId = str;
	}

	@Override
	public void a() {
	}

	@Override
	public void a(boolean success) {
		// A null callback also skips the analyzer call.
		if (this.callback != null) {
			if (success) {
				com.taobao.windmill.analyzer.d.a.a(this.appId, "worker", "CREATE_PLUGIN_CONTEXT", LogStatus.NORMAL, "createPluginContext success");
				this.callback.a();
				return;
			}
			com.taobao.windmill.analyzer.d.a.a(this.appId, "worker", "CREATE_PLUGIN_CONTEXT", LogStatus.ERROR, "createPluginContext failed");
			this.callback.a("-1", "FAILED_TO_EXEC_PLUGIN_JS");
		}
	}

	@Override
	public void a(boolean success, String str) {
		if (this.callback != null) {
			if (success) {
				com.taobao.windmill.analyzer.d.a.a(this.appId, "worker", "CREATE_PLUGIN_CONTEXT", LogStatus.NORMAL, "createPluginContext success");
				this.callback.a();
				return;
			}
			com.taobao.windmill.analyzer.d.a.a(this.appId, "worker", "CREATE_PLUGIN_CONTEXT", LogStatus.ERROR, "createPluginContext failed");
			this.callback.a("-1", "FAILED_TO_EXEC_PLUGIN_JS");
		}
	}
}
