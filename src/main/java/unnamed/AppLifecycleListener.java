/*
 * Implements AppInstance.b by forwarding each lifecycle callback to dispatchLifecycle on the
 * owning instance with a fixed event string such as "app:launch" or "page:show". It then makes an
 * analyzer call with a matching tag. The five one-argument methods are app-level and pass a null
 * page key. The two-argument methods pass their first argument as that key. Page show and page
 * hide also look the key up in the instance's page map and call the matching PageView's caller,
 * and hide then calls setupInstance.
 */
package unnamed;

import com.taobao.windmill.analyzer.LogStatus;
import com.taobao.windmill.rt.runtime.AppInstance;

class AppLifecycleListener implements AppInstance.b {
	final AbstractAppInstance appInstance;

	AppLifecycleListener(AbstractAppInstance appInstance) {
		this.appInstance = appInstance;
	}

	@Override
	public void a(Object params) {
		this.appInstance.dispatchLifecycle(null, "app:launch", params);
		com.taobao.windmill.analyzer.d.a.a(this.appInstance.getAppId(), "AppLifecycle", "ON_APP_LAUNCH", LogStatus.NORMAL, "onAppLaunch");
	}

	@Override
	public void b(Object params) {
		this.appInstance.dispatchLifecycle(null, "app:show", params);
		com.taobao.windmill.analyzer.d.a.a(this.appInstance.getAppId(), "AppLifecycle", "ON_APP_SHOW", LogStatus.NORMAL, "onAppShow");
	}

	@Override
	public void c(Object params) {
		this.appInstance.dispatchLifecycle(null, "app:hide", params);
		com.taobao.windmill.analyzer.d.a.a(this.appInstance.getAppId(), "AppLifecycle", "ON_APP_HIDE", LogStatus.NORMAL, "onAppHide");
	}

	@Override
	public void d(Object params) {
		this.appInstance.dispatchLifecycle(null, "app:error", params);
		// This is the only event here that passes LogStatus.ERROR; every other analyzer call
		// passes NORMAL.
		com.taobao.windmill.analyzer.d.a.a(this.appInstance.getAppId(), "AppLifecycle", "ON_APP_ERROR", LogStatus.ERROR, "onAppError");
	}

	@Override
	public void e(Object params) {
		this.appInstance.dispatchLifecycle(null, "app:pagenotfound", params);
		com.taobao.windmill.analyzer.d.a.a(this.appInstance.getAppId(), "AppLifecycle", "ON_PAGE_NOT_FOUND", LogStatus.NORMAL, "onAppPageNotFound");
	}

	@Override
	public void a(String eventName, Object params) {
		// eventName is used as the page key and goes first to dispatchLifecycle, where the
		// app-level methods above pass null.
		this.appInstance.dispatchLifecycle(eventName, "page:load", params);
		com.taobao.windmill.analyzer.d.a.a(this.appInstance.getAppId(), "AppLifecycle", "ON_PAGE_LOAD", LogStatus.NORMAL, "onPageLoad");
	}

	@Override
	public void b(String eventName, Object params) {
		this.appInstance.dispatchLifecycle(eventName, "page:ready", params);
		com.taobao.windmill.analyzer.d.a.a(this.appInstance.getAppId(), "AppLifecycle", "ON_PAGE_READY", LogStatus.NORMAL, "onPageReady");
	}

	@Override
	public void c(String eventName, Object params) {
		PageView pageView;
		this.appInstance.dispatchLifecycle(eventName, "page:show", params);
		// A null key, a null map or no page under the key skips the caller step, but the dispatch
		// above has already run.
		if (eventName != null && this.appInstance.getPageMap() != null) {
			if (this.appInstance.getPageMap().get(eventName) != null) {
				pageView = (PageView) this.appInstance.getPageMap().get(eventName);
				// The page is fetched from the map again for the call, and a shown page's caller
				// gets releaseCaller().
				if (pageView.getCaller() != null) {
					((PageView) this.appInstance.getPageMap().get(eventName)).getCaller().releaseCaller();
				}
			}
		}
		com.taobao.windmill.analyzer.d.a.a(this.appInstance.getAppId(), "AppLifecycle", "ON_PAGE_SHOW", LogStatus.NORMAL, "onPageShow");
	}

	@Override
	public void d(String eventName, Object params) {
		PageView pageView;
		this.appInstance.dispatchLifecycle(eventName, "page:hide", params);
		if (eventName != null && this.appInstance.getPageMap() != null) {
			if (this.appInstance.getPageMap().get(eventName) != null) {
				pageView = (PageView) this.appInstance.getPageMap().get(eventName);
				// On hide the caller gets onHide() rather than being released.
				if (pageView.getCaller() != null) {
					((PageView) this.appInstance.getPageMap().get(eventName)).getCaller().onHide();
				}
			}
		}
		// setupInstance runs after every hide, even when the key is null or no page matched.
		this.appInstance.setupInstance(eventName);
		com.taobao.windmill.analyzer.d.a.a(this.appInstance.getAppId(), "AppLifecycle", "ON_PAGE_HIDE", LogStatus.NORMAL, "onPageHide");
	}

	@Override
	public void e(String eventName, Object params) {
		this.appInstance.dispatchLifecycle(eventName, "page:unload", params);
		com.taobao.windmill.analyzer.d.a.a(this.appInstance.getAppId(), "AppLifecycle", "ON_PAGE_UNLOAD", LogStatus.NORMAL, "onPageUnload");
	}

	@Override
	public void f(String eventName, Object params) {
		// Unlike every other method here, no analyzer call follows this dispatch.
		this.appInstance.dispatchLifecycle(eventName, "page:pullDownRefresh", params);
	}
}
