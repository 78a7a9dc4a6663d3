/*
 * Holds a page's view tree and its pull-down behavior. The root view wraps a swipe-refresh layout
 * that in turn wraps the render view. When the global pull-down downgrade switch is on, the render
 * view goes straight into the root instead. attachPage reads the page's start parameters to choose
 * one of three pull modes, a background color and a header text style, and setPullDownEnabled can
 * switch modes later. Both listener fields read the package-visible app and pullInterceptSent
 * fields.
 */
package com.alibaba.triver.container;

import android.content.Context;
import android.graphics.Color;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import com.alibaba.ariver.app.api.App;
import com.alibaba.ariver.app.api.Page;
import com.alibaba.ariver.app.api.ui.PageContainer;
import com.alibaba.ariver.kernel.common.utils.RVLogger;
import com.alibaba.triver.app.TriverAppWrapper;
import com.alibaba.triver.kit.api.model.FrameType;
import com.alibaba.triver.triver_render.view.refresh.PullToRefreshHeader;
import com.alibaba.triver.triver_render.view.refresh.RefreshHeader;
import com.alibaba.triver.triver_render.view.refresh.TemplateRefreshHeader;
import com.alibaba.triver.triver_render.view.refresh.TriverRefreshHeader;
import com.alibaba.triver.triver_render.view.refresh.TriverSwipeRefreshLayout;
import com.alibaba.triver.utils.CommonUtils;
import com.alibaba.triver.view.TriverPageRootView;

import java.util.HashMap;

public class TriverPageContainer implements PageContainer {
    private static final String TAG = "TriverPageContainer";
    /**
     * Package-visible so both refresh listeners can reach the engine proxy and the active page.
     */
    App app;
    private Context context;
    private boolean pullRefreshEnabled;
    private TriverSwipeRefreshLayout refreshLayout;
    private TriverPageRootView rootView;
    /**
     * True once pullIntercept has been sent for the current pull. The layout's reset callback
     * clears it through either listener.
     */
    boolean pullInterceptSent = false;

    /**
     * Sends pullIntercept and firePullToRefresh. setupPullRefresh always installs it.
     */
    TriverSwipeRefreshLayout.ReachDistanceRefreshListener interceptRefreshListener = new RenderRefreshListener(this);

    private boolean canPullDown;

    /**
     * Sends only pullIntercept. setupPullDownOnly installs it only when the intercept distance is
     * positive.
     */
    TriverSwipeRefreshLayout.ReachDistanceRefreshListener plainRefreshListener = new InterceptOnlyRefreshListener(this);

    /**
     * The refresh layout is created here but enters the root view only in addRenderView.
     */
    public TriverPageContainer(Context context, App app) {
        this.context = context;
        this.rootView = new TriverPageRootView(this.context);
        this.app = app;
        this.refreshLayout = new TriverSwipeRefreshLayout(this.context);
    }

    @Override // com.alibaba.ariver.app.api.ui.PageContainer
    public void attachPage(Page page) {
        // The session id joins the app id with the app object's hash code, so it differs between
        // app objects whose hash codes differ.
        if (!(page == null || page.getApp() == null)) {
            page.getStartParams().putString("sessionId", "session_" + page.getApp().getAppId() + "_" + page.getApp().hashCode());
            page.getStartParams().putBoolean("isTinyApp", true);
        }
        // With the downgrade switch on, no pull mode is configured and both flags keep their
        // default false. setTextStyle then reports failure for any style.
        if (!CommonUtils.isDowngradePullDownRefresh()) {
            configurePullRefresh(page);
        }
        // Color and style are applied after configurePullRefresh, so setTextStyle sees the flags
        // it just set.
        applyBackgroundColor(page);
        applyTextStyle(page);
    }

    private void applyTextStyle(Page page) {
        String str = null;
        try {
            // Only a String value can be used. Any other type fails the cast, and the exception is
            // logged.
            if (!(page.getStartParams() == null || !page.getStartParams().containsKey("backgroundTextStyle") || page.getStartParams().get("backgroundTextStyle") == null)) {
                str = (String) page.getStartParams().get("backgroundTextStyle");
            }
            if (str != null) {
                setTextStyle(str);
            }
        } catch (Exception e) {
            RVLogger.e(TAG, e);
        }
    }

    private void applyBackgroundColor(Page page) {
        Integer num;
        try {
            // A missing key leaves the color as it was, and a non-Integer value fails the cast and
            // is logged. Example: 0x00336699 becomes 0xFF336699.
            if (!(page.getStartParams() == null || !page.getStartParams().containsKey("backgroundColor"))) {
                // force a fully opaque alpha channel
                num = Integer.valueOf(((Integer) page.getStartParams().get("backgroundColor")).intValue() | -16777216);
            } else {
                num = null;
            }
            if (num != null) {
                setBackgroundColor(num.intValue());
            }
        } catch (Exception e) {
            RVLogger.e(TAG, e);
        }
    }

    private void configurePullRefresh(Page page) {
        // Defaults are refresh off and pull-down on. A page with neither key therefore gets the
        // pull-down-only mode.
        this.pullRefreshEnabled = false;
        this.canPullDown = true;
        if (page.getStartParams() != null && page.getStartParams().get("pullRefresh") != null) {
            this.pullRefreshEnabled = ((Boolean) page.getStartParams().get("pullRefresh")).booleanValue();
        }
        if (page.getStartParams() != null && page.getStartParams().get("canPullDown") != null) {
            this.canPullDown = ((Boolean) page.getStartParams().get("canPullDown")).booleanValue();
        }
        // Both flags true gives full refresh. Pull-down alone gives a stretch with the plain
        // header. Pull-down false disables pulling whatever pullRefresh says.
        if (this.pullRefreshEnabled && this.canPullDown) {
            setupPullRefresh(page);
        } else if (this.canPullDown) {
            setupPullDownOnly(page);
        } else {
            disablePullRefresh();
        }
    }

    private void setupPullDownOnly(Page page) {
        this.refreshLayout.enablePullRefresh(true);
        this.refreshLayout.enableLoadMore(false);
        this.refreshLayout.enableSecondFloor(false);
        this.refreshLayout.setDistanceToRefresh(350);
        int i = 0;
        try {
            // A value that is not positive leaves the layout's current distance and listener
            // unchanged.
            if (!(page.getStartParams() == null || page.getStartParams().get("pullInterceptDistance") == null)) {
                i = page.getStartParams().getInt("pullInterceptDistance");
            }
            if (i > 0) {
                this.refreshLayout.setPullRefreshDistance(i);
                this.refreshLayout.setReachDistanceRefreshListener(this.plainRefreshListener);
            }
        } catch (Exception e) {
            RVLogger.e(TAG, e);
        }
        this.refreshLayout.setHeaderView(new TriverRefreshHeader(this.context));
    }

    private void disablePullRefresh() {
        this.refreshLayout.enablePullRefresh(false);
        this.refreshLayout.enableLoadMore(false);
        this.refreshLayout.enableSecondFloor(false);
        // Zero distances plus the disabled flag stop both the pull and the trigger. A header is
        // still set because setTextStyle reaches it when pullRefresh is true.
        this.refreshLayout.setPullRefreshDistance(0);
        this.refreshLayout.setDistanceToRefresh(0);
        this.refreshLayout.setHeaderView(new TriverRefreshHeader(this.context));
    }

    private void setupPullRefresh(Page page) {
        this.refreshLayout.enablePullRefresh(true);
        this.refreshLayout.enableLoadMore(false);
        this.refreshLayout.enableSecondFloor(false);
        TriverAppWrapper triverAppWrapper = new TriverAppWrapper(this.app);
        // Template (tool) frames get TemplateRefreshHeader unless subBizType is "14" or "16". Every other
        // case gets PullToRefreshHeader.
        if (!FrameType.isTool(triverAppWrapper.getFrameTempType()) || "14".equals(triverAppWrapper.getSubBizType()) || "16".equals(triverAppWrapper.getSubBizType())) {
            this.refreshLayout.setHeaderView(new PullToRefreshHeader(this.context));
        } else {
            this.refreshLayout.setHeaderView(new TemplateRefreshHeader(this.context));
        }
        int i = 0;
        try {
            if (!(page.getStartParams() == null || page.getStartParams().get("pullInterceptDistance") == null)) {
                i = page.getStartParams().getInt("pullInterceptDistance");
            }
            // Unlike pull-down-only mode, the listener below is installed even without a positive
            // distance, so firePullToRefresh still reaches the render.
            if (i > 0) {
                this.refreshLayout.setPullRefreshDistance(i);
            }
        } catch (Exception e) {
            RVLogger.e(TAG, e);
        }
        this.refreshLayout.setReachDistanceRefreshListener(this.interceptRefreshListener);
    }

    @Override // com.alibaba.ariver.app.api.ui.PageContainer
    public void addRenderView(View view) {
        // A render view still attached to another parent is detached first, since an Android view
        // can have only one parent.
        if (!(view == null || view.getParent() == null || !(view.getParent() instanceof ViewGroup))) {
            ((ViewGroup) view.getParent()).removeView(view);
        }
        if (!CommonUtils.isDowngradePullDownRefresh()) {
            this.refreshLayout.addView(view, new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.MATCH_PARENT));
            // The refresh layout is likewise removed from any earlier parent before being added to
            // the root view.
            if (!(this.refreshLayout.getParent() == null || !(this.refreshLayout.getParent() instanceof ViewGroup))) {
                ((ViewGroup) this.refreshLayout.getParent()).removeView(this.refreshLayout);
            }
            this.rootView.addView(this.refreshLayout, new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.MATCH_PARENT));
            return;
        }
        // Downgrade path: the render view goes directly into the root view and gets no pull
        // support.
        if (view.getParent() != null && (view.getParent() instanceof ViewGroup)) {
            ((ViewGroup) view.getParent()).removeView(view);
        }
        this.rootView.addView(view, new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.MATCH_PARENT));
    }

    @Override // com.alibaba.ariver.app.api.ui.PageContainer
    public ViewGroup getView() {
        return this.rootView;
    }

    public void startRefreshing() {
        this.refreshLayout.setRefreshing(true, true);
    }

    public void stopRefreshing() {
        this.refreshLayout.setRefreshing(false);
    }

    /**
     * Reapplies a mode using the stored pullRefresh flag, with the page supplying the intercept
     * distance. Disabling first stops a running refresh when refresh was enabled, then turns
     * pulling off.
     */
    public void setPullDownEnabled(boolean enabled, Page page) {
        if (enabled) {
            this.canPullDown = true;
            if (this.pullRefreshEnabled) {
                setupPullRefresh(page);
            } else {
                setupPullDownOnly(page);
            }
        } else {
            this.canPullDown = false;
            if (this.pullRefreshEnabled) {
                stopRefreshing();
            }
            disablePullRefresh();
        }
    }

    public boolean setBackgroundColor(int color) {
        try {
            // Colors the view that holds the render view: the root view under the downgrade
            // switch, otherwise the refresh layout.
            if (CommonUtils.isDowngradePullDownRefresh()) {
                this.rootView.setBackgroundColor(color);
            } else {
                this.refreshLayout.setBackgroundColor(color);
            }
            return true;
        } catch (IllegalArgumentException e) {
            RVLogger.e(TAG, e);
            return false;
        } catch (NullPointerException e) {
            RVLogger.e(TAG, e);
            return false;
        }
    }

    /**
     * Color.parseColor throws IllegalArgumentException for an unknown name such as "notacolor".
     * That exception is logged and the method returns false.
     */
    public boolean setBackgroundColorByName(String colorName) {
        try {
            return setBackgroundColor(Color.parseColor(colorName));
        } catch (IllegalArgumentException e) {
            RVLogger.e(TAG, e);
            return false;
        } catch (NullPointerException e) {
            RVLogger.e(TAG, e);
            return false;
        }
    }

    /**
     * Returns a map with a success flag, plus errorMsg on failure. It fails when pull-down and
     * refresh are both off, or for any style other than the exact strings "dark" and "light".
     * "light" maps to the NORMAL header style.
     */
    public HashMap setTextStyle(String textStyle) {
        HashMap hashMap = new HashMap();
        if (!this.canPullDown && !this.pullRefreshEnabled) {
            hashMap.put("errorMsg", "页面不支持pullRefresh");
            hashMap.put("success", false);
            return hashMap;
        }
        if (this.refreshLayout != null && TextUtils.equals(textStyle, "dark")) {
            this.refreshLayout.getRefresHeader().setStyle(RefreshHeader.RefreshHeaderStyle.DARK);
            hashMap.put("success", true);
            return hashMap;
        }
        if (this.refreshLayout != null && TextUtils.equals(textStyle, "light")) {
            this.refreshLayout.getRefresHeader().setStyle(RefreshHeader.RefreshHeaderStyle.NORMAL);
            hashMap.put("success", true);
            return hashMap;
        }
        hashMap.put("success", false);
        hashMap.put("errorMsg", "unknown param textStyle :" + textStyle);
        return hashMap;
    }
}
