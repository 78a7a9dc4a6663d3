/*
 * Abstract PageView base holding a context, a page object, a view listener and three strings.
 * Subclasses hook into init(), which the constructor calls once context and pageObject are set.
 */
package unnamed;

import android.content.Context;

import com.taobao.windmill.rt.runtime.AppInstance;
import com.taobao.windmill.rt.runtime.WMLPageObject;

import java.util.concurrent.atomic.AtomicInteger;

public abstract class BasePageComponent implements PageView {
	/**
	 * A static field, so every subclass and instance shares this one counter.
	 */
	protected static final AtomicInteger idCounter = new AtomicInteger(0);
	protected Context context;
	protected PageView.ViewCallback listener;
	protected String pageRoute;
	protected String pageTag;
	protected String pageTitle;
	protected WMLPageObject pageObject;

	public BasePageComponent(Context context, WMLPageObject pageObject) {
		this.context = context;
		this.pageObject = pageObject;
		// init() runs inside the constructor, so fields that a subclass initializes in its own
		// declarations are still unset when an override runs.
		init();
	}

	@Override
	public void bindAppInstance(AppInstance instance) {
		// The result of instance.g() goes to pageRoute and the result of instance.d() goes to
		// pageTitle, through the two setters below.
		setPageUrl(instance.g());
		setRoute(instance.d());
	}

	@Override
	public void setPageUrl(String str) {
		this.pageRoute = str;
	}

	@Override
	public void setRoute(String str) {
		// The value is stored into pageTitle, not pageRoute.
		this.pageTitle = str;
	}

	@Override
	public void setViewListener(PageView.ViewCallback viewCallback) {
		this.listener = viewCallback;
	}

	protected void init() {
	}

	@Override
	public void release() {
	}

	@Override
	public void removeViewListener(PageView.ViewCallback viewCallback) {
		// This clears the stored callback so no further callbacks are delivered.
		this.listener = null;
	}

	@Override
	public void attachContext(Context context) {
		this.context = context;
	}
}
