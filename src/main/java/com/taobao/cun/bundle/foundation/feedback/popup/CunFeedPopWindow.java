/*
 * Full-screen popup that hosts a CunWeexView and loads a Weex bundle into it from a URL. The
 * window is shown only when the Weex root view has been created, and only if cancelPopWindow has
 * not run first. Render exceptions and download failures close it. Every dismissal destroys the
 * Weex instance through the dismiss listener.
 */
package com.taobao.cun.bundle.foundation.feedback.popup;

import android.app.Activity;
import android.graphics.drawable.BitmapDrawable;
import android.os.Handler;
import android.os.Looper;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.PopupWindow;

import com.taobao.cun.bundle.foundation.feedback.view.CunWeexView;

import unnamed.Logger;
import unnamed.R;
import com.taobao.weex.IWXRenderListener;
import com.taobao.weex.WXSDKInstance;

public class CunFeedPopWindow extends PopupWindow {

	private static final String TAG = "CunFeedback";
	private String bundleUrl;
	private String jsInitData;
	private CunWeexView weexContainer;
	public Activity context;
	private View root;
	/**
	 * Set by cancelPopWindow and read when the Weex view is created, to stop a late show.
	 */
	private boolean isCanceled = false;
	private boolean startShow = false;

	public CunFeedPopWindow(Activity context, String bundleUrl) {
		this(context, bundleUrl, null);
	}

	/**
	 * If context is null the constructor returns before any field is set, so weexContainer stays
	 * null.
	 */
	public CunFeedPopWindow(Activity context, String bundleUrl, String jsInitData) {
		super(context);
		if (context == null) {
			return;
		}
		this.context = context;
		this.bundleUrl = bundleUrl;
		this.jsInitData = jsInitData;
		// initView must run before setDismissListener and the render registration, because both
		// use weexContainer. The listener is registered before loadByUrl so that the creation
		// callback cannot be missed.
		initWindow();
		initView();
		setDismissListener();
		weexContainer.registerRenderListener(new WindowRenderListener(this));
		weexContainer.loadByUrl(bundleUrl, jsInitData);
	}

	/**
	 * Inner, non-static class: it reads the outer isCanceled flag and calls the outer close().
	 */
	class WindowRenderListener implements IWXRenderListener {

		private CunFeedPopWindow popWindow;

		public WindowRenderListener(CunFeedPopWindow popWindow) {
			this.popWindow = popWindow;
		}

		@Override
		public void onViewCreated(WXSDKInstance instance, View view) {
			// close() only posts the dismissal to the main looper. For a null view the code still
			// reaches the show check below, so the window may be shown first and then dismissed
			// when the posted task runs.
			if (view == null) {
				close();
			} else {
				Logger.log(TAG, "start visible");
			}
			//view have been create, show window
			if (!isCanceled) {
				popWindow.show();
			} else {
				Logger.log(TAG, "be canceled");
			}
		}

		@Override
		public void onRenderSuccess(WXSDKInstance instance, int width, int height) {

		}

		@Override
		public void onRefreshSuccess(WXSDKInstance instance, int width, int height) {

		}

		@Override
		public void onException(WXSDKInstance instance, String errCode, String msg) {
			// This also receives the "error_no_data" exception that CunWeexView raises when the
			// bundle download fails.
			close();
		}
	}

	public void setDismissListener() {
		setOnDismissListener(new PopupWindow.OnDismissListener() {
			@Override
			public void onDismiss() {
				Logger.log(TAG, "onDismiss");
				// Each dismissal, by the user or through close(), destroys the Weex instance.
				weexContainer.onDestroy();
			}
		});
	}

	public Activity getActivity() {
		return context;
	}

	public void initWindow() {
		setTouchable(true);
		setFocusable(true);
		setOutsideTouchable(true);
		setBackgroundDrawable(new BitmapDrawable());
		setAnimationStyle(android.R.style.Animation_Dialog);
		// Width and height of MATCH_PARENT let the popup cover the whole activity window.
		setWidth(ViewGroup.LayoutParams.MATCH_PARENT);
		setHeight(ViewGroup.LayoutParams.MATCH_PARENT);
	}

	public void initView() {
		root = LayoutInflater.from(context).inflate(R.layout.cun_feedback_popwindow, null, false);
		setContentView(root);
		weexContainer = (CunWeexView) root.findViewById(R.id.weex_container);
	}


	public void show() {
		if (!isShowing()) {
			try {
				// Anchored to the activity's decor view at offset 0,0; any Throwable from showing
				// is logged and swallowed.
				showAtLocation(context.getWindow().getDecorView(), Gravity.NO_GRAVITY, 0, 0);
				update();
				setFocusable(true);
			} catch(Throwable e) {
				Logger.error(e);
			}
		}
	}

	public void cancelPopWindow() {
		// Sets the flag first so that a later onViewCreated will not show the window, then
		// destroys the Weex instance. A window already on screen is not dismissed here.
		isCanceled = true;
		weexContainer.onDestroy();
	}

	public void startShow() {
		startShow = true;
	}

	public WXSDKInstance getWxSDKInstance() {
		return weexContainer.getWxsdkInstance();
	}

	public void close() {
		// The work is posted to the main looper, so close() may be called from any thread.
		// dismiss() then fires the dismiss listener, which calls onDestroy a second time.
		Handler handler = new Handler(Looper.getMainLooper());
		handler.post(new Runnable() {
			@Override
			public void run() {
				try {
					startShow = false;
					weexContainer.onDestroy();
					dismiss();
				} catch (Exception e) {
					Logger.error(e);
				}
			}
		});
	}
}
