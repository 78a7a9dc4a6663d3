/*
 * Shows and adjusts the loading screen placed over a mini app while it starts. showAppLoading
 * removes any error view from the parent, then either reveals the existing loading view or builds
 * one of three kinds. It hides that view's logo and title, gives it the loading id and adds it at
 * full size. updateAppInfo later uses the same parent and, for category "4" apps, replaces the
 * title action on the existing loading view with a tools action. Both methods find the view
 * through the inherited getLoadingView.
 */
package com.taobao.cun.bundle.miniProgram.proxyImpl;

import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import com.alibaba.triver.kit.api.model.FrameType;
import com.alibaba.triver.kit.api.model.AppLoadInfo;
import com.alibaba.triver.kit.api.widget.action.ITitleAction;
import com.alibaba.triver.kit.impl.AppLoadProxyImpl;
import com.alibaba.triver.kit.widget.DefaultLoadingView;
import com.alibaba.triver.kit.widget.GameLoadingView;
import com.alibaba.triver.kit.widget.ToolLoadingView;
import com.alibaba.triver.kit.widget.action.LoadingAction;
import com.alibaba.triver.kit.widget.action.ToolsLoadingAction;

import unnamed.AppLoadingView;
import unnamed.TitleBarAction;
import unnamed.R;

public class CunAppLoadProxyImpl extends AppLoadProxyImpl {

    @Override
    public void showAppLoading(View parentView, AppLoadInfo appInfo) {
        // The parent must be a ViewGroup; the cast throws ClassCastException otherwise.
        ViewGroup parent = (ViewGroup) parentView;
        /**
         *   error , 移除掉
         */
        View errorView = parent.findViewById(R.id.app_error_view);
        // Dropping any earlier error view first keeps a failed attempt's screen from staying in
        // the parent alongside the new loading screen.
        if (errorView != null) {
            parent.removeView(errorView);
        }
        /**
         * 如果已经有了， 就只显示出来
         */
        AppLoadingView loadingView = getLoadingView(parentView);
        // Reusing the existing view avoids stacking a second loading view. Only its content is
        // shown again, and no actions are rebuilt.
        if (loadingView != null) {
            loadingView.getContentView().setVisibility(View.VISIBLE);
        } else {
            AppLoadingView pageNavigator = null;
            /**
             * 新建一个加载view，并隐藏加载动作中的部分元素
             */
            if (FrameType.isPubAreaName(appInfo.frameType)) {
                pageNavigator = new GameLoadingView(getActivity(parentView));
                LoadingAction loadingActionType = pageNavigator.getAction(LoadingAction.class);
                loadingActionType.setLogoVisibility(View.GONE);
                loadingActionType.setTitleVisibility(View.GONE);
            } else if (isTools(appInfo.extendInfos) || "4".equals(appInfo.category)) {
                // 工具类型没有 loading 的 logo 和 标题
                pageNavigator = new ToolLoadingView(getActivity(parentView));

                ToolsLoadingAction toolsLoadingActionType = pageNavigator.getAction(ToolsLoadingAction.class);
                toolsLoadingActionType.setLogoVisibility(View.GONE);
                toolsLoadingActionType.setTitleVisibility(View.GONE);
            } else {
                pageNavigator = new DefaultLoadingView(getActivity(parentView));

                LoadingAction loadingActionType = pageNavigator.getAction(LoadingAction.class);
                loadingActionType.setLogoVisibility(View.GONE);
                loadingActionType.setTitleVisibility(View.GONE);
            }
            // The fixed id gives the loading content a known identity in the parent, next to the
            // error view id removed above.
            pageNavigator.getContentView().setId(R.id.app_loading_view);
            parent.addView(pageNavigator.getContentView(), new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.MATCH_PARENT));
            // The parent is made visible as well, so the newly added loading view can actually
            // appear.
            parentView.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public void updateAppInfo(View parentView, AppLoadInfo appInfo) {
        AppLoadingView loadingView = getLoadingView(parentView);
        // Once app info arrives, a type "4" app whose load status is not "14" swaps its title action for the
        // tools variant; it is skipped if already a ToolsLoadingAction so the swap happens once.
        if (loadingView != null && !"14".equals(appInfo.newAppLoadStatus) && "4".equals(appInfo.category)) {
            TitleBarAction titleActionType = (TitleBarAction) loadingView.getAction(ITitleAction.class);
            if (!(titleActionType instanceof ToolsLoadingAction)) {
                // The old title action is removed before the tools action is added, so the view
                // keeps a single title action.
                loadingView.removeAction(titleActionType);
                ToolsLoadingAction toolsLoadingActionType = new ToolsLoadingAction();
                // Logo and title are hidden to match the loading views built in showAppLoading.
                toolsLoadingActionType.setLogoVisibility(View.GONE);
                toolsLoadingActionType.setTitleVisibility(View.GONE);
                loadingView.addAction(toolsLoadingActionType);
            }
        }
    }
}
