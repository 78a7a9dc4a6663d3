package com.taobao.cun.bundle.miniProgram.proxyImpl;

import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import com.alibaba.triver.kit.api.model.FrameType;
import com.alibaba.triver.kit.api.model.AppLoadInfo;
import com.alibaba.triver.kit.api.widget.action.k;
import com.alibaba.triver.kit.impl.AppLoadProxyImpl;
import com.alibaba.triver.kit.widget.action.af;
import com.alibaba.triver.kit.widget.action.aw;
import com.alibaba.triver.kit.widget.am;
import com.alibaba.triver.kit.widget.g;
import com.alibaba.triver.kit.widget.v;

import unnamed.NavigatorAction;
import unnamed.NavigatorBar;
import unnamed.PageNavigator;
import unnamed.R;

public class CunAppLoadProxyImpl extends AppLoadProxyImpl {

    @Override
    public void showAppLoading(View parentView, AppLoadInfo appInfo) {
        // Assumes the parent view is a ViewGroup; any other view throws ClassCastException.
        ViewGroup parent = (ViewGroup) parentView;
        /**
         *   error , 移除掉
         */
        View errorView = parent.findViewById(R.id.app_error_view);
        if (errorView != null) {
            parent.removeView(errorView);
        }
        /**
         * 如果已经有了， 就只显示出来
         */
        NavigatorBar loadingView = getLoadingView(parentView);
        // Reusing the existing loading view prevents stacking a second overlay on repeated calls.
        if (loadingView != null) {
            loadingView.getContentView().setVisibility(View.VISIBLE);
        } else {
            PageNavigator pageNavigator = null;
            /**
             * 新建一个加载view，并隐藏加载动作中的部分元素
             */
            if (FrameType.isPubAreaName(appInfo.frameType)) {
                pageNavigator = new v(getActivity(parentView));
                af loadingActionType = ((v)pageNavigator).a(af.class);
                loadingActionType.a(View.GONE);
                loadingActionType.b(View.GONE);
            } else if (isTools(appInfo.extendInfos) || "4".equals(appInfo.category)) {
                // 工具类型没有 loading 的 logo 和 标题
                pageNavigator = new am(getActivity(parentView));

                aw toolsLoadingActionType = ((am)pageNavigator).a(aw.class);
                toolsLoadingActionType.a(View.GONE);
                toolsLoadingActionType.b(View.GONE);
            } else {
                pageNavigator = new g(getActivity(parentView));

                af loadingActionType = ((g)pageNavigator).a(af.class);
                loadingActionType.a(View.GONE);
                loadingActionType.b(View.GONE);
            }
            // The fixed id lets getLoadingView find this view on later calls.
            pageNavigator.getContentView().setId(R.id.app_loading_view);
            // Added full-size over the parent so the loading screen covers the page.
            parent.addView(pageNavigator.getContentView(), new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.MATCH_PARENT));
            parentView.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public void updateAppInfo(View parentView, AppLoadInfo appInfo) {
        NavigatorBar loadingView = getLoadingView(parentView);
        // Once app info arrives, a type "4" app whose load status is not "14" swaps its title action for the
        // tools variant; it is skipped if already aw so the swap happens once.
        if (loadingView != null && !"14".equals(appInfo.newAppLoadStatus) && "4".equals(appInfo.category)) {
            NavigatorAction titleActionType = (NavigatorAction) loadingView.getAction(k.class);
            if (!(titleActionType instanceof aw)) {
                loadingView.removeAction(titleActionType);
                aw toolsLoadingActionType = new aw();
                toolsLoadingActionType.a(View.GONE);
                toolsLoadingActionType.b(View.GONE);
                loadingView.addAction(toolsLoadingActionType);
            }
        }
    }
}
