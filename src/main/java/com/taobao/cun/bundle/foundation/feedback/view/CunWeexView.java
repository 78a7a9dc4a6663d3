/*
 * Hosts one WXSDKInstance inside a FrameLayout and renders a Weex JS bundle into it. The bundle is
 * either downloaded through the Weex HTTP adapter or passed in as JS text, and rendering always
 * happens on the main thread. The view registers itself as the instance's render listener, adds
 * the rendered root as a full-size transparent child, and forwards each render callback to its
 * registered listeners. bundleUrl, jsBundleData and initData are kept so refresh() can repeat the
 * last load. The lifecycle methods forward to the instance's activity hooks.
 */
package com.taobao.cun.bundle.foundation.feedback.view;

import android.content.Context;
import android.graphics.Color;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import com.taobao.weex.WXSDKManager;
import com.taobao.weex.adapter.IWXHttpAdapter;
import com.taobao.weex.common.WXRenderStrategy;
import com.taobao.weex.common.WXRequest;
import com.taobao.weex.common.WXResponse;
import com.taobao.weex.http.WXHttpUtil;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import unnamed.ViewLifecycle;
import unnamed.Logger;
import com.taobao.weex.IWXRenderListener;
import unnamed.WeexEnvironment;
import com.taobao.weex.WXSDKInstance;

/**
 * 类说明   视图层
 */
public class CunWeexView extends FrameLayout implements ViewLifecycle, IWXRenderListener {

	private static final String TAG = "WeexView";

	private WXSDKInstance wxsdkInstance = null;
	private Context context = null;
	private String bundleUrl = null;
	private String jsBundleData = null;
	private String initData = null;
	/**
	 * Bound to the main looper in init; it is used to move rendering and error reporting off the
	 * HTTP callback thread.
	 */
	private Handler mHandler = null;
	/**
	 * Listeners are called in registration order. There is no duplicate check, so a listener added
	 * twice is called twice.
	 */
	private List<IWXRenderListener> renderListeners = new ArrayList<IWXRenderListener>();

	public CunWeexView(Context context) {
		super(context);
		this.context = context;
		init();
	}

	public CunWeexView(Context context, AttributeSet attrs) {
		super(context, attrs);
		this.context = context;
		init();
	}

	public CunWeexView(Context context, AttributeSet attrs, int defStyleAttr) {
		super(context, attrs, defStyleAttr);
		this.context = context;
		init();
	}

	public void registerRenderListener(IWXRenderListener listener) {
		if (listener != null) {
			this.renderListeners.add(listener);
		}
	}

	public void unRegisterRenderListener(IWXRenderListener listener) {
		if (listener != null) {
			this.renderListeners.remove(listener);
		}
	}

	public void init() {
		this.mHandler = new Handler(Looper.getMainLooper());
		initWeexInstance();
	}

	/**
	 * 初始化bundleApp容器
	 */
	private void initWeexInstance() {
		// If init is called again, the previous instance is destroyed before being replaced; from
		// the constructors the field is still null here.
		if (this.wxsdkInstance != null) {
			this.wxsdkInstance.destroy();
		}
		this.wxsdkInstance = new WXSDKInstance(this.context);
		this.wxsdkInstance.registerRenderListener((IWXRenderListener) this);
	}

	@Override
	public void onViewCreated(WXSDKInstance instance, View view) {
		// Outside listeners are told first, even for a null view and before addView. So
		// CunFeedPopWindow's show runs before the rendered view is attached.
		if (renderListeners.size() > 0) {
			for (IWXRenderListener listener : renderListeners) {
				listener.onViewCreated(instance, view);
			}
		}
		if (view == null) {
			Logger.log(TAG, "view null");
			return;
		}
		// #00FFFFFF has alpha 0, making the Weex root and its first child fully transparent.
		view.setBackgroundColor(Color.parseColor("#00FFFFFF"));
		if (view instanceof ViewGroup) {
			View innerView = ((ViewGroup)view).getChildAt(0);
			if (innerView != null) {
				innerView.setBackgroundColor(Color.parseColor("#00FFFFFF"));
			}
		}
		// The rendered view fills this layout; every onViewCreated adds one more child.
		CunWeexView.this.addView(view, new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.MATCH_PARENT));
	}

	@Override
	public void onRenderSuccess(WXSDKInstance instance, int width, int height) {
		if (renderListeners.size() > 0) {
			for (IWXRenderListener listener : renderListeners) {
				listener.onRenderSuccess(instance, width, height);
			}
		}
	}

	@Override
	public void onRefreshSuccess(WXSDKInstance instance, int width, int height) {
		if (renderListeners.size() > 0) {
			for (IWXRenderListener listener : renderListeners) {
				listener.onRefreshSuccess(instance, width, height);
			}
		}
	}

	@Override
	public void onException(WXSDKInstance instance, String errCode, String msg) {
		if (renderListeners.size() > 0) {
			for (IWXRenderListener listener : renderListeners) {
				listener.onException(instance, errCode, msg);
			}
		}
	}

	public WXSDKInstance getWxsdkInstance() {
		return wxsdkInstance;
	}

	/**
	 * 下载 bundle，成功后在主线程渲染
	 */
	public void loadByUrl(String url, String initData) {
		this.bundleUrl = url;
		this.initData = initData;
		IWXHttpAdapter adapter = WXSDKManager.getInstance().getIWXHttpAdapter();
		WXRequest wxRequest = new WXRequest();
		wxRequest.url = this.bundleUrl;
		// The request times out after 1500 ms. The user-agent header is built from this view's
		// context and WeexEnvironment's config.
		wxRequest.timeoutMs = 1500;
		if (wxRequest.paramMap == null) {
			wxRequest.paramMap = new HashMap<>();
		}
		wxRequest.paramMap.put("user-agent", WXHttpUtil.assembleUserAgent(this.context, WeexEnvironment.getConfig()));
		// The response is handled by HttpLoadListener, which holds this view only weakly.
		adapter.sendRequest(wxRequest, new HttpLoadListener(this, initData));
	}

	/**
	 * 直接用 js 数据渲染
	 */
	public void loadByData(final String data, String initData) {
		// Empty or null data is ignored and leaves the stored URL, data and initData unchanged.
		if (TextUtils.isEmpty(data)) {
			return;
		}
		this.initData = initData;
		this.jsBundleData = data;
		if (this.wxsdkInstance != null) {
			final Map<String, Object> options = new HashMap<String, Object>();
			// options carries whatever bundleUrl was last set, which is null if only loadByData
			// has been used.
			options.put("bundleUrl", this.bundleUrl);
			this.mHandler.post(new Runnable() {
				@Override
				public void run() {
					CunWeexView.this.wxsdkInstance.render("feedback", data, options, null, WXRenderStrategy.APPEND_ASYNC);
				}
			});
		}
	}

	/**
	 * 按已有的 url 或 js 数据重新加载
	 */
	public boolean refresh() {
		// A stored URL takes priority: refresh downloads again when bundleUrl is set, otherwise it
		// re-renders the stored JS text. It returns false when neither exists, for example before
		// any load.
		if ( !(TextUtils.isEmpty(bundleUrl))) {
			loadByUrl(bundleUrl, initData);
			return true;
		} else {
			if (!TextUtils.isEmpty(jsBundleData)) {
				loadByData(jsBundleData, initData);
				return true;
			}
		}
		return false;
	}

	@Override
	public void onStart() {
		if (wxsdkInstance != null) {
			wxsdkInstance.onActivityStart();
		}
	}

	@Override
	public void onResume() {
		if (wxsdkInstance != null) {
			wxsdkInstance.onActivityResume();
		}
	}

	@Override
	public void onPause() {
		if (wxsdkInstance != null) {
			wxsdkInstance.onActivityPause();
		}
	}

	@Override
	public void onStop() {
		if (wxsdkInstance != null) {
			wxsdkInstance.onActivityStop();
		}
	}

	@Override
	public void onDestroy() {
		// The instance field is not cleared, so later lifecycle calls still reach the same
		// instance.
		if (wxsdkInstance != null) {
			wxsdkInstance.onActivityDestroy();
		}
	}

	/**
	 * Static class with a WeakReference, so a pending request does not keep the view or its
	 * context alive.
	 */
	public static class HttpLoadListener implements IWXHttpAdapter.OnHttpListener {

		private WeakReference<CunWeexView> viewRef;
		private String initData;

		private CunWeexView getWeexView() {
			return viewRef == null ? null : viewRef.get();
		}

		public HttpLoadListener(CunWeexView view, String initData) {
			viewRef = new WeakReference<>(view);
			this.initData = initData;
		}

		@Override
		public void onHttpStart() {

		}

		@Override
		public void onHeadersReceived(int statusCode, Map<String, List<String>> headers) {

		}

		@Override
		public void onHttpUploadProgress(int uploadProgress) {

		}

		@Override
		public void onHttpResponseProgress(int loadedLength) {

		}

		@Override
		public void onHttpFinish(WXResponse wxResponse) {
			// getWeexView() is read again at each step, and the posted runnables check it for
			// null again.
			if (getWeexView() == null || getWeexView().wxsdkInstance == null) {
				Logger.log(TAG, "ref null");
				return;
			}
			// Only a response with a body and the status string "200" is rendered; a null
			// response, a missing body or "404" goes to the error path. The body is decoded with
			// the platform default charset.
			if (wxResponse != null && wxResponse.originalData != null && TextUtils.equals("200", wxResponse.statusCode)) {
				Logger.log(TAG, "onHttpFinish");
				final String jsData = new String(wxResponse.originalData);
				final Map<String, Object> options = new HashMap<String, Object>();
				options.put("bundleUrl", getWeexView().bundleUrl);
				getWeexView().mHandler.post(new Runnable() {
					@Override
					public void run() {
						CunWeexView view = getWeexView();
						if (view == null || view.wxsdkInstance == null) {
							return;
						}
						// Unlike loadByData, this render passes the initData captured when the
						// request was made.
						view.wxsdkInstance.render("feedback", jsData, options, initData, WXRenderStrategy.APPEND_ASYNC);
					}
				});
				// Returning here keeps a successful download from also posting the error below.
				return;
			} else {
				Logger.log(TAG, "wxresponse error");
			}
			// On the main thread the error goes through the view's own onException and reaches its
			// listeners. For the feedback popup this closes the window.
			getWeexView().mHandler.post(new Runnable() {
				@Override
				public void run() {
					CunWeexView view = getWeexView();
					if (view != null) {
						view.onException(view.wxsdkInstance, "error_no_data", "error_no_data");
					}
				}
			});
		}
	}
}
