/*
 * Exposes follow-related bridge actions to mini programs: follow, unfollow, check follow status,
 * and show or hide a follow bar. Each action reads what it needs from the bound Page and
 * ApiContext. It then hands the work to the IFollowProxy implementation obtained through RVProxy.
 * It passes a small callback object that turns the proxy's success or failure into a
 * BridgeResponse on the caller's BridgeCallback. Follow, unfollow and status checks run on the
 * NETWORK executor, and the two follow-bar actions run on the UI executor, as their ThreadType
 * annotations request. No state is kept between calls.
 */
package com.alibaba.triver.kit.alibaba.api;

import android.view.View;

import com.alibaba.ariver.app.api.Page;
import com.alibaba.ariver.app.api.ui.tabbar.TabBar;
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
import com.alibaba.ariver.kernel.common.RVProxy;
import com.alibaba.ariver.kernel.common.service.executor.ExecutorType;
import com.alibaba.ariver.resource.api.models.AppModel;
import com.alibaba.triver.content.TriverTitleBar;
import com.alibaba.triver.kit.api.proxy.IFollowProxy;
import com.alibaba.triver.kit.api.proxy.ITriverAppMonitorProxy;

import java.util.HashMap;

import unnamed.NavigatorBar;

public class AliMiniProgramBridgeExtension implements BridgeExtension {

    @Override
    public void onInitialized() {
    }

    @Override
    public void onFinalized() {
    }

    /**
     * Returns null, so this extension supplies no Permission object for its actions.
     */
    @Override
    public Permission permit() {
        return null;
    }

    @ActionFilter
    @ThreadType(ExecutorType.NETWORK)
    public void followMiniProgram(@BindingNode(Page.class) Page page,
                                  @BindingApiContext ApiContext apiContext, @BindingCallback final BridgeCallback callback) {
        // Without an owning app there is no app id to act on, so the call is answered with
        // UNKNOWN_ERROR and the proxy is never reached.
        if (page.getApp() == null) {
            callback.sendBridgeResponse(BridgeResponse.UNKNOWN_ERROR);
            return;
        }
        // The navigator bar is handed over only when the page's title bar is a TriverTitleBar; for
        // any other title bar the proxy receives null.
        NavigatorBar titleBar = null;
        if (page != null && page.getPageContext() != null && page.getPageContext().getTitleBar() instanceof TriverTitleBar) {
            titleBar = ((TriverTitleBar) page.getPageContext().getTitleBar()).getTitleBarImpl();
        }
        // No response is sent here; DoFollowCallback sends it later, once the proxy reports
        // success or failure.
        RVProxy.get(IFollowProxy.class).doFollow(page.getApp().getAppId(), titleBar, new DoFollowCallback(this, callback));
    }


    @ActionFilter
    @ThreadType(ExecutorType.NETWORK)
    public void unFollowMiniProgram(@BindingNode(Page.class) Page page,
                                    @BindingApiContext ApiContext apiContext, @BindingCallback final BridgeCallback callback) {

        if (page.getApp() == null) {
            callback.sendBridgeResponse(BridgeResponse.UNKNOWN_ERROR);
            return;
        }
        NavigatorBar titleBar = null;
        if (page != null && page.getPageContext() != null && page.getPageContext().getTitleBar() instanceof TriverTitleBar) {
            titleBar = ((TriverTitleBar) page.getPageContext().getTitleBar()).getTitleBarImpl();
        }
        // Same flow as followMiniProgram, with UnfollowCallback delivering the eventual response.
        RVProxy.get(IFollowProxy.class).unFollow(page.getApp().getAppId(), titleBar, new UnfollowCallback(this, callback));
    }

    @ActionFilter
    @ThreadType(ExecutorType.UI)
    public void showFollowBar(@BindingParam("text") String text, @BindingNode(Page.class) Page page,
                              @BindingApiContext ApiContext apiContext, @BindingCallback final BridgeCallback callback) {
        if (page.getApp() == null) {
            callback.sendBridgeResponse(BridgeResponse.UNKNOWN_ERROR);
            return;
        }
        // Counts one show request per call; the app id tag is null when no ApiContext was bound.
        RVProxy.get(ITriverAppMonitorProxy.class).trackCounter("TRVFollowBarPage", "showFollowBar", 1, apiContext != null ? apiContext.getAppId() : null);

        // The follow bar gets the caller's text, the app logo from AppModel, whether the app is
        // already favored, and the app id.
        HashMap<String, Object> followBarParams = new HashMap<>();
        followBarParams.put("text", text);
        followBarParams.put("appLogo", page.getApp().getData(AppModel.class).getAppInfoModel().getLogo());
        followBarParams.put("isFavored", RVProxy.get(IFollowProxy.class).isFavored(apiContext.getAppId()));
        followBarParams.put("appId", apiContext.getAppId());
        TabBar tabBar = page.getApp().getAppContext().getTabBar();
        // The tab bar keys are added only while a tab bar is showing; otherwise both keys are
        // absent rather than false or zero.
        if (tabBar != null && tabBar.isShowing()) {
            followBarParams.put("isTabBarShow", true);
            // getSize strips the mode bits from the packed MeasureSpec and keeps only the pixel
            // size, so an EXACTLY spec of 150 yields 150.
            followBarParams.put("tabBarHeight", View.MeasureSpec.getSize(page.getApp().getAppContext().getViewSpecProvider().getTabBarHeightSpec()));
        }

        RVProxy.get(IFollowProxy.class).showFollowBar(apiContext.getActivity(), apiContext.getInternalView(), followBarParams, new FollowBarCallback(this, callback));
    }


    @ActionFilter
    @ThreadType(ExecutorType.UI)
    public void hideFollowBar(@BindingNode(Page.class) Page page,
                              @BindingApiContext ApiContext apiContext, @BindingCallback final BridgeCallback callback) {
        // Unlike the other actions, this one makes no app check and passes an empty parameter map.
        RVProxy.get(IFollowProxy.class).hideFollowBar(new HashMap<String, Object>(), new HideFollowBarCallback(this, callback));
    }

    @ActionFilter
    @ThreadType(ExecutorType.NETWORK)
    public void checkMiniProgramFollowStatus(@BindingNode(Page.class) Page page,
                                             @BindingApiContext ApiContext apiContext, @BindingCallback final BridgeCallback callback) {
        if (page.getApp() == null) {
            callback.sendBridgeResponse(BridgeResponse.UNKNOWN_ERROR);
            return;
        }
        // The follow state comes back asynchronously as a Boolean, which FollowStatusCallback
        // wraps for the bridge.
        RVProxy.get(IFollowProxy.class).checkFollowStatus(page.getApp().getAppId(), new FollowStatusCallback(this, callback));
    }
}
