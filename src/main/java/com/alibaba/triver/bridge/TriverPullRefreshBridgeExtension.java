/*
 * Bridge actions start and stop a page's pull-down refresh, switch pull-down on or off, and set
 * the background color and loading text style behind the page. Each action runs on the UI thread
 * and resolves the page's container. It acts only when that container is a TriverPageContainer,
 * and otherwise answers with an error. Every reply goes through the callback only when one is
 * bound, so with a null callback both success and failure pass silently.
 */
package com.alibaba.triver.bridge;

import android.graphics.Color;
import android.view.View;

import com.alibaba.ariver.app.api.Page;
import com.alibaba.ariver.engine.api.bridge.extension.BridgeCallback;
import com.alibaba.ariver.engine.api.bridge.extension.BridgeResponse;
import com.alibaba.ariver.engine.api.bridge.extension.annotation.BindingApiContext;
import com.alibaba.ariver.engine.api.bridge.extension.annotation.BindingCallback;
import com.alibaba.ariver.engine.api.bridge.extension.annotation.BindingNode;
import com.alibaba.ariver.engine.api.bridge.extension.annotation.BindingParam;
import com.alibaba.ariver.engine.api.bridge.model.ApiContext;
import com.alibaba.ariver.kernel.api.annotation.ActionFilter;
import com.alibaba.ariver.kernel.api.annotation.ThreadType;
import com.alibaba.ariver.kernel.api.extension.bridge.BridgeExtension;
import com.alibaba.ariver.kernel.api.security.Permission;
import com.alibaba.ariver.kernel.common.service.executor.ExecutorType;
import com.alibaba.ariver.kernel.common.utils.RVLogger;
import com.alibaba.triver.R;
import com.alibaba.triver.container.TriverPageContainer;
import com.alibaba.triver.triver_render.render.WMLTRWebView;

import java.util.HashMap;

/**
 * 下拉刷新的能力
 */
public class TriverPullRefreshBridgeExtension implements BridgeExtension {

    /**
     * Used only when setBackgroundColor logs a caught exception.
     */
    private static final String LOG_TAG = "TriverPullRefreshBridge";

    @ActionFilter
    @ThreadType(ExecutorType.UI)
    public void startPullDownRefresh(@BindingApiContext ApiContext apiContext,
                                     @BindingNode(Page.class) Page page,
                                     @BindingCallback BridgeCallback callback) {

        // Defaults apply when the page's start params lack a flag: refresh is off and pull-down is
        // allowed. With a callback present, such a page is rejected by the pullRefresh check
        // below.
        boolean pullRefresh = false;
        boolean canPullDown = true;
        // pullRefresh becomes true only for a Boolean TRUE value, so a string "true" in the start
        // params leaves it false.
        if (page != null && page.getStartParams() != null){
            // Both flags are read from the page's start params; a missing flag keeps its default,
            // as in TriverPageContainer.
            pullRefresh = Boolean.TRUE.equals(page.getStartParams().get("pullRefresh"));
        }
        // Only a Boolean FALSE disables pull-down; a string "false" still leaves canPullDown true.
        if (page != null && page.getStartParams() != null) {
            canPullDown = !Boolean.FALSE.equals(page.getStartParams().get("canPullDown"));
        }
        // The flag checks only return when a callback is bound. With a null callback, a page
        // lacking pullRefresh falls through and may still start refreshing below. pullRefresh is
        // checked first, so a page failing both checks gets the pullRefresh error.
        if (!pullRefresh&&callback!=null) {
            callback.sendBridgeResponse(BridgeResponse.newError(5, "需要配置中开启pullRefresh:true"));
            return;
        } else if (!canPullDown&&callback!=null) {
            callback.sendBridgeResponse(BridgeResponse.newError(5, "需要配置中开启canPullDown:true"));
            return;
        }
        if (page == null || page.getPageContext() == null || page.getPageContext().getPageContainer() == null) {

            if (callback != null) {
                callback.sendBridgeResponse(BridgeResponse.newError(5, "当前页面未开启下拉刷新"));
            }
            return;
        }
        // startRefreshing exists only on TriverPageContainer, so any other container type gets the
        // same error as a missing one.
        if (page.getPageContext().getPageContainer() instanceof TriverPageContainer) {
            ((TriverPageContainer) page.getPageContext().getPageContainer()).startRefreshing();
        } else {
            if (callback != null) {
                callback.sendBridgeResponse(BridgeResponse.newError(5, "当前页面未开启下拉刷新"));
            }
            return;
        }
        // Success is reported once startRefreshing has been called.
        if (callback != null) {
            callback.sendBridgeResponse(BridgeResponse.SUCCESS);
        }
    }

    @ActionFilter
    @ThreadType(ExecutorType.UI)
    public void restorePullToRefresh(@BindingApiContext ApiContext apiContext, @BindingParam(value = "canPullDown") Boolean canPullDown,
                                     @BindingNode(Page.class) Page page,
                                     @BindingCallback BridgeCallback callback) {
        // Unlike startPullDownRefresh, stopping consults neither the pullRefresh nor the
        // canPullDown start param.
        if (page == null || page.getPageContext() == null || page.getPageContext().getPageContainer() == null) {

            if (callback != null) {
                callback.sendBridgeResponse(BridgeResponse.newError(5, "当前页面不支持下拉刷新"));
            }
            return;
        }
        if (page.getPageContext().getPageContainer() instanceof TriverPageContainer) {
            ((TriverPageContainer) page.getPageContext().getPageContainer()).stopRefreshing();
        } else {
            if (callback != null) {
                callback.sendBridgeResponse(BridgeResponse.newError(5, "当前页面不支持下拉刷新"));
            }
            return;
        }
        if (callback != null) {
            callback.sendBridgeResponse(BridgeResponse.SUCCESS);
        }
    }

    @ActionFilter
    @ThreadType(ExecutorType.UI)
    public void setCanPullDown(@BindingApiContext ApiContext apiContext, @BindingParam(value = "canPullDown") boolean canPullDown,
                               @BindingNode(Page.class) Page page,
                               @BindingCallback BridgeCallback callback) {
        // Pull-down is set directly on the container at run time, with the page passed along; the
        // canPullDown start param is not read. Every failed lookup gets error 5.
        if (page != null && page.getPageContext() != null && page.getPageContext().getPageContainer() != null
                && page.getPageContext().getPageContainer() instanceof TriverPageContainer) {
            ((TriverPageContainer) page.getPageContext().getPageContainer()).setPullDownEnabled(canPullDown, page);
            if (callback != null) {
                callback.sendBridgeResponse(BridgeResponse.SUCCESS);
            }
        } else {
            if (callback != null) {
                callback.sendBridgeResponse(BridgeResponse.newError(5, "当前页面设置失败"));
            }
        }
    }

    @ActionFilter
    @ThreadType(ExecutorType.UI)
    public void setBackgroundColor(@BindingApiContext ApiContext apiContext, @BindingParam(value = "backgroundColor") String backgroundColor,
                                   @BindingNode(Page.class) Page page,
                                   @BindingCallback BridgeCallback callback) {
        // An unparseable color such as "#12" makes Color.parseColor throw
        // IllegalArgumentException. That lands in the catch below, so setBackgroundColorByName is
        // never reached.
        try {
            if (page != null && page.getPageContext() != null && page.getPageContext().getPageContainer() != null
                    && page.getPageContext().getPageContainer() instanceof TriverPageContainer) {
                // The web view is found by resource id inside the container's view. Its core view
                // is colored first, then the container's own background.
                View webviewView = page.getPageContext().getPageContainer().getView().findViewById(R.id.triver_webview_id);
                if (webviewView instanceof WMLTRWebView) {
                    View coreView = ((WMLTRWebView) webviewView).getCoreView();
                    // When the view is not a WMLTRWebView or has no core view, the string is not
                    // parsed here, and the reply depends only on setBackgroundColorByName.
                    if (coreView != null) {
                        ((WMLTRWebView)webviewView).getCoreView().setBackgroundColor(Color.parseColor(backgroundColor));
                    }
                }
                // A false return gives error 6 even though the core view may already have been
                // recolored above.
                boolean settedSuccess = ((TriverPageContainer) page.getPageContext().getPageContainer()).setBackgroundColorByName(backgroundColor);
                if (callback != null && settedSuccess) {
                    callback.sendBridgeResponse(BridgeResponse.SUCCESS);
                } else if(callback != null){
                    callback.sendBridgeResponse(BridgeResponse.newError(6, "设置异常，请检查入参"));
                }
            } else {
                if (callback != null) {
                    callback.sendBridgeResponse(BridgeResponse.newError(1, "当前页面设置背景颜色失败"));
                }
            }
        } catch (Exception e) {
            // Any exception from the lookup or either color step is logged and answered with error
            // 1, with the exception's text appended.
            RVLogger.e(LOG_TAG, e);
            if (callback != null) {
                callback.sendBridgeResponse(BridgeResponse.newError(1, "设置异常" + e));
            }
        }
    }

    @ActionFilter
    @ThreadType(ExecutorType.UI)
    public void setBackgroundTextStyle(@BindingApiContext ApiContext apiContext, @BindingParam(value = "textStyle") String textStyle,
                                   @BindingNode(Page.class) Page page,
                                   @BindingCallback BridgeCallback callback) {
        // The default text serves both the missing-container error and a failed setTextStyle that
        // supplies no errorMsg.
        String errorMsg = "当前页面设置下拉loading页面的颜色失败";
        if (page != null && page.getPageContext() != null && page.getPageContext().getPageContainer() != null
                && page.getPageContext().getPageContainer() instanceof TriverPageContainer) {
            // The reply follows the map's success entry, and an errorMsg entry, when present,
            // replaces the default text.
            HashMap result = ((TriverPageContainer) page.getPageContext().getPageContainer()).setTextStyle(textStyle);
            boolean settedSuccess = (Boolean) result.get("success");
            if (callback != null && settedSuccess) {
                callback.sendBridgeResponse(BridgeResponse.SUCCESS);
            } else if(callback != null){
                // A present but null errorMsg entry becomes the text "null" through
                // String.valueOf.
                callback.sendBridgeResponse(BridgeResponse.newError(3, result.containsKey("errorMsg") ? String.valueOf(result.get("errorMsg")) : errorMsg));
            }
        } else {
            if (callback != null) {
                callback.sendBridgeResponse(BridgeResponse.newError(1, errorMsg));
            }
        }
    }

    @Override
    public Permission permit() {
        return null;
    }

    /**
     * Both lifecycle hooks do nothing; the extension keeps no state beyond its log tag.
     */
    @Override
    public void onInitialized() {

    }

    @Override
    public void onFinalized() {

    }
}
