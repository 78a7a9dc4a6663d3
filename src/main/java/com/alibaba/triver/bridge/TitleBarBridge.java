/*
 * Exposes title-bar operations to mini-app pages as bridge actions, each annotated to run on the
 * UI executor and each returning a BridgeResponse. Most actions follow one path: take the bound
 * Page, check that its page context's title bar is a TriverTitleBar, unwrap its NavigatorBar
 * through getTitleBarImpl, and call one NavigatorBar method. When a step fails they answer
 * FORBIDDEN_ERROR, or NOT_FOUND for the global menu. Image parameters take one of two routes:
 * values ResourceUtils does not classify as INTERNAL go to the bar as strings, while internal ones
 * are resolved against the app's onlineHost start parameter, loaded through the app's
 * ResourceLoadPoint and decoded into a BitmapDrawable. The class has no fields, so calls share no
 * state here; addMenu is the one action that also writes into the app context, and
 * getStatusBarHeight never touches the title bar.
 */
package com.alibaba.triver.bridge;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.drawable.BitmapDrawable;
import android.text.TextUtils;

import com.alibaba.ariver.app.api.App;
import com.alibaba.ariver.app.api.Page;
import com.alibaba.ariver.engine.api.bridge.extension.BridgeResponse;
import com.alibaba.ariver.engine.api.bridge.extension.annotation.BindingNode;
import com.alibaba.ariver.engine.api.bridge.extension.annotation.BindingParam;
import com.alibaba.ariver.engine.api.extensions.resources.model.ResourceLoadContext;
import com.alibaba.ariver.engine.api.resources.Resource;
import com.alibaba.ariver.engine.api.resources.ResourceLoadPoint;
import com.alibaba.ariver.kernel.api.annotation.ActionFilter;
import com.alibaba.ariver.kernel.api.annotation.AutoCallback;
import com.alibaba.ariver.kernel.api.annotation.ThreadType;
import com.alibaba.ariver.kernel.api.extension.ExtensionPoint;
import com.alibaba.ariver.kernel.api.extension.bridge.BridgeExtension;
import com.alibaba.ariver.kernel.api.security.Permission;
import com.alibaba.ariver.kernel.common.service.executor.ExecutorType;
import com.alibaba.ariver.kernel.common.utils.BundleUtils;
import com.alibaba.ariver.kernel.common.utils.FileUtils;
import com.alibaba.fastjson.JSONObject;
import com.alibaba.triver.app.TriverAppContext;
import com.alibaba.triver.content.TriverTitleBar;
import com.alibaba.triver.kit.api.model.NavigatorBarAnimType;
import com.alibaba.triver.kit.api.model.SessionParams;
import com.alibaba.triver.kit.api.widget.action.IMenuAction;
import com.alibaba.triver.kit.api.widget.action.ClickableToggleAction;
import com.alibaba.triver.utils.ResourceUtils;

import unnamed.WindmillFavorAnimUtils;
import unnamed.NavigatorBar;

/**
 * Bridge actions for the page title bar. Each one runs on the UI thread and only acts when the
 * page's title bar is a TriverTitleBar whose bar (NavigatorBar) is non-null; otherwise it returns an
 * error response instead of changing anything.
 */
public class TitleBarBridge implements BridgeExtension {

    /**
     * Nothing to set up here or to release in onFinalized, since the bridge keeps no fields of its
     * own.
     */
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

    /**
     * Reports the status bar height under the key data, computed by WindmillFavorAnimUtils from
     * the app's Android Context. It answers UNKNOWN_ERROR when the app or its app context is
     * missing, and unlike the other actions it ignores the title bar entirely.
     */
    @ActionFilter
    @AutoCallback
    @ThreadType(ExecutorType.UI)
    public BridgeResponse getStatusBarHeight(@BindingNode(App.class) App app) {
        if (app != null && app.getAppContext() != null) {
            return new BridgeResponse.NamedValue("data", WindmillFavorAnimUtils.getStatusBarHeight(app.getAppContext().getContext()));
        }

        return BridgeResponse.UNKNOWN_ERROR;
    }

    /**
     * Adds a left-side button to the title bar. A non-empty icon wins over text; when both are
     * empty nothing is added, yet SUCCESS is still returned. FORBIDDEN_ERROR means the page, its
     * app, the TriverTitleBar or its NavigatorBar was unavailable.
     */
    @ActionFilter
    @AutoCallback
    @ThreadType(ExecutorType.UI)
    public BridgeResponse setLeftItem(@BindingParam("icon") String icon, @BindingParam("text") String text, @BindingParam("event") String event,
            @BindingNode(Page.class) Page page) {
        if(page != null  && page.getApp() != null && page.getPageContext().getTitleBar() instanceof TriverTitleBar) {
            NavigatorBar titleBarImpl = ((TriverTitleBar) page.getPageContext().getTitleBar()).getTitleBarImpl();
            if(titleBarImpl != null) {
                // One listener, built from this bridge, the page and the event name, serves
                // whichever button branch runs below, so icon and text buttons report clicks the
                // same way.
                TitleBarSendClickListener listener = new TitleBarSendClickListener(this, page, event);
                if(!TextUtils.isEmpty(icon)) {
                    // The start parameter onlineHost, held as appId, is the base used both to
                    // classify the icon and to resolve internal paths.
                    String appId = BundleUtils.getString(page.getApp().getStartParams(), "onlineHost");
                    //icon其实是一个URL
                    if (ResourceUtils.getResourceType(icon, appId) != ResourceUtils.ResourceType.INTERNAL) {
                        // A non-internal icon is handed to the bar as a string, leaving its
                        // loading to setLeftButtonIcon; only the internal branch decodes bytes
                        // here.
                        titleBarImpl.setLeftButtonIcon(icon, listener);
                    } else {
                        String url = icon;
                        // Relative internal paths are rooted at appId: with appId A, icon
                        // img/back.png is joined to A by FileUtils.combinePath, while
                        // A/img/back.png is used unchanged so the prefix is not doubled.
                        if (!icon.startsWith(appId)) {
                            url = FileUtils.combinePath(appId, icon);
                        }
                        // Load through the app's resource loader.
                        ResourceLoadPoint resourceLoadPoint = ExtensionPoint.as(ResourceLoadPoint.class)
                                .node(page.getApp()).create();
                        // The load returns its Resource directly, so it completes on the UI thread
                        // before the button can be added.
                        Resource imageRes = resourceLoadPoint.load(ResourceLoadContext.newBuilder()
                                .originUrl(url)
                                .build());
                        // A null resource adds no button, and the method still reports SUCCESS.
                        if (imageRes != null) {
                            byte[] imageBytes = imageRes.getBytes();
                            Bitmap bitmap = BitmapFactory.decodeByteArray(imageBytes, 0, imageBytes.length);
                            titleBarImpl.addLeftButton(new BitmapDrawable(bitmap), listener);
                        }
                    }
                } else if(!TextUtils.isEmpty(text)) {
                    titleBarImpl.addLeftTextButton(text, listener);
                }

                return BridgeResponse.SUCCESS;
            }
        }
        
        return BridgeResponse.FORBIDDEN_ERROR;
    }

    /**
     * Mirror of setLeftItem for the right side: the same precedence of icon over text and the same
     * onlineHost-based resolution and loading of internal icons. The buttons get a
     * TitleBarSendClickListenerCopy and go through the bar's right-button methods.
     */
    @ActionFilter
    @AutoCallback
    @ThreadType(ExecutorType.UI)
    public BridgeResponse setRightItem(@BindingParam("icon") String icon, @BindingParam("text") String text, @BindingParam("event") String event,
            @BindingNode(Page.class) Page page) {
        if(page != null && page.getApp() != null && page.getPageContext().getTitleBar() instanceof TriverTitleBar) {
            NavigatorBar titleBarImpl = ((TriverTitleBar) page.getPageContext().getTitleBar()).getTitleBarImpl();
            if(titleBarImpl != null) {
                TitleBarSendClickListenerCopy listener = new TitleBarSendClickListenerCopy(this, page, event);
                if(!TextUtils.isEmpty(icon)) {
                    String appId = BundleUtils.getString(page.getApp().getStartParams(), "onlineHost");
                    //icon其实是一个URL
                    if (ResourceUtils.getResourceType(icon, appId) != ResourceUtils.ResourceType.INTERNAL) {
                        titleBarImpl.setRightButtonIcon(icon, listener);
                    } else {
                        String url = icon;
                        // Same rooting rule as the left item: only paths not already starting with
                        // appId are joined to it.
                        if (!icon.startsWith(appId)) {
                            url = FileUtils.combinePath(appId, icon);
                        }
                        // Load through the app's resource loader.
                        ResourceLoadPoint resourceLoadPoint = ExtensionPoint.as(ResourceLoadPoint.class)
                                .node(page.getApp()).create();
                        Resource imageRes = resourceLoadPoint.load(ResourceLoadContext.newBuilder()
                                .originUrl(url)
                                .build());
                        // No resource means no right button, but SUCCESS is still returned.
                        if (imageRes != null) {
                            byte[] imageBytes = imageRes.getBytes();
                            Bitmap bitmap = BitmapFactory.decodeByteArray(imageBytes, 0, imageBytes.length);
                            titleBarImpl.addRightButton(new BitmapDrawable(bitmap), listener);
                        }
                    }
                } else if(!TextUtils.isEmpty(text)) {
                    titleBarImpl.addRightTextButton(text, listener);
                }

                return BridgeResponse.SUCCESS;
            }
        }
        
        return BridgeResponse.FORBIDDEN_ERROR;
    }

    /**
     * Applies several independent style settings in a fixed order: background (image before
     * color), bottom border color, title with optional image, then status bar text style. Each
     * optional string is skipped when empty, so a caller can change one property without clearing
     * the others. The title default notSetTitle acts as a sentinel: setTitle runs only when the
     * caller supplies a title, even if an image is given.
     */
    @ActionFilter
    @AutoCallback
    @ThreadType(ExecutorType.UI)
    public BridgeResponse setNavigationBarStyle(@BindingParam("backgroundColor") String backgroundColor, @BindingParam("backgroundBg") String backgroundBg, @BindingParam("barTextStyle") String barTextStyle,
            @BindingParam(value = "title", stringDefault = "notSetTitle") String title, @BindingParam("image") String image, @BindingParam("borderBottomColor") String borderBottomColor,
            @BindingParam("reset") boolean reset, @BindingNode(Page.class) Page page) {
        if(page != null && page.getApp() != null && page.getPageContext().getTitleBar() instanceof TriverTitleBar) {
            NavigatorBar titleBarImpl = ((TriverTitleBar) page.getPageContext().getTitleBar()).getTitleBarImpl();
            if(titleBarImpl != null) {
                // appId is read once here and reused for both the background image and the title
                // image.
                String appId = BundleUtils.getString(page.getApp().getStartParams(), "onlineHost");
                // backgroundBg takes precedence: when it is non-empty, backgroundColor is ignored
                // entirely, even if the image then fails to load.
                if(!TextUtils.isEmpty(backgroundBg)) {
                    //backgroundBg其实是一个URL
                    if (ResourceUtils.getResourceType(backgroundBg, appId) != ResourceUtils.ResourceType.INTERNAL) {
                        titleBarImpl.setTitleBarBgImage(backgroundBg);
                    } else {
                        String url = backgroundBg;
                        if (!backgroundBg.startsWith(appId)) {
                            url = FileUtils.combinePath(appId, backgroundBg);
                        }
                        // Load through the app's resource loader.
                        ResourceLoadPoint resourceLoadPoint = ExtensionPoint.as(ResourceLoadPoint.class)
                                .node(page.getApp()).create();
                        Resource imageRes = resourceLoadPoint.load(ResourceLoadContext.newBuilder()
                                .originUrl(url)
                                .build());
                        // If loading fails, the background is left as it was and no color fallback
                        // is applied.
                        if (imageRes != null) {
                            byte[] imageBytes = imageRes.getBytes();
                            Bitmap bitmap = BitmapFactory.decodeByteArray(imageBytes, 0, imageBytes.length);
                            titleBarImpl.setTitleBarBgDrawable(new BitmapDrawable(bitmap));
                        }
                    }
                } else if(!TextUtils.isEmpty(backgroundColor)) {
                    titleBarImpl.setTitleBarBgColor(backgroundColor);
                }

                if(!TextUtils.isEmpty(borderBottomColor)) {
                    titleBarImpl.setBorderBottomColor(borderBottomColor);
                }

                // The title image follows the same internal or non-internal split: a non-internal
                // image is forwarded as a string, while an internal one is decoded into a
                // drawable.
                if(!TextUtils.isEmpty(image)) {
                    //image其实是一个URL
                    if (ResourceUtils.getResourceType(image, appId) != ResourceUtils.ResourceType.INTERNAL) {
                        if(!TextUtils.equals(title, "notSetTitle")) {
                            titleBarImpl.setTitle(title, null, image, null);
                        }
                    } else {
                        String url = image;
                        if (!image.startsWith(appId)) {
                            url = FileUtils.combinePath(appId, image);
                        }
                        // Load through the app's resource loader.
                        ResourceLoadPoint resourceLoadPoint = ExtensionPoint.as(ResourceLoadPoint.class)
                                .node(page.getApp()).create();
                        Resource imageRes = resourceLoadPoint.load(ResourceLoadContext.newBuilder()
                                .originUrl(url)
                                .build());
                        if (imageRes != null) {
                            byte[] imageBytes = imageRes.getBytes();
                            Bitmap bitmap = BitmapFactory.decodeByteArray(imageBytes, 0, imageBytes.length);
                            // The image is decoded before the sentinel check, so without a title
                            // the loaded bitmap is simply discarded.
                            if(!TextUtils.equals(title, "notSetTitle")) {
                                titleBarImpl.setTitle(title, null, new BitmapDrawable(bitmap), null);
                            }
                        }
                    }
                } else {
                    // Without an image, the title is set with the image string exactly as given,
                    // empty or null.
                    if(!TextUtils.equals(title, "notSetTitle")) {
                        titleBarImpl.setTitle(title, null, image, null);
                    }
                }

                //设置状态栏字体颜色
                String style = "dark";
                // barTextStyle maps to the bar style: white or light give light, black or dark
                // give dark. Any other value, including null when the parameter is absent, is
                // passed through unchanged, so the initial dark is overwritten on every path.
                if("white".equals(barTextStyle) || "light".equals(barTextStyle)) {
                    style = "light";
                } else if("black".equals(barTextStyle) || "dark".equals(barTextStyle)) {
                    style = "dark";
                }else
                {
                    style = barTextStyle;
                }

                // When reset is true, resetStyle is called first and setStyle after it, so the
                // style chosen by this call is the last one applied.
                if(reset) {
                    titleBarImpl.resetStyle();
                }
                titleBarImpl.setStyle(style);

                return BridgeResponse.SUCCESS;
            }
        }
        
        return BridgeResponse.FORBIDDEN_ERROR;
    }

    /**
     * Shows the bar with an entrance animation type. applyTransparentTitle(false) runs only if
     * setAnimType accepts the type; if it returns false, FORBIDDEN_ERROR is returned and
     * transparency is left alone.
     */
    @ActionFilter
    @AutoCallback
    @ThreadType(ExecutorType.UI)
    public BridgeResponse showNavigatorBar(@BindingParam("animationType") String animationType, @BindingParam("animation") String animation, @BindingNode(Page.class) Page page) {
        if(page.getPageContext().getTitleBar() instanceof TriverTitleBar) {
            NavigatorBar titleBarImpl = ((TriverTitleBar) page.getPageContext().getTitleBar()).getTitleBarImpl();
            if(titleBarImpl != null) {
                NavigatorBarAnimType barAnimType = NavigatorBarAnimType.NULL;
                // animation must be exactly the string true for the bar to animate. Then alpha
                // selects ALPHA, translate selects TRANS, and anything else, null included,
                // selects OTHER. For example, animation true with animationType slide gives OTHER,
                // while animation false gives NULL whatever the type.
                if("true".equals(animation)) {
                    barAnimType = "alpha".equals(animationType) ? NavigatorBarAnimType.ALPHA :
                            "translate".equals(animationType) ? NavigatorBarAnimType.TRANS : NavigatorBarAnimType.OTHER;
                }
                
                if (titleBarImpl.setAnimType(barAnimType)) {
                    page.getPageContext().applyTransparentTitle(false);
                    return BridgeResponse.SUCCESS;
                }
            }
        }
        return BridgeResponse.FORBIDDEN_ERROR;
    }

    /**
     * Counterpart of showNavigatorBar: it uses the same mapping to a NavigatorBarAnimType, but
     * sets the exit animation and, on success, switches the page context to a transparent title.
     */
    @ActionFilter
    @AutoCallback
    @ThreadType(ExecutorType.UI)
    public BridgeResponse hideNavigatorBar(@BindingParam("animationType") String animationType, @BindingParam("animation") String animation, @BindingNode(Page.class) Page page) {
        if(page.getPageContext().getTitleBar() instanceof TriverTitleBar) {
            NavigatorBar titleBarImpl = ((TriverTitleBar) page.getPageContext().getTitleBar()).getTitleBarImpl();
            if(titleBarImpl != null) {
                NavigatorBarAnimType barAnimType = NavigatorBarAnimType.NULL;
                if("true".equals(animation)) {
                    barAnimType = "alpha".equals(animationType) ? NavigatorBarAnimType.ALPHA :
                            "translate".equals(animationType) ? NavigatorBarAnimType.TRANS : NavigatorBarAnimType.OTHER;
                }

                // Transparency is applied only after the bar accepts the exit type; a rejected
                // type leaves the page context untouched.
                if (titleBarImpl.setExitAnimType(barAnimType)) {
                    page.getPageContext().applyTransparentTitle(true);
                    return BridgeResponse.SUCCESS;
                }
            }
        }
        return BridgeResponse.FORBIDDEN_ERROR;
    }
    
    /**
     * Succeeds only when the bar's hideBackHome reports true; a false result, like a missing bar,
     * yields FORBIDDEN_ERROR.
     */
    @ActionFilter
    @AutoCallback
    @ThreadType(ExecutorType.UI)
    public BridgeResponse hideBackHome(@BindingNode(Page.class) Page page) {
        if(page.getPageContext().getTitleBar() instanceof TriverTitleBar) {
            NavigatorBar titleBarImpl = ((TriverTitleBar) page.getPageContext().getTitleBar()).getTitleBarImpl();
            if(titleBarImpl != null) {
                if (titleBarImpl.hideBackHome()) {
                    return BridgeResponse.SUCCESS;
                }
            }
        }
        return BridgeResponse.FORBIDDEN_ERROR;
    }

    /**
     * Same shape as hideBackHome: the boolean from showBackToHomepage decides between SUCCESS and
     * FORBIDDEN_ERROR.
     */
    @ActionFilter
    @AutoCallback
    @ThreadType(ExecutorType.UI)
    public BridgeResponse showBackToHomepage(@BindingNode(Page.class) Page page) {
        if(page.getPageContext().getTitleBar() instanceof TriverTitleBar) {
            NavigatorBar titleBarImpl = ((TriverTitleBar) page.getPageContext().getTitleBar()).getTitleBarImpl();
            if(titleBarImpl != null) {
                if (titleBarImpl.showBackToHomepage()) {
                    return BridgeResponse.SUCCESS;
                }
            }
        }
        return BridgeResponse.FORBIDDEN_ERROR;
    }

    /**
     * color is passed to setBackButtonColor as given, with no parsing here, and its boolean result
     * decides the response.
     */
    @ActionFilter
    @AutoCallback
    @ThreadType(ExecutorType.UI)
    public BridgeResponse setBackButton(@BindingParam("color") String color, @BindingNode(Page.class) Page page) {
        if(page.getPageContext().getTitleBar() instanceof TriverTitleBar) {
            NavigatorBar titleBarImpl = ((TriverTitleBar) page.getPageContext().getTitleBar()).getTitleBarImpl();
            if(titleBarImpl != null) {
                if (titleBarImpl.setBackButtonColor(color)) {
                    return BridgeResponse.SUCCESS;
                }
            }
        }
        
        return BridgeResponse.FORBIDDEN_ERROR;
    }

    /**
     * Binds a click handler to the favor action, creating the action first when the bar has none.
     * The listener is a TitleBarDataClickListener carrying this bridge, the data object, the page
     * and the event name.
     */
    @ActionFilter
    @AutoCallback
    @ThreadType(ExecutorType.UI)
    public BridgeResponse registerFavorEvent(@BindingParam("event") String event, @BindingParam("data") JSONObject data, @BindingNode(Page.class) Page page) {
        if(page.getPageContext().getTitleBar() instanceof TriverTitleBar) {
            NavigatorBar titleBarImpl = ((TriverTitleBar) page.getPageContext().getTitleBar()).getTitleBarImpl();
            if(titleBarImpl != null) {
                ClickableToggleAction action = titleBarImpl.getAction(ClickableToggleAction.class);
                // addFavorAction's result is not used, so the action is fetched again with
                // getAction; if it is still missing, the call falls through to FORBIDDEN_ERROR.
                if(action == null) {
                    titleBarImpl.addFavorAction();
                    action = titleBarImpl.getAction(ClickableToggleAction.class);
                }
                
                if(action != null) {
                    TitleBarDataClickListener clickListener = new TitleBarDataClickListener(this, data, page, event);
                    action.setClickListener(clickListener);
                    return BridgeResponse.SUCCESS;
                }
            }
        }
        
        return BridgeResponse.FORBIDDEN_ERROR;
    }

    /**
     * Unlike registerFavorEvent, this never creates the favor action. status goes straight to
     * setVisible, and without an existing action the call answers FORBIDDEN_ERROR.
     */
    @ActionFilter
    @AutoCallback
    @ThreadType(ExecutorType.UI)
    public BridgeResponse changeFavorStatus(@BindingParam("status") boolean status, @BindingNode(Page.class) Page page) {
        if(page.getPageContext().getTitleBar() instanceof TriverTitleBar) {
            NavigatorBar titleBarImpl = ((TriverTitleBar) page.getPageContext().getTitleBar()).getTitleBarImpl();
            if(titleBarImpl != null) {
                ClickableToggleAction action = titleBarImpl.getAction(ClickableToggleAction.class);
                if(action != null) {
                    action.setVisible(status);
                    return BridgeResponse.SUCCESS;
                }
            }
        }
        
        return BridgeResponse.FORBIDDEN_ERROR;
    }

    /**
     * Records the menu request in the app context, then adds it to the title bar. The response is
     * SUCCESS on every path, including when there is no page or no TriverTitleBar, or when
     * addMenuItem returns false.
     */
    @ActionFilter
    @AutoCallback
    @ThreadType(ExecutorType.UI)
    public BridgeResponse addMenu(@BindingParam("event") String event, @BindingParam("data") JSONObject data, @BindingNode(Page.class) Page page) {
        if(page!=null  && page.getApp() != null && page.getPageContext().getTitleBar() instanceof TriverTitleBar) {
            // An existing SessionParams is reused and updated in place, so a second addMenu
            // overwrites the extras and title stored by the first. The cast requires the app
            // context to be a TriverAppContext.
            SessionParams sessionParams = ((TriverAppContext) page.getApp().getAppContext()).getData(SessionParams.class);
            if(sessionParams == null) {
                sessionParams = new SessionParams();
            }
            sessionParams.setExtras(data);
            // The event name is stored as the session title, alongside data as the extras.
            sessionParams.setTitle(event);
            ((TriverAppContext)page.getApp().getAppContext()).putData(SessionParams.class, sessionParams);
        }
        // This second check leaves out the app check, so the menu item is still attempted when the
        // page has no app, even though nothing was recorded above.
        if(page != null && page.getPageContext().getTitleBar() instanceof TriverTitleBar) {
            NavigatorBar titleBarImpl = ((TriverTitleBar) page.getPageContext().getTitleBar()).getTitleBarImpl();
            if(titleBarImpl != null) {
                if(titleBarImpl.addMenuItem(event, data)){
                    return BridgeResponse.SUCCESS;
                }
            }
        }
        
        return BridgeResponse.SUCCESS;
    }

    /**
     * Shows the bar's IMenuAction. Both menu actions answer NOT_FOUND rather than FORBIDDEN_ERROR
     * when the page, app, TriverTitleBar, NavigatorBar or menu action is missing.
     */
    @ActionFilter
    @AutoCallback
    @ThreadType(ExecutorType.UI)
    public BridgeResponse showGlobalMenu(@BindingNode(Page.class) Page page) {
        if(page!=null  && page.getApp() != null && page.getPageContext().getTitleBar() instanceof TriverTitleBar) {
            NavigatorBar titleBarImpl = ((TriverTitleBar) page.getPageContext().getTitleBar()).getTitleBarImpl();
            if(titleBarImpl != null) {
                IMenuAction menuAction = titleBarImpl.getAction(IMenuAction.class);
                if(menuAction != null) {
                    menuAction.show();
                    return BridgeResponse.SUCCESS;
                }
            }
        }
        return BridgeResponse.NOT_FOUND;
    }

    /**
     * Counterpart of showGlobalMenu: it calls hide on the same IMenuAction and falls back to the
     * same NOT_FOUND.
     */
    @ActionFilter
    @AutoCallback
    @ThreadType(ExecutorType.UI)
    public BridgeResponse hideGlobalMenu(@BindingNode(Page.class) Page page) {
        if(page!=null  && page.getApp() != null && page.getPageContext().getTitleBar() instanceof TriverTitleBar) {
            NavigatorBar titleBarImpl = ((TriverTitleBar) page.getPageContext().getTitleBar()).getTitleBarImpl();
            if(titleBarImpl != null) {
                IMenuAction menuAction = titleBarImpl.getAction(IMenuAction.class);
                if(menuAction != null) {
                    menuAction.hide();
                    return BridgeResponse.SUCCESS;
                }
            }
        }
        return BridgeResponse.NOT_FOUND;
    }
    
}
