/*
 * A UC-based pull-to-refresh web view that serves as the RenderView for a page. Every constructor
 * wraps the given context in a MutableContextWrapper, tags the view with the windmill biz code and
 * extends the user agent. setOuterCtx later swaps the wrapped context, and _getContext unwraps it.
 * init applies display settings, attaches a RenderWebViewClient built from the stored page and
 * loads the URL, so setPage must come before init for constructors that take no page. Scroll
 * movement is tracked through over-scroll deltas and reported to an optional
 * ScrollChangedCallback.
 */
package com.alibaba.triver.triver_render.render;

import android.content.Context;
import android.content.MutableContextWrapper;
import android.taobao.windvane.extra.uc.WVPTRUCWebView;
import android.taobao.windvane.extra.uc.WVUCWebView;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

import com.alibaba.ariver.app.api.Page;
import com.alibaba.ariver.engine.api.bridge.model.ScrollChangedCallback;
import com.alibaba.ariver.kernel.common.RVProxy;
import com.alibaba.triver.kit.api.proxy.IEnvProxy;
import com.alibaba.triver.triver_render.utils.RenderUtils;
import android.webkit.WebSettings;

public class WMLTRWebView extends WVPTRUCWebView implements RenderView {
    public static final String BIZ_CODE = "windmill";
    /**
     * Notified through onReload before each reload starts; while null, reloads proceed without
     * notice.
     */
    LoadCallback loadCallback = null;
    private RenderWebViewClient renderClient;
    private Page page;
    private ScrollChangedCallback scrollCallback;
    /**
     * Scroll direction from the last over-scroll: true after a deltaY below -15, false after any
     * positive deltaY.
     */
    public boolean scrollingDown;

    @Override
    public boolean coreDispatchTouchEvent(MotionEvent event) {
        return super.coreDispatchTouchEvent(event);
    }

    @Override
    public boolean coreOverScrollBy(int deltaX, int deltaY, int scrollX, int scrollY, int scrollRangeX, int scrollRangeY, int maxOverScrollX, int maxOverScrollY, boolean isTouchEvent) {
        // Deltas from -15 to 0 keep the previous value: -20 sets true, -10 leaves it as it was, 3
        // sets false.
        if (deltaY < -15) {
            scrollingDown = true; //向下滚动
        } else if (deltaY > 0) {
            scrollingDown = false; //向上滚动
        }
        return super.coreOverScrollBy(deltaX, deltaY, scrollX, scrollY, scrollRangeX, scrollRangeY, maxOverScrollX, maxOverScrollY, isTouchEvent);
    }

    private String appId;
    private String clientId;

    public WMLTRWebView(Context context, AttributeSet attrs, int defStyleAttr) {
        // The wrapper lets setOuterCtx replace the base context later without rebuilding the view.
        super(new MutableContextWrapper(context), attrs, defStyleAttr);
        setBizCode(BIZ_CODE);
        appendUserAgent();
    }

    public WMLTRWebView(Context context, AttributeSet attrs) {
        super(new MutableContextWrapper(context), attrs);
        setBizCode(BIZ_CODE);
        appendUserAgent();
    }

    public void setPage(Page page) {
        this.page = page;
    }

    public void setContext(Context context) {
        this.setOuterCtx(context);
    }

    public WMLTRWebView(Context context, Page page) {
        super(new MutableContextWrapper(context));
        setBizCode(BIZ_CODE);
        this.page = page;
        appendUserAgent();
    }

    public WMLTRWebView(Context context) {
        super(new MutableContextWrapper(context));
        setBizCode(BIZ_CODE);
        appendUserAgent();
    }

    @Override
    public String getAppId() {
        return appId;
    }

    @Override
    public String getClientId() {
        return clientId;
    }

    @Override
    public View getView() {
        return this;
    }

    @Override
    public void init(String url) {
        WebSettings ucSettings = getSettings();
        ucSettings.setLoadWithOverviewMode(true);
        ucSettings.setUseWideViewPort(true);
        ucSettings.setBuiltInZoomControls(true);
        ucSettings.setSupportZoom(true);
        // Remote debugging of web contents is turned on only when RenderUtils.isDebuggable reports
        // the context as debuggable.
        if (RenderUtils.isDebuggable(getContext())) {
            setWebContentsDebuggingEnabled(true);
        }

        setVerticalScrollbarOverlay(true);

        setOverScrollMode(View.OVER_SCROLL_NEVER);

        renderClient = new RenderWebViewClient(this, this.page);

        // Without a UC extension the client is created but never attached.
        if (getUCExtension() != null) {
            getUCExtension().setClient(renderClient);
        }
        loadUrl(url);
    }

    private void appendUserAgent() {
        IEnvProxy envProxy = RVProxy.get(IEnvProxy.class);
        String bizValue = envProxy.getEnvValue("userAgent");
        // The fixed Triver tag is always appended; the env "userAgent" value follows after a space
        // only when it is non-empty, so an empty value adds no trailing space.
        String userAgent = getUserAgentString() + " Triver/" + "1.2.0-SNAPSHOT"
                + (!TextUtils.isEmpty(bizValue) ? " " + bizValue: "");
        setUserAgentString(userAgent);
    }

    @Override
    public void setAppId(String appId) {
        this.appId = appId;
    }

    @Override
    public void reload() {
        // The callback is notified first, then the superclass reload starts.
        if (loadCallback != null) {
            loadCallback.onReload();
        }
        super.reload();
    }

    @Override
    public void loadUrlInternal(String url) {
        super.loadUrl(url);

    }

    @Override
    public void destroyView() {
        // Hides the view and drops its child views before destroying the UC core.
        setVisibility(GONE);
        removeAllViews();
        coreDestroy();
    }

    @Override
    public Context _getContext() {
        // Returns the context inside the wrapper set by the constructors, not the wrapper itself.
        if (getContext() instanceof MutableContextWrapper) {
            return ((MutableContextWrapper) getContext()).getBaseContext();
        }
        return getContext();
    }

    @Override
    public void reloadPage() {
        this.reload();
    }

    @Override
    public void pauseView() {
        this.onPause();
    }

    @Override
    public void resumeView() {
        this.onResume();
    }

    @Override
    public void setPayload(Object o) {

    }

    @Override
    public void setLoadCallback(LoadCallback loadCallback) {
        this.loadCallback = loadCallback;
    }

    @Override
    public void setOuterCtx(Context context) {
        // Swaps only when the UC SDK is supported and the context is the wrapper; otherwise the
        // call does nothing.
        if (isUCSupported() && getContext() instanceof MutableContextWrapper) {
            ((MutableContextWrapper) getContext()).setBaseContext(context);
        }
    }

    @Override
    public void setScrollListener(ScrollChangedCallback callback) {
        this.scrollCallback = callback;
    }

    @Override
    public void OnScrollChanged(int l, int t, int oldl, int oldt) {
        // With a callback set, it receives the change instead of the superclass handler: oldt 250
        // and t 300 with l unchanged give onScroll(0, 50).
        if (scrollCallback != null) {
            scrollCallback.onScroll(l - oldl, t - oldt);
        } else {
            super.OnScrollChanged(l, t, oldl, oldt);
        }
    }

    private int dpToPx(float dp) {
        final float scale = context.getApplicationContext().getResources().getDisplayMetrics().density;
        return (int) (dp / scale + 0.5f);
    }

    private double calcScrollOffset(View viewTop, int moveIndex) {
        int viewHeight = viewTop.getMeasuredHeight();
        double result = (viewHeight - Math.abs(viewTop.getY())) / 1.0 / viewHeight * 0.4f; //alpha = 0.4
        return (result <= 0.01 ? 0.01 : result) * (double) moveIndex;
    }

    public static boolean isUCSupported() {
        return WVUCWebView.getUCSDKSupport();
    }
}
