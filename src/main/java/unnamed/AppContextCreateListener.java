/*
 * Implements the three bridge.a callbacks for the app-context step of an AbstractAppInstance. a()
 * sends "appActivating" to g() on the instance's bridge. Each outcome method turns its boolean
 * into the load callback's a() on success or a("-1", "FAILED_TO_EXEC_APP_JS") on failure, with an
 * analyzer call tagged "worker"/"CREATE_APP_CONTEXT" made first. The two-argument form also
 * forwards its message to the bridge's g() before handling the outcome.
 */
package unnamed;

import com.taobao.windmill.analyzer.LogStatus;
import com.taobao.windmill.rt.runtime.AppInstance;

class AppContextCreateListener implements com.taobao.windmill.bridge.a {
	final AbstractAppInstance appInstance;
	final AppInstance.c callback;
	final String appId;

	AppContextCreateListener(AbstractAppInstance appInstance, AppInstance.c loadCallback, String str) {
		this.appInstance = appInstance;
		this.callback = loadCallback;
		this.appId = str;
	}

	@Override
	public void a() {
		// Both bridgeRef and the value its get() returns may be null, and either one skips the g()
		// call.
		if (this.appInstance.bridgeRef != null) {
			if (this.appInstance.bridgeRef.get() != null) {
				((com.taobao.windmill.bridge.i) this.appInstance.bridgeRef.get()).g("appActivating");
			}
		}
	}

	@Override
	public void a(boolean success) {
		// With no load callback, nothing happens at all, not even the analyzer call.
		if (this.callback != null) {
			if (success) {
				com.taobao.windmill.analyzer.d.a.a(this.appId, "worker", "CREATE_APP_CONTEXT", LogStatus.NORMAL, "CreateAppContext success");
				this.callback.a();
				return;
			}
			com.taobao.windmill.analyzer.d.a.a(this.appId, "worker", "CREATE_APP_CONTEXT", LogStatus.ERROR, "CreateAppContext failed");
			this.callback.a("-1", "FAILED_TO_EXEC_APP_JS");
		}
	}

	@Override
	public void a(boolean success, String message) {
		// The message reaches the bridge even when callback is null.
		if (this.appInstance.bridgeRef != null) {
			if (this.appInstance.bridgeRef.get() != null) {
				((com.taobao.windmill.bridge.i) this.appInstance.bridgeRef.get()).g(message);
			}
		}
		if (this.callback != null) {
			if (success) {
				com.taobao.windmill.analyzer.d.a.a(this.appId, "worker", "CREATE_APP_CONTEXT", LogStatus.NORMAL, "CreateAppContext success");
				this.callback.a();
				return;
			}
			com.taobao.windmill.analyzer.d.a.a(this.appId, "worker", "CREATE_APP_CONTEXT", LogStatus.ERROR, "CreateAppContext failed");
			this.callback.a("-1", "FAILED_TO_EXEC_APP_JS");
		}
	}
}
