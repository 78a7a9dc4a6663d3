/*
 * Listener for the DSL worker init step. Both outcome methods pass "worker"/"INIT_DSL_WORKER" to
 * the analyzer call with a NORMAL or ERROR status, and a() does nothing.
 */
package unnamed;

import com.taobao.windmill.analyzer.LogStatus;

class DslWorkerInitListener implements com.taobao.windmill.bridge.a {
	final AbstractAppInstance appInstance;
	final String appId;

	DslWorkerInitListener(AbstractAppInstance appInstance, String str) {
		this.appInstance = appInstance;
		this.appId = str;
	}

	@Override
	public void a(boolean success) {
		// Only the one-argument success path sends "workerComplete" to g() on the bridge; a
		// failure, a null bridgeRef or a null referent skips it.
		if (success && this.appInstance.bridgeRef != null) {
			if (this.appInstance.bridgeRef.get() != null) {
				((com.taobao.windmill.bridge.i) this.appInstance.bridgeRef.get()).g("workerComplete");
			}
		}
		if (success) {
			com.taobao.windmill.analyzer.d.a.a(this.appId, "worker", "INIT_DSL_WORKER", LogStatus.NORMAL, "initDSLWorker success");
		} else {
			com.taobao.windmill.analyzer.d.a.a(this.appId, "worker", "INIT_DSL_WORKER", LogStatus.ERROR, "initDSLWorker failed");
		}
	}

	@Override
	public void a(boolean success, String str) {
		// The string argument is ignored here, and no bridge call is made.
		if (success) {
			com.taobao.windmill.analyzer.d.a.a(this.appId, "worker", "INIT_DSL_WORKER", LogStatus.NORMAL, "initDSLWorker success");
		} else {
			com.taobao.windmill.analyzer.d.a.a(this.appId, "worker", "INIT_DSL_WORKER", LogStatus.ERROR, "initDSLWorker failed");
		}
	}

	@Override
	public void a() {
	}
}
