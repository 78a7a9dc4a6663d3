/*
 * Hosts a Weex page inside a frame layout and forwards the IWXRenderListener callbacks it receives
 * to its own listener list. The bundle comes either from loadUrl, which downloads it through the
 * Weex HTTP adapter and hands the text to a RenderBundleTask, or from loadContent, which posts a
 * FeedbackTask with text already in hand. Both tasks run on mainHandler. The URL, the content and
 * the template parameters are kept so reload can repeat the last load. init creates the handler
 * and the instance that every load needs, and each of the three constructors calls it.
 */
package com.taobao.cun.bundle.thpopup.render.template.weex;

import android.content.Context;
import android.graphics.Color;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import com.taobao.cun.util.CunLogger;
import com.taobao.weex.IWXRenderListener;
import com.taobao.weex.WXEnvironment;
import com.taobao.weex.WXSDKEngine;
import com.taobao.weex.WXSDKInstance;
import com.taobao.weex.WXSDKManager;
import com.taobao.weex.adapter.IWXHttpAdapter;
import com.taobao.weex.common.WXException;
import com.taobao.weex.common.WXRequest;
import com.taobao.weex.common.WXResponse;
import com.taobao.weex.http.WXHttpUtil;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import unnamed.LifecycleListener;

public class PopupWeexView extends FrameLayout implements LifecycleListener, IWXRenderListener {

    private static final String TAG = "WeexView";

    private WXSDKInstance wxInstance = null;

    private Context context = null;

    private String bundleUrl = null;

    private String bundleContent = null;

    private String templateParams = null;

    private Handler mainHandler = null;

    /**
     * A plain ArrayList walked by for-each in every callback, with no locking. A listener that
     * adds or removes listeners from inside a callback makes the loop throw
     * ConcurrentModificationException, and changes must stay on the thread that delivers
     * callbacks.
     */
    private List<IWXRenderListener> listeners = new ArrayList<IWXRenderListener>();

    /**
     * These static accessors let the task classes and WeexHttpListener read this view's private
     * state, and they need a non-null view.
     */
    public static WXSDKInstance getWeexInstance(PopupWeexView view) {
        return view.wxInstance;
    }

    public static Handler getMainHandler(PopupWeexView view) {
        return view.mainHandler;
    }

    public static String getBundleUrl(PopupWeexView view) {
        return view.bundleUrl;
    }

    public PopupWeexView(Context context) {
        super(context);
        this.context = context;
        init();
    }

    public PopupWeexView(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.context = context;
        init();
    }

    public PopupWeexView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        this.context = context;
        init();
    }

    /**
     * Null is ignored, and no duplicate check is made, so a listener added twice is called twice
     * per callback.
     */
    public void addListener(IWXRenderListener listener) {
        if(listener != null) {
            this.listeners.add(listener);
        }
    }

    /**
     * ArrayList.remove drops only the first match, so a listener added twice needs two calls to be
     * removed.
     */
    public void removeListener(IWXRenderListener listener) {
        if(listener != null) {
            this.listeners.remove(listener);
        }
    }

    /**
     * This is public and can run again: a second call makes a new handler and a new instance, and
     * tasks already posted read whichever instance is current when they run.
     */
    public void init() {
        mainHandler = new Handler(Looper.getMainLooper());
        createWeexInstance();
    }

    private void createWeexInstance() {
        if (wxInstance != null) {
            wxInstance.S();
        }
        wxInstance = new WXSDKInstance(context);
        wxInstance.a(PopupWeexView.this);
        try {
            // ThPopupWeexModule is registered under "thpopup" each time an instance is made. A
            // WXException is only printed, and the new instance is kept either way.
            WXSDKEngine.registerModule("thpopup", ThPopupWeexModule.class);
        } catch (WXException e) {
            e.printStackTrace();
        }
    }
    @Override
    public void onViewCreated(WXSDKInstance wxSDKInstance, View view) {
        // Listeners are told before the null check, so they hear about the view even when none
        // arrives.
        if(listeners.size()>0) {
            for(IWXRenderListener l: listeners) {
                l.onViewCreated(wxSDKInstance, view);
            }
        }

        if (view == null) {
            CunLogger.debug(TAG, "view null");
            return;
        }

        // Alpha 00 makes the root fully transparent, along with its first child when it is a
        // ViewGroup that has one, so whatever lies behind this frame shows through. The view is
        // then added to fill the frame.
        view.setBackgroundColor(Color.parseColor("#00FFFFFF"));
        if (view instanceof ViewGroup && ((ViewGroup) view).getChildAt(0) != null) {
            View realView = ((ViewGroup) view).getChildAt(0);
            realView.setBackgroundColor(Color.parseColor("#00FFFFFF"));
        }
        addView(view, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
    }

    @Override
    public void onRenderSuccess(WXSDKInstance wxSDKInstance, int width, int height) {
        if(listeners.size()>0) {
            for(IWXRenderListener l: listeners) {
                l.onRenderSuccess(wxSDKInstance, width, height);
            }
        }
    }

    @Override
    public void onRefreshSuccess(WXSDKInstance wxSDKInstance, int width, int height) {
        if(listeners.size()>0) {
            for(IWXRenderListener l: listeners) {
                l.onRenderSuccess(wxSDKInstance, width, height);
            }
        }
    }

    @Override
    public void onException(WXSDKInstance wxSDKInstance, String errCode, String msg) {
        if(listeners.size()>0) {
            for(IWXRenderListener l: listeners) {
                l.onException(wxSDKInstance, errCode, msg);
            }
        }
    }

    public WXSDKInstance getWxsdkInstance() {
        return wxInstance;
    }

    public void loadUrl(final String url, String templateParams) {
        bundleUrl = url;
        this.templateParams = templateParams;
        // The request goes through the adapter registered with WXSDKManager, with a 1500 ms
        // timeout and the Weex user-agent header.
        IWXHttpAdapter adapter = WXSDKManager.getInstance().getIWXHttpAdapter();
        WXRequest wxRequest = new WXRequest();
        wxRequest.url = url;
        wxRequest.timeoutMs = 1500;
        // The header map is created here when the request has none.
        if (wxRequest.paramMap == null) {
            wxRequest.paramMap = new HashMap<>();
        }
        wxRequest.paramMap.put("user-agent", WXHttpUtil.assembleUserAgent(context, WXEnvironment.a()));
        // The listener's second argument is the template parameters, not the URL, and
        // RenderBundleTask reads them back through getUrl. Nothing blocks here; the result arrives
        // in onHttpFinish.
        adapter.sendRequest(wxRequest, new WeexHttpListener(this, templateParams));
    }

    /**
     * Callback for one download. It holds the view weakly, so a pending request does not keep the
     * view in memory, and once the view is collected the results are dropped.
     */
    public static class WeexHttpListener implements IWXHttpAdapter.OnHttpListener {
        private WeakReference<PopupWeexView> viewRef;
        /**
         * Holds the template parameters passed in by loadUrl.
         */
        private String url;

        public static PopupWeexView getView(WeexHttpListener listener) {
            return listener.resolveView();
        }

        public static String getUrl(WeexHttpListener listener) {
            return listener.url;
        }

        public WeexHttpListener(PopupWeexView view, String url) {
            this.viewRef = new WeakReference<>(view);
            this.url = url;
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
        public void onHttpResponseProgress(int loadProgress) {

        }

        @Override
        public void onHttpFinish(WXResponse response) {
            // The result is dropped when the view is gone or has no instance, and no listener is
            // told.
            if (resolveView() == null || getWeexInstance(resolveView()) == null) {
                CunLogger.debug(TAG, "ref null");
                return;
            }
            // Status is compared as the string "200", so any other code, other 2xx codes included,
            // counts as a failure and is reported on the main thread as error_no_data.
            if (null == response || null == response.originalData ||
                    !TextUtils.equals("200", response.statusCode)) {
                CunLogger.debug(TAG, "wxresponse error");
                getMainHandler(resolveView()).post(new NoDataErrorTask(this));
                return;
            }
            CunLogger.debug(TAG, "onHttpFinish");
            // The bytes are decoded with the platform default charset.
            String template = new String(response.originalData);
            Map<String, String> options = new HashMap<>();
            options.put("bundleUrl", getBundleUrl(resolveView()));

            // Rendering is posted to the main thread, whatever thread the adapter calls back on.
            getMainHandler(resolveView()).post(new RenderBundleTask(this, template, options));

        }

        private PopupWeexView resolveView() {
            return viewRef == null ? null : viewRef.get();
        }
    }

    /**
     * 通过内容进行渲染
     */
    public void loadContent(String contents, String templateParams) {
        // Null or empty content is ignored and leaves the stored content and parameters unchanged.
        if (TextUtils.isEmpty(contents)) {
            return;
        }
        this.templateParams = templateParams;
        this.bundleContent = contents;
        if (null != wxInstance) {
            Map<String, String> options = new HashMap<>();
            // bundleUrl is whatever loadUrl last stored, or null if loadUrl never ran.
            options.put("bundleUrl", bundleUrl);
            mainHandler.post(new FeedbackTask(this, contents, options));
        }
    }

    public boolean reload() {

        // A stored URL wins over stored content, since loadContent never clears bundleUrl. After
        // loadUrl then loadContent, reload downloads the URL again; after loadContent alone it
        // replays the content. It returns false when neither was ever set, and nothing is posted.
        if (!TextUtils.isEmpty(bundleUrl)) {
            loadUrl(bundleUrl, templateParams);
            return true;
        } else if (!TextUtils.isEmpty(bundleContent)) {
            loadContent(bundleContent, templateParams);
            return true;
        } else {
            return false;
        }
    }

    /**
     * The host lifecycle maps onto the same step of the instance, except stop, which destroys it:
     * the listener has no destroy step, and the popup windows call onStop to release the page.
     */
    @Override
    public void onCreate() {
        if (null != wxInstance) {
            wxInstance.onActivityCreate();
        }
    }

    @Override
    public void onStart() {
        if (null != wxInstance) {
            wxInstance.onActivityStart();
        }
    }

    @Override
    public void onResume() {
        if (null != wxInstance) {
            wxInstance.onActivityResume();
        }
    }

    @Override
    public void onPause() {
        if (null != wxInstance) {
            wxInstance.onActivityPause();
        }
    }

    @Override
    public void onStop() {
        if (null != wxInstance) {
            wxInstance.onActivityDestroy();
        }
    }
}
