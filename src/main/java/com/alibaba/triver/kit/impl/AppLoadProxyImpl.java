/*
 * Manages the full-screen loading and error layers inside a mini-app container view. Each layer is
 * found again by its view id rather than kept in a field, so the class holds no state of its own.
 * showAppLoading creates or reuses the loading layer and updateAppInfo refreshes it.
 * onRenderSuccess arms a three-second DelayedHideTask, which hideAppLoading either cancels or is
 * itself called by. onAppLoadError swaps the loading layer for an error layer built through
 * getErrorView and ErrorPageConfig, and removeAppLoadError detaches it. Most entry points cast the
 * given view to ViewGroup, so callers must pass a container.
 */
package com.alibaba.triver.kit.impl;

import android.app.Activity;
import android.content.Context;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import com.alibaba.ariver.kernel.common.RVProxy;
import com.alibaba.ariver.kernel.common.service.RVEnvironmentService;
import com.alibaba.ariver.kernel.common.service.executor.ExecutorType;
import com.alibaba.ariver.kernel.common.service.executor.RVExecutorService;
import com.alibaba.ariver.kernel.common.utils.RVLogger;
import com.alibaba.fastjson.JSONObject;
import com.alibaba.triver.kit.api.model.ErrorPageAppInfo;
import com.alibaba.triver.kit.api.model.AppLoadInfo;
import com.alibaba.triver.kit.api.model.FrameType;
import com.alibaba.triver.kit.api.proxy.IAppLoadProxy;
import com.alibaba.triver.kit.api.proxy.IPageLoadProxy;
import com.alibaba.triver.kit.api.widget.action.ILogoAction;
import com.alibaba.triver.kit.widget.action.ErrorViewBuilder;
import com.alibaba.triver.kit.widget.action.ToolsLoadingAction;
import com.alibaba.triver.kit.widget.DefaultLoadingView;
import com.alibaba.triver.kit.widget.GameLoadingView;
import com.alibaba.triver.kit.widget.ToolLoadingView;

import unnamed.R;
import unnamed.AppPageContext;
import unnamed.MiniAppInstance;
import unnamed.TitleBarAction;
import unnamed.NavigatorBar;
import unnamed.AppLoadingView;

/**
 * 默认小程序加载页实现
 *
 */
public class AppLoadProxyImpl implements IAppLoadProxy {

    private static final String TAG = "AppLoadProxyImpl";


    /**
     * Any error layer is removed first so the two layers do not overlap. An existing loading layer
     * is only made visible and given the new title and logo. Otherwise a new one is chosen:
     * GameLoadingView when isPubAreaName accepts the frame type, ToolLoadingView when isTools
     * holds or the category is "4", and DefaultLoadingView in every other case. For example, a
     * category "4" app whose frame type is not a public-area name gets a ToolLoadingView.
     */
    @Override
    public void showAppLoading(View view, AppLoadInfo appInfo) {
        ViewGroup viewGroup = (ViewGroup) view;
        View errorView = viewGroup.findViewById(R.id.app_error_view);
        if (null != errorView) {
            viewGroup.removeView(errorView);
        }
        AppLoadingView loadingView = getLoadingView(view);
        if (loadingView != null) {
            loadingView.getContentView().setVisibility(View.VISIBLE);
            loadingView.setTitle(appInfo.name);
            loadingView.setLogo(appInfo.logo);
        } else {
            AppLoadingView appLoadingView;
            if (FrameType.isPubAreaName(appInfo.frameType)) {
                appLoadingView = new GameLoadingView(getActivity(view));
            } else {
                if (!isTools(appInfo.extendInfos) && !"4".equals(appInfo.category)) {
                    appLoadingView = new DefaultLoadingView(getActivity(view));
                } else {
                    appLoadingView = new ToolLoadingView(getActivity(view));
                }
            }
            appLoadingView.getContentView().setBackgroundResource(android.R.color.white);
            appLoadingView.setTitle(appInfo.name);
            appLoadingView.setLogo(appInfo.logo);
            // This id is how getLoadingView finds the layer later; without it, every call would
            // add another layer instead of reusing this one.
            appLoadingView.getContentView().setId(R.id.app_loading_view);
                viewGroup.addView(appLoadingView.getContentView(), new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
            view.setVisibility(View.VISIBLE);
        }
    }

    /**
     * The loading layer is dropped, then the error layer is filled. An existing layer has its
     * first child, the old error content, replaced in place. Otherwise a new full-size FrameLayout
     * gets the error content as child 0 and, for a non-embedded app, a title bar from the
     * registered IPageLoadProxy as child 1. One ErrorPageConfig backs both the content and the
     * bar.
     */
    @Override
    public void onAppLoadError(View view, MiniAppInstance appInfo, final ErrorPageAppInfo errorPageInfo) {
        final ErrorPageConfig pageConfig = new ErrorPageConfig(this,appInfo);

        AppLoadingView loadingView = getLoadingView(view);
        if (loadingView != null) {
            ViewGroup viewGroup = (ViewGroup) view;
            viewGroup.removeView(loadingView.getContentView());
        }
        ViewGroup viewGroup = (ViewGroup) view;
        ViewGroup errorView = (ViewGroup) viewGroup.findViewById(R.id.app_error_view);
        if (null != errorView) {
            errorView.removeViewAt(0);
            errorView.addView(this.getErrorView(getActivity(view), pageConfig, errorPageInfo), 0, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
            view.setVisibility(View.VISIBLE);
        } else {
            FrameLayout newErrorView = new FrameLayout(getActivity(view));
            newErrorView.setLayoutParams(new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.MATCH_PARENT));
            newErrorView.addView(getErrorView(getActivity(view), pageConfig, errorPageInfo), new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
            newErrorView.setId(R.id.app_error_view);
            // With a visible title bar, the error content is pushed down by the bar height so it
            // is not hidden under it.
            if (!appInfo.isEmbedded()) {//正常顶栏
                NavigatorBar titleBarView = RVProxy.get(IPageLoadProxy.class).getTitleBar(getActivity(view), appInfo);
                titleBarView.bindPage(pageConfig);
                newErrorView.addView(titleBarView.getContentView(), new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
                // Child 0 is the error content, not the title bar, so the margin shifts the
                // content and leaves the bar at the top.
                FrameLayout.LayoutParams lp = (FrameLayout.LayoutParams) newErrorView.getChildAt(0).getLayoutParams();
                lp.setMargins(0, titleBarView.getBarHeight(), 0, 0);
            }
            viewGroup.addView(newErrorView, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
            view.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Tries the view's own context, then the context of an android.R.id.content view beneath it,
     * and finally the top activity from RVEnvironmentService. The loading and error widgets are
     * built with this result.
     */
    protected Activity getActivity(View view) {
        if (view.getContext() instanceof Activity) {
            return (Activity) view.getContext();
        } else {
            View contentView = view.findViewById(android.R.id.content);
            if (contentView != null && contentView.getContext() instanceof Activity) {
                return (Activity) contentView.getContext();
            }
        }
        return (Activity) RVProxy.get(RVEnvironmentService.class).getTopActivity().get();
    }

    /**
     * Only a loading layer that already exists is touched. Status "14" leaves it as is. For
     * category "4", the logo action becomes a ToolsLoadingAction unless one is already installed,
     * so repeated calls do not stack actions.
     */
    @Override
    public void updateAppInfo(View view, AppLoadInfo appInfo) {
        AppLoadingView loadingView = getLoadingView(view);
        if (loadingView != null) {
            if ("14".equals(appInfo.newAppLoadStatus)) {
                return;
            }
            if ("4".equals(appInfo.category)) {
                TitleBarAction action = (TitleBarAction) loadingView.getAction(ILogoAction.class);
                if (!(action instanceof ToolsLoadingAction)) {
                    loadingView.removeAction(action);
                    loadingView.addAction(new ToolsLoadingAction());
                }
            }
            loadingView.setLogo(appInfo.logo);
            loadingView.setTitle(appInfo.name);
        }
    }

    /**
     * Returns null when no view carries the loading id, or when the view that does is not an
     * AppLoadingView.
     */
    protected AppLoadingView getLoadingView(View view) {
        View loadingView = ((ViewGroup) view).findViewById(R.id.app_loading_view);
        if (loadingView instanceof AppLoadingView) {
            return (AppLoadingView) loadingView;
        }
        return null;
    }

    /**
     * The container goes GONE only when its context is an Activity, and the loading layer is
     * hidden only while it is visible. A pending DelayedHideTask is cancelled first so it cannot
     * fire later. The layer is then hidden directly on the main thread, or through the UI executor
     * from any other thread.
     */
    @Override
    public void hideAppLoading(final View view) {
        if (view.getContext() instanceof Activity) {
            view.setVisibility(View.GONE);
        }
        AppLoadingView loadingView = getLoadingView(view);
        if (loadingView != null && loadingView.getContentView().getVisibility() == View.VISIBLE) {
            // onRenderSuccess keeps its pending task in this tag slot; a missing or non-Runnable
            // tag means nothing is scheduled.
            Object tag = loadingView.getContentView().getTag(R.id.logo);
            if (tag instanceof Runnable) {
                loadingView.getContentView().removeCallbacks((Runnable) tag);
            }
            if (Looper.myLooper() == Looper.getMainLooper()) {
                loadingView.getContentView().setVisibility(View.GONE);
            } else {
                final HideLoadingTask task =
                    new HideLoadingTask(this, loadingView);
                RVProxy.get(RVExecutorService.class)
                    .getExecutor(ExecutorType.UI).execute(task);
            }
        }
    }

    /**
     * Hides after 3 × 1000 = 3000 ms rather than at once, and only while the loading layer is
     * visible. A second call overwrites the tag, so only the newest task can be cancelled, though
     * an older one still rechecks visibility before acting.
     */
    @Override
    public void onRenderSuccess(View view) {
        final AppLoadingView loadingView = getLoadingView(view);
        if (loadingView != null && loadingView.getContentView().getVisibility() == View.VISIBLE) {
            DelayedHideTask task = new DelayedHideTask(this, loadingView, view);
            loadingView.getContentView().setTag(R.id.logo, task);
            loadingView.getContentView().postDelayed(task, 3 * 1000);
        }
    }

    @Override
    public boolean isShowLoading(View view) {
        AppLoadingView loadingView = getLoadingView(view);
        if (loadingView != null && loadingView.getContentView().getVisibility() == View.VISIBLE) {
            return true;
        }
        return false;
    }

    /**
     * True whenever an error layer is attached, whether or not it is visible.
     */
    @Override
    public boolean isShowError(View view) {
        ViewGroup viewGroup = (ViewGroup) view;
        return viewGroup.findViewById(R.id.app_error_view) != null;
    }

    /**
     * With no error layer attached, findViewById returns null; the resulting exception is caught
     * and logged, so the call does nothing else.
     */
    @Override
    public void removeAppLoadError(View view, MiniAppInstance appInfo) {
        try {
            ViewGroup rootView = (ViewGroup) view.findViewById(R.id.app_error_view);
            ViewGroup parent = (ViewGroup) rootView.getParent();
            parent.removeView(rootView);
        } catch (Exception e) {
            RVLogger.e(TAG, "removeAppLoadError: ", e);
        }
    }

    /**
     * A null extendInfos counts as not a tool; otherwise the "_frame_type" string decides.
     */
    protected boolean isTools(JSONObject extendInfos) {
        if (extendInfos != null) {
            String frameType = extendInfos.getString("_frame_type");
            return FrameType.isPriToolName(frameType);
        }
        return false;
    }

    /**
     * Calls run in the order bind, create, show; this version passes true to showError, where
     * PageLoadProxyImpl passes false.
     */
    @Override
    public View getErrorView(Context context, AppPageContext pageContext, ErrorPageAppInfo errorPageInfo) {
        View errorView;
        ErrorViewBuilder errorViewProxy = new ErrorViewBuilder();
        errorViewProxy.bindPage(pageContext);
        errorView = errorViewProxy.createView(context);
        errorViewProxy.showError(errorPageInfo, true);
        return errorView;
    }
}
