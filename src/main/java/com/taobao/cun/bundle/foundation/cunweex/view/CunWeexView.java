/*
 * Hosts one Weex page inside a FrameLayout, fetching its JS bundle over the network or from a
 * five-minute SharedPreferences cache and rendering it through a WXSDKInstance. loadUrl or reload
 * renew the instance and call loadBundle, which either renders cached text through renderFromData
 * or calls requestBundle; the reply arrives in WeexHttpListener, which holds the view weakly and
 * hands UI work to mainHandler and cache saving to a thread pool. Render callbacks are forwarded
 * to every registered CunWeexDataListener, the rendered root replaces the view's children, and a
 * watermark is added when the url matches configuration. Host lifecycle calls are passed on to the
 * current instance.
 */
package com.taobao.cun.bundle.foundation.cunweex.view;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import com.alibaba.fastjson.JSONObject;
import com.taobao.cun.bundle.foundation.configcenter.ConfigCenterService;
import com.taobao.cun.bundle.foundation.cunweex.CunWeexBackgrounds;
import com.taobao.cun.bundle.foundation.cunweex.R;
import com.taobao.cun.bundle.foundation.cunweex.bean.OptionData;
import com.taobao.cun.network.ExecutorManager;
import com.taobao.cun.util.CunLogger;
import com.taobao.cun.util.StringUtils;
import com.taobao.weex.IWXRenderListener;
import com.taobao.weex.RenderContainer;
import com.taobao.weex.WXEnvironment;
import com.taobao.weex.WXSDKInstance;
import com.taobao.weex.WXSDKManager;
import com.taobao.weex.adapter.IWXHttpAdapter;
import com.taobao.weex.common.WXRequest;
import com.taobao.weex.common.WXResponse;
import com.taobao.weex.http.WXHttpUtil;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import unnamed.BundlePlatform;
import unnamed.LifecycleListener;
import unnamed.RuntimeConfig;

/**
 * Weex view
 */
public class CunWeexView extends FrameLayout implements LifecycleListener, IWXRenderListener {

    private static final String TAG = "WeexView";
    /**
     * Replaced on every loadUrl through resetWeexInstance; lifecycle calls and rendering always
     * target whichever instance is current.
     */
    private WXSDKInstance weexInstance = null;
    private Context context = null;
    private String bundleUrl = null;
    /**
     * Holds the last JS bundle text given to renderFromData, which loadUrl re-renders when no
     * bundleUrl is set.
     */
    private String sourceUrl = null;
    private String extraInfo = null;
    private Handler mainHandler = null;
    /**
     * When false, loadBundle skips the cache check and always requests the bundle.
     */
    private boolean loadFromCacheEnable = true;

    /**
     * Callbacks go out in registration order; add does not check for duplicates, so a listener
     * added twice is called twice.
     */
    private List<CunWeexDataListener> listeners = new ArrayList<>();
    /**
     * Put into containerMeta under "data" for every render and copied into each new HTTP listener
     * when its request starts.
     */
    private OptionData optionData;
    /**
     * Initialised before any constructor body runs, from the platform context; every instance
     * shares this preference file, with entries keyed by bundle url.
     */
    public SharedPreferences cachePrefs = BundlePlatform.getContext().getSharedPreferences(
            "WEEX_VIEW_MODULE",
            Context.MODE_PRIVATE);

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

    public CunWeexView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        this.context = context;
        init();
    }

    public void addListener(CunWeexDataListener l) {
        if (l != null) {
            listeners.add(l);
        }

    }

    public void removeListener(CunWeexDataListener l) {
        if (l != null) {
            listeners.remove(l);
        }

    }

    /**
     * Claims every touch that reaches this view, so events its children leave unhandled stop here
     * instead of travelling on to ancestors.
     */
    @Override
    public boolean onTouchEvent(MotionEvent event) {
        return true;
    }

    /**
     * View初始化过程
     */
    public void init() {
        // Bound to the main looper so tasks posted from the HTTP callback run on the UI thread,
        // whichever thread posts them.
        mainHandler = new Handler(Looper.getMainLooper());
        resetWeexInstance();
    }

    /**
     * Runs on construction and before every load in loadUrl, so each load starts on a new
     * WXSDKInstance; any previous one goes through S() first.
     */
    private void resetWeexInstance() {
        if (null != weexInstance) {
            weexInstance.S();
        }
        weexInstance = new WXSDKInstance(context);
        weexInstance.a(this);
    }

    @Override
    public void onViewCreated(WXSDKInstance instance, View view) {
        // Listeners are notified before the null check, so they also receive a null view.
        if (listeners.size() > 0) {
            for (IWXRenderListener listener : listeners) {
                listener.onViewCreated(instance, view);
            }
        }
        //怎么可能返回Null？
        if (view == null) {
            CunLogger.debug(TAG, "view null");
            return;
        }
        //加载 WEEX 界面时候的效果展示
        // A reload or new url replaces the page shown before.
        removeAllViews();
        addView(view, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
    }

    @Override
    public void onRenderSuccess(WXSDKInstance instance, int width, int height) {
        if (listeners.size() > 0) {
            for (IWXRenderListener listener : listeners) {
                listener.onRenderSuccess(instance, width, height);
            }
        }
        // Runs after the listeners, using the bundleUrl current at render time.
        addWaterMask(instance, bundleUrl);
    }

    @Override
    public void onRefreshSuccess(WXSDKInstance instance, int width, int height) {
        if (listeners.size() > 0) {
            for (IWXRenderListener listener : listeners) {
                listener.onRenderSuccess(instance, width, height);
            }
        }
    }

    @Override
    public void onException(WXSDKInstance instance, String errCode, String msg) {
        if (listeners.size() > 0) {
            for (IWXRenderListener listener : listeners) {
                listener.onException(instance, errCode, msg);
            }
        }
    }

    public static WXSDKInstance getWeexInstance(CunWeexView view) {
        return view.weexInstance;
    }

    public static List<CunWeexDataListener> getListeners(CunWeexView view) {
        return view.listeners;
    }

    public static String getBundleUrl(CunWeexView view) {
        return view.bundleUrl;
    }

    public WXSDKInstance getWxsdkInstance() {
        return weexInstance;
    }

    /**
     * The bundle text is cached under "WeexView_" plus the url, and its save time under the same
     * key plus "_CacheTime".
     */
    public void loadBundle(String bundleUrl, String extraInfo) {
        this.bundleUrl = bundleUrl;
        this.extraInfo = extraInfo;
        //读取缓存时间
        long cacheTime = cachePrefs.getLong(
                "WeexView_" + bundleUrl + "_CacheTime",
                0);

        // Release example: saved at T, now T+120000 gives 120000 > 300000, false, so the cache is
        // used; with no saved time the default 0 makes the age huge and forces a request. In debug
        // the limit is 0, so any elapsed millisecond forces a request.
        if (
            !isLoadFromCacheEnabled() ||
                //缓存的情况下保证在5分钟之内，调试时不使用缓存
                (System.currentTimeMillis() - cacheTime) > (RuntimeConfig.isDebugRunning() ? 0
                    : (5 * 1000 * 60))
            ) {
            //执行对应的网络加载操作。
            requestBundle(bundleUrl);
            return;
        }

        // A fresh timestamp with missing or empty text still falls back to the network.
        String data = cachePrefs.getString("WeexView_" + bundleUrl, null);
        //进行本地缓存的渲染操作。
        if (StringUtils.isNotEmpty(data)) {
            renderFromData(data, extraInfo);
        } else {
            //进行网络加载操作。
            requestBundle(bundleUrl);
        }
    }

    /**
     * Builds a WXRequest for the bundleUrl field with a 1500 ms timeout and a user-agent header,
     * and sends it through the HTTP adapter registered with the Weex SDK.
     */
    public void requestBundle(String bundleUrl) {
        //进行初始化的网络的请求操作。
        IWXHttpAdapter adapter = WXSDKManager.getInstance().getIWXHttpAdapter();
        WXRequest wxRequest = new WXRequest();
        wxRequest.url = this.bundleUrl;
        wxRequest.timeoutMs = 1500;

        // paramMap may start out null, so it is created before the header goes in.
        if (wxRequest.paramMap == null) {
            wxRequest.paramMap = new HashMap<>();
        }
        wxRequest.paramMap.put(
                "user-agent",
                WXHttpUtil.assembleUserAgent(
                        context,
                        WXEnvironment.getConfig()));

        // The listener keeps only a weak reference, so a pending request does not keep a discarded
        // view alive; optionData is copied now, so a later setOptionData does not reach this
        // request.
        WeexHttpListener listener = new WeexHttpListener(this, extraInfo);
        if (this.optionData != null) {
            listener.optionData = this.optionData;
        }
        adapter.sendRequest(wxRequest, listener);

    }

    /**
     * Receives the adapter's callbacks for one request; only onHttpFinish does work, while the
     * progress and header hooks are left empty.
     */
    public static class WeexHttpListener implements IWXHttpAdapter.OnHttpListener {
        /**
         * Once the view is garbage collected, getView returns null and onHttpFinish stops early.
         */
        private WeakReference<CunWeexView> viewRef;
        private String bundleUrl;
        private OptionData optionData;

        private CunWeexView getView() {
            return viewRef == null ? null : viewRef.get();
        }

        public static CunWeexView getOuterView(WeexHttpListener listener) {
            return listener.getView();
        }

        public static String getBundleUrl(WeexHttpListener listener) {
            return listener.bundleUrl;
        }

        public WeexHttpListener(CunWeexView view, String extraInfo) {
            viewRef = new WeakReference<CunWeexView>(view);
            bundleUrl = extraInfo;
        }

        @Override
        public void onHttpStart() {

        }

        @Override
        public void onHttpUploadProgress(int uploadProgress) {

        }

        @Override
        public void onHeadersReceived(int statusCode, Map<String, List<String>> headers) {

        }

        @Override
        public void onHttpFinish(WXResponse wxResponse) {
            // Once the view is gone or has no instance, nothing happens, not even the error task.
            if (getView() == null || getView().getWxsdkInstance() == null) {
                CunLogger.debug(TAG, "ref null");
                return;
            }

            // The status must equal the string "200"; any other code, a null status or a missing
            // body posts NoDataErrorTask to the main thread instead of rendering.
            if (wxResponse == null || wxResponse.originalData == null || !TextUtils.equals("200",
                wxResponse.statusCode)
                ) {
                CunLogger.debug(TAG, "wxresponse error");
                getView().mainHandler.post(new NoDataErrorTask(this));
                return;
            }

            // Raw response dispatch is posted only when listeners exist, and it is queued on the
            // same handler ahead of the render task.
            if (getView().listeners.size() > 0) {
                getView().mainHandler.post(new ResponseDispatchTask(this, wxResponse));
            }
            CunLogger.debug(TAG, "onHttpFinish");
            // Decodes the body with the platform default charset, which on Android is UTF-8.
            String data = new String(wxResponse.originalData);
            Map<String, Object> containerMeta = new HashMap<>();
            // Takes the view's bundleUrl at finish time, which can differ from the one requested
            // if another load started meanwhile.
            containerMeta.put("bundleUrl", getView().bundleUrl);
            if (this.optionData != null) {
                containerMeta.put("data", this.optionData);
            }

            //进行最新的数据缓存的保存操作。会有存储的耗费。
            ExecutorManager.getInstance().getThreadPool().execute(new CacheSaveTask(this, data));
            //通过Handler进行相关的内容的更新。
            getView().mainHandler.post(new FeedbackOptionTask(this, data, containerMeta));

        }

        @Override
        public void onHttpResponseProgress(int loadedLength) {

        }
    }

    /**
     * Renders bundle text rather than a url: empty text returns before any state changes;
     * otherwise extraInfo and the text are stored, the text so loadUrl can render it again, and
     * rendering is posted to the main thread with containerMeta carrying bundleUrl and any
     * optionData.
     */
    public void renderFromData(String jsBundle, String extraInfo) {
        if (TextUtils.isEmpty(jsBundle)) {
            return;
        }

        this.extraInfo = extraInfo;
        this.sourceUrl = jsBundle;
        // With no instance the text is still stored, but nothing is rendered.
        if (weexInstance != null) {
            Map<String, Object> containerMeta = new HashMap<>();
            containerMeta.put("bundleUrl", bundleUrl);
            if (this.optionData != null) {
                containerMeta.put("data", this.optionData);
            }
            mainHandler.post(new FeedbackSendTask(this, jsBundle, containerMeta, extraInfo));
        }

    }

    /**
     * A non-empty url replaces bundleUrl, while null or empty keeps the current one; a url load
     * wins over stored bundle text, and false means there was neither to load.
     */
    public boolean loadUrl(String url) {
        if (StringUtils.isNotEmpty(url)) {
            this.bundleUrl = url;
        }
        if (!TextUtils.isEmpty(bundleUrl)) {
            resetWeexInstance();
            loadBundle(bundleUrl, extraInfo);

            return true;
        } else if (!TextUtils.isEmpty(sourceUrl)) {
            resetWeexInstance();
            renderFromData(sourceUrl, extraInfo);
            return true;
        }
        return false;
    }

    /**
     * Reloads whatever loadUrl would load with no url, and returns true even when loadUrl found
     * nothing.
     */
    public boolean reload() {
        loadUrl(null);
        return true;
    }

    /**
     * Each host lifecycle step goes to the same stage of the instance, except stop, which destroys
     * it: the listener has no destroy step, and the view's owners call onStop to release the page.
     */
    @Override
    public void onCreate() {
        if (weexInstance != null) {
            weexInstance.onActivityCreate();
        }
    }

    @Override
    public void onStart() {
        if (weexInstance != null) {
            weexInstance.onActivityStart();
        }

    }

    @Override
    public void onResume() {
        if (weexInstance != null) {
            weexInstance.onActivityResume();
        }
    }

    @Override
    public void onPause() {
        if (weexInstance != null) {
            weexInstance.onActivityPause();
        }
    }

    @Override
    public void onStop() {
        if (weexInstance != null) {
            weexInstance.onActivityDestroy();
        }
    }

    /**
     * 进行数据的构建。
     */
    public void setOptionData(OptionData optionData) {
        this.optionData = optionData;
    }

    public boolean isLoadFromCacheEnabled() {
        return loadFromCacheEnable;
    }

    public void setLoadFromCacheEnable(boolean loadFromCacheEnable) {
        this.loadFromCacheEnable = loadFromCacheEnable;
    }

    /**
     * WaterMaskConfig is read as a JSON array of strings, and the mask is added when the url
     * contains any non-empty entry; for example the entry "/promo/" and a url ending in
     * "/promo/index.js" give find = true.
     */
    private void addWaterMask(WXSDKInstance instance, String url) {

        String configWaterMask = BundlePlatform.getService(ConfigCenterService.class).getConfig(
            "WaterMaskConfig",
            null);
        if (StringUtils.isEmpty(configWaterMask)) {
            return;
        }

        try {
            List<String> waterMask = JSONObject.parseArray(configWaterMask, String.class);

            if (waterMask == null || waterMask.isEmpty()) {
                return;
            }

            boolean find = false;

            // The loop keeps scanning after a match; find only records whether any entry matched.
            for (String waster : waterMask) {
                if (StringUtils.isNotEmpty(waster) && StringUtils.isNotEmpty(url) && url.contains(waster)) {
                    find = true;
                }
            }

            if (find) {
                View maskView = new View(getContext());
                CunWeexBackgrounds.applyBackground(maskView, R.color.waster_mask_text_color,
                        R.color.transparent);
                // The mask is placed in the content group found under the instance's W() view, and
                // only when that view is a ViewGroup.
                if (instance != null && instance.W() != null) {
                    if (instance.W() instanceof ViewGroup) {
                        ViewGroup contentGroup = findContentGroup((RenderContainer) instance.W());
                        contentGroup.addView(maskView);
                    }
                }
            }
        } catch (Exception exp) {
            // Parse errors and failures while attaching the mask are logged, and the page is left
            // without a mask.
            CunLogger.error("CunWeexMainActivity", exp.getMessage());
        }
    }

    /**
     * Returns the container itself when it has exactly one child; otherwise it starts from child 0
     * and descends through single-child groups, stopping at the first view with zero or several
     * children or one that is not a ViewGroup. Example: a container with two children whose first
     * is a group holding one group with three children returns that inner group.
     */
    private ViewGroup findContentGroup(RenderContainer container) {
        View targetView = container;
        if (container != null && container.getChildCount() != 1) {
            View findView = container.getChildAt(0);
            targetView = findView;
            while (findView != null) {
                targetView = findView;
                if (findView instanceof ViewGroup) {
                    ViewGroup viewGroup = (ViewGroup)findView;
                    if (viewGroup.getChildCount() == 1) {
                        findView = viewGroup.getChildAt(0);
                    } else {
                        break;
                    }
                } else {
                    break;
                }
            }
        }

        return (ViewGroup)targetView;
    }

}
