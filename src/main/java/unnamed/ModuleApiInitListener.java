/*
 * Listener for the module API init step. Both outcome methods pass "worker"/"INIT_MODULE_API" to
 * the analyzer call with a NORMAL or ERROR status and a matching message. It never touches the
 * instance or the bridge, a() is empty, and the string argument is ignored.
 */
package unnamed;

import com.taobao.windmill.analyzer.LogStatus;

class ModuleApiInitListener implements com.taobao.windmill.bridge.a {
	final AbstractAppInstance appInstance;
	final String appId;

	ModuleApiInitListener(AbstractAppInstance appInstance, String str) {
		this.appInstance = appInstance;
		this.appId = str;
	}

	@Override
	public void a(boolean success) {
		if (success) {
			com.taobao.windmill.analyzer.d.a.a(this.appId, "worker", "INIT_MODULE_API", LogStatus.NORMAL, "initModuleApi success");
		} else {
			com.taobao.windmill.analyzer.d.a.a(this.appId, "worker", "INIT_MODULE_API", LogStatus.ERROR, "initModuleApi failed");
		}
	}

	@Override
	public void a(boolean success, String str) {
		if (success) {
			com.taobao.windmill.analyzer.d.a.a(this.appId, "worker", "INIT_MODULE_API", LogStatus.NORMAL, "initModuleApi success");
		} else {
			com.taobao.windmill.analyzer.d.a.a(this.appId, "worker", "INIT_MODULE_API", LogStatus.ERROR, "initModuleApi failed");
		}
	}

	@Override
	public void a() {
	}
}
