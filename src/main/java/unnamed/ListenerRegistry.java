/*
 * Holds two separate lists: a per-instance list of BundleStateListeners managed by addListener and
 * removeListener, and a static, process-wide list of UrlInterceptHandlers filled through register.
 * The instance methods forward to $ipChange when it is set; the static methods do not check it.
 */
package unnamed;

import com.android.alibaba.ip.runtime.IpChange;

import java.util.ArrayList;
import java.util.List;

public  class ListenerRegistry {
	public static transient volatile IpChange $ipChange;

	/**
	 * Public and returned as is by getListeners, so callers can change it directly. addListener
	 * does not check for duplicates.
	 */
	public List<BundleStateListener> listeners = new ArrayList<BundleStateListener>();
	/** URL intercept handlers the web pages ask before loading a URL. */
	private static final List<UrlInterceptHandler> urlInterceptHandlers = new ArrayList<UrlInterceptHandler>();

	public static void register(UrlInterceptHandler handler) {
		// Null handlers and handlers already present (by equals) are skipped, so each handler
		// appears at most once.
		if (handler != null && !urlInterceptHandlers.contains(handler)) urlInterceptHandlers.add(handler);
	}

	public static List<UrlInterceptHandler> getUrlInterceptHandlers() {
		// Returns the static list itself, so registrations made later show up in it.
		return urlInterceptHandlers;
	}

	public void addListener(BundleStateListener listener) {
		com.android.alibaba.ip.runtime.IpChange ipChange = $ipChange;
		if (ipChange!=null && ipChange instanceof com.android.alibaba.ip.runtime.IpChange) {
		    ipChange.ipc$dispatch("a.(Lcsa;)V", new Object[]{this,listener});
		    return;
		}


		if(listener != null) listeners.add(listener);
	}

	public void removeListener(BundleStateListener listener) {
		com.android.alibaba.ip.runtime.IpChange ipChange = $ipChange;
		if (ipChange!=null && ipChange instanceof com.android.alibaba.ip.runtime.IpChange) {
		    ipChange.ipc$dispatch("b.(Lcsa;)V", new Object[]{this,listener});
		    return;
		}


		// remove drops only the first occurrence, so a listener added twice needs two removals.
		if(listener != null) listeners.remove(listener);
	}

	public List<BundleStateListener> getListeners(){
		com.android.alibaba.ip.runtime.IpChange ipChange = $ipChange;
		if (ipChange!=null && ipChange instanceof com.android.alibaba.ip.runtime.IpChange) {
		    return (List<BundleStateListener>) ipChange.ipc$dispatch("a.()Ljava/util/List;", new Object[]{this});
		}


		return listeners;
	}

}
