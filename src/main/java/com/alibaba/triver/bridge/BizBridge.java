/*
 * Exposes share and title-bar menu calls to mini-program pages through the bridge. Each public
 * method takes its arguments from the request by the binding keys in its annotations, plus the
 * calling Page, and answers with a BridgeResponse. shareTinyAppMsg fills IShareProxy.ShareParams
 * and passes them to the registered share proxy. setActionSheet stores menu data in a ParamHolder
 * on the app context for later readers, and the two hide methods remove items from the Triver
 * title bar's menu action.
 */
package com.alibaba.triver.bridge;

import android.net.Uri;
import android.text.TextUtils;

import com.alibaba.ariver.app.api.Page;
import com.alibaba.ariver.engine.api.bridge.extension.BridgeResponse;
import com.alibaba.ariver.engine.api.bridge.extension.annotation.BindingNode;
import com.alibaba.ariver.engine.api.bridge.extension.annotation.BindingParam;
import com.alibaba.ariver.kernel.api.annotation.ActionFilter;
import com.alibaba.ariver.kernel.api.annotation.AutoCallback;
import com.alibaba.ariver.kernel.api.annotation.ThreadType;
import com.alibaba.ariver.kernel.api.extension.bridge.BridgeExtension;
import com.alibaba.ariver.kernel.api.security.Permission;
import com.alibaba.ariver.kernel.common.RVProxy;
import com.alibaba.ariver.kernel.common.service.executor.ExecutorType;
import com.alibaba.ariver.kernel.common.utils.UrlUtils;
import com.alibaba.ariver.resource.api.models.AppModel;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.alibaba.triver.app.TriverAppContext;
import com.alibaba.triver.app.TriverAppWrapper;
import com.alibaba.triver.app.TriverPageWrapper;
import com.alibaba.triver.content.TriverTitleBar;
import com.alibaba.triver.kit.api.model.ParamHolder;
import com.alibaba.triver.kit.api.proxy.IShareProxy;
import com.alibaba.triver.kit.api.widget.action.ActionLifecycle;
import com.alibaba.triver.kit.api.widget.action.IMenuAction;
import com.alibaba.triver.utils.CommonUtils;

import unnamed.NavigatorBar;

public class BizBridge implements BridgeExtension {
    @SuppressWarnings("unused")
    @ThreadType(value = ExecutorType.IDLE)
    @ActionFilter
    @AutoCallback
    public BridgeResponse shareTinyAppMsg(@BindingParam("imageUrl") String shareImg,
                                          @BindingParam("desc") String shareText,
                                          @BindingParam("title")  String shareTitle,
                                          @BindingParam("path") String appID,
                                          @BindingParam("content") String shareUrl,
                                          @BindingParam("bgImgUrl") String shareVideo,
                                          @BindingParam("url") String appId,
                                          @BindingParam("targets") JSONArray images,
                                          @BindingParam("extraParams") JSONObject extraParams,
                                          @BindingParam("type") String type,
                                          @BindingParam("from") String from,
                                          @BindingParam("page") String tinyAppUrl,
                                          @BindingParam("bizcode") String bizcode,
                                          @BindingNode(Page.class) Page page) {
        // Without a page, an app and an app context nothing is shared, and the call returns
        // UNKNOWN_ERROR.
        BridgeResponse resp = null;
        if (page != null && page.getApp() != null && page.getApp().getAppContext() != null) {
            final IShareProxy.ShareParams shareParams = new IShareProxy.ShareParams();
            shareParams.imageUrl = shareImg;
            shareParams.desc = shareText;
            shareParams.title = shareTitle;
            shareParams.extra = extraParams;
            // Share type 1 marks a call from the menu; any other value of from, including null,
            // gives 2.
            shareParams.shareType = TextUtils.equals(from, "menu") ? 1 :2;
            shareParams.type = from;
            // The value bound from "page" wins; when it is null or empty, the value bound from
            // "path" is used instead.
            shareParams.url = !TextUtils.isEmpty(tinyAppUrl) ? tinyAppUrl: appID;
            shareParams.appId = appId;
            shareParams.shareUrl = shareUrl;
            shareParams.shareText = shareVideo;
            // Channel is set only when extraParams is present, and then it is the type, or
            // "default" when type is empty; without extraParams it stays null.
            shareParams.channel = (extraParams != null ? (TextUtils.isEmpty(type) ? "default" : type) : null);
            shareParams.images = images;
            // Platform is the empty string when the app model carries a permission model, and the
            // bizcode argument otherwise.
            shareParams.platform = page.getApp().getData(AppModel.class).getPermissionModel() != null ? "" : bizcode;
            TriverAppWrapper appWrapper = new TriverAppWrapper(page.getApp());
            TriverPageWrapper pageWrapper = new TriverPageWrapper(page, appWrapper);

            // With no app id the share targets the current app, so a page path is resolved and
            // turned into an app URI. With an app id the url is dropped and only the id is shared.
            if (TextUtils.isEmpty(shareParams.appId)) {
                if (TextUtils.isEmpty(shareParams.url)) {
                    // The fallback path is the fragment of the page URI; for example, a URI ending
                    // in "#pages/a/a" gives "pages/a/a".
                    shareParams.url = parseFragment(page.getPageURI());
                    // The path is cleared for configured tab-bar pages and for configured pages of
                    // an app without a tab bar, so the app URI then points at the app itself. The
                    // fragment survives only for pages outside the config, or for non-tab pages of
                    // an app that has a tab bar.
                    if (pageWrapper.isPageInConfig() && pageWrapper.isTabBarPage()) {
                        shareParams.url = null;
                    }
                    if (pageWrapper.isPageInConfig() && !pageWrapper.hasTabBar()) {
                        shareParams.url = null;
                    }
                }
                // Extra params go into the app URI only for menu shares.
                shareParams.appId = CommonUtils.buildAppUri(pageWrapper.getAppWrapper(), shareParams.url,
                        TextUtils.equals(from, "menu") ? shareParams.extra : null)
                        .toString();
            } else {
                shareParams.url = null;
            }
            // The ShareBroadcastProxy receives this bridge and the page to carry the share's
            // outcome back. The response built below is fixed at shareResult true and does not
            // reflect that outcome.
            RVProxy.get(IShareProxy.class).share(page.getPageContext().getActivity(), pageWrapper, shareParams, new ShareBroadcastProxy(this, page));
            JSONObject result = new JSONObject();
            result.put("shareResult", Boolean.valueOf(true));
            resp = new BridgeResponse(result);
        } else {
            resp = BridgeResponse.UNKNOWN_ERROR;
        }
        return resp;
    }

    @SuppressWarnings("unused")
    @ThreadType(value = ExecutorType.IDLE)
    @ActionFilter
    @AutoCallback
    public BridgeResponse setActionSheet(@BindingParam("menuList") JSONArray menuList,
                                         @BindingParam("menuTitle") String menuTitle,
                                         @BindingParam("menuExtra") JSONObject menuExtra,
                                         @BindingNode(Page.class) Page page) {

        if (page != null && page.getApp() != null && page.getApp().getAppContext() != null) {
            // The holder lives on the app context, so values set here outlast the page and are
            // overwritten by the next call. A new holder is made when none exists.
            ParamHolder paramHolder = ((TriverAppContext) page.getApp().getAppContext()).getData(ParamHolder.class);
            if (paramHolder == null) {
                paramHolder = new ParamHolder();
            }
            // All three keys are written even when null, replacing earlier values. The holder is
            // then stored back on the context, which attaches it when it was just created.
            paramHolder.putParam("menuList", menuList);
            paramHolder.putParam("menuTitle", menuTitle);
            paramHolder.putParam("menuExtra", menuExtra);
            ((TriverAppContext)page.getApp().getAppContext()).putData(ParamHolder.class, paramHolder);
            return BridgeResponse.SUCCESS;
        }else {
            return BridgeResponse.UNKNOWN_ERROR;
        }

    }

    @ThreadType(value = ExecutorType.IDLE)
    @ActionFilter
    @AutoCallback
    public BridgeResponse hideOptionMenuItem(@BindingParam("name") String name,
                                             @BindingNode(Page.class) Page page) {

        // Only the "backToHome" name on a Triver title bar is handled. Any other name or title bar
        // gives FORBIDDEN_ERROR, as does a missing bar implementation below.
        if (page.getPageContext() != null && page.getPageContext().getTitleBar() instanceof TriverTitleBar
                && "backToHome".equals(name)) {
            NavigatorBar titleBarImpl = ((TriverTitleBar) page.getPageContext().getTitleBar()).getTitleBarImpl();
            if (titleBarImpl != null){
                ActionLifecycle actionLifecycle = titleBarImpl.getAction(ActionLifecycle.class);
                if (actionLifecycle != null){
                    // The lifecycle is told to show before the home item is removed. A missing
                    // lifecycle or menu action is skipped and still counts as success.
                    actionLifecycle.onShow();
                }
                IMenuAction action = titleBarImpl.getAction(IMenuAction.class);
                if (action != null){
                    action.removeMenuItem(IMenuAction.MENU_TYPE.HOME);
                }
                return BridgeResponse.SUCCESS;
            }
        }else {
            return BridgeResponse.FORBIDDEN_ERROR;
        }
        return BridgeResponse.FORBIDDEN_ERROR;
    }

    @ThreadType(value = ExecutorType.IDLE)
    @ActionFilter
    @AutoCallback
    public BridgeResponse hideShareMenu(@BindingNode(Page.class) Page page) {
        // Same guard as hideOptionMenuItem, without the name check: the call returns SUCCESS once
        // a title bar implementation exists, even if it has no menu action to remove the share
        // item from.
        if (page.getPageContext() != null && page.getPageContext().getTitleBar() instanceof TriverTitleBar) {
            NavigatorBar titleBarImpl = ((TriverTitleBar) page.getPageContext().getTitleBar()).getTitleBarImpl();
            if (titleBarImpl != null){
                IMenuAction action = titleBarImpl.getAction(IMenuAction.class);
                if (action != null){
                    action.removeMenuItem(IMenuAction.MENU_TYPE.SHARE);
                }
                return BridgeResponse.SUCCESS;
            }
        }else {
            return BridgeResponse.FORBIDDEN_ERROR;
        }
        return BridgeResponse.FORBIDDEN_ERROR;
    }

    /**
     * Returns the fragment of the page URI, or null when UrlUtils cannot parse it or it has no
     * fragment.
     */
    private String parseFragment(String uri) {
        Uri dummyUri = UrlUtils.parseUrl(uri);
        if (dummyUri != null) {
            return dummyUri.getFragment();
        }
        return null;
    }

    @Override
    public void onInitialized() {
    }

    @Override
    public void onFinalized() {
    }

    @Override
    public Permission permit() {
        return null;
    }
}
