/*
 * Chooses and sizes per-page widgets: a title bar picked by the app's frame temp type, the default
 * title bar height, a centred progress indicator and the page error view. No state is kept, so
 * each method builds its result from its arguments and resources alone.
 */
package com.alibaba.triver.kit.impl;

import android.content.Context;
import android.content.res.Resources;
import android.os.Build;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import com.alibaba.triver.kit.api.model.ErrorPageAppInfo;
import com.alibaba.triver.kit.api.model.FrameType;
import com.alibaba.triver.kit.api.proxy.IPageLoadProxy;
import com.alibaba.triver.kit.widget.action.ErrorViewBuilder;
import com.alibaba.triver.kit.widget.ToolTitleBar;
import com.alibaba.triver.kit.widget.PriTitleBar;
import com.alibaba.triver.kit.widget.GameTitleBar;
import com.taobao.uikit.extend.component.TBCircularProgress;

import unnamed.R;
import unnamed.AppPageContext;
import unnamed.MiniAppInstance;
import unnamed.WindmillFavorAnimUtils;
import unnamed.LoadingView;
import unnamed.NavigatorBar;

/**
 * 默认小程序加载页实现
 *
 */
public class PageLoadProxyImpl implements IPageLoadProxy {

    /**
     * The tool test runs before the game test, so a type passing both gets a ToolTitleBar; any
     * type that is neither falls back to PriTitleBar.
     */
    @Override
    public NavigatorBar getTitleBar(Context context, MiniAppInstance appInfo) {
        NavigatorBar appTitleBar;
        if (FrameType.isTool(appInfo.getFrameTempType())) {
            appTitleBar = new ToolTitleBar(context);
        } else if (FrameType.isGame(appInfo.getFrameTempType())) {
            appTitleBar = new GameTitleBar(context);
        } else {
            appTitleBar = new PriTitleBar(context);
        }
        return appTitleBar;
    }

    /**
     * Keeps the given bar and only rebinds it when its class already matches the page's frame
     * type. Otherwise a new bar of the right class is wrapped around the old bar's content view,
     * so the view tree is reused. A type that is neither game, tool nor pri gets a fresh
     * PriTitleBar even when the old bar already was one.
     */
    @Override
    public NavigatorBar attachPage(NavigatorBar navigatorBar, AppPageContext pageContext) {
        if ((FrameType.isGame(pageContext.getAppWrapper().getFrameTempType()) && navigatorBar instanceof GameTitleBar) ||
                (FrameType.isTool(pageContext.getAppWrapper().getFrameTempType()) && navigatorBar instanceof ToolTitleBar) ||
                (FrameType.isPri(pageContext.getAppWrapper().getFrameTempType()) && navigatorBar instanceof PriTitleBar)) {
            navigatorBar.bindPage(pageContext);
            return navigatorBar;
        } else {
            NavigatorBar bar;
            if (FrameType.isTool(pageContext.getAppWrapper().getFrameTempType())) {
                bar = new ToolTitleBar(navigatorBar.getContentView());
            } else if (FrameType.isGame(pageContext.getAppWrapper().getFrameTempType())) {
                bar = new GameTitleBar(navigatorBar.getContentView());
            } else {
                bar = new PriTitleBar(navigatorBar.getContentView());
            }
            bar.bindPage(pageContext);
            return bar;
        }
    }


    /**
     * Starts from triver_action_bar_height and switches to triver_action_bar_height_pri for pri
     * frame types, and for tool frame types unless the biz type is "14" or "16"; a null appInfo
     * keeps the base. On KitKat and later the status bar height is added, less 3 dp when the
     * system property read here is "1". For example, a 72 px status bar at density 3 with that
     * property set adds 72 − 9 = 63 px.
     */
    @Override
    public int getDefaultTitleBarHeight(Context context, MiniAppInstance appInfo) {
        int height;
        Resources resources = context.getResources();
        height = resources.getDimensionPixelSize(R.dimen.triver_action_bar_height);
        if (appInfo != null) {
            if (FrameType.isPri(appInfo.getFrameTempType())) {
                height = resources.getDimensionPixelSize(R.dimen.triver_action_bar_height_pri);
            }
            if (FrameType.isTool(appInfo.getFrameTempType()) && !"14".equals(appInfo.getBizType()) && !"16".equals(appInfo.getBizType())) {
                height = resources.getDimensionPixelSize(R.dimen.triver_action_bar_height_pri);
            }
        }
        int statusHeight = 0;
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            statusHeight = WindmillFavorAnimUtils.getStatusBarHeight(context);

            if ("1".equals(WindmillFavorAnimUtils.getSystemProperty("ro.miui.notch"))) {
                statusHeight -= WindmillFavorAnimUtils.dpToPx(context, 3);
            }
        }
        return height + statusHeight;
    }

    /**
     * Builds a 100 dp square circular progress, centred by gravity inside a frame that fills its
     * parent, and wraps both in a LoadingViewHolder so callers can set the progress text and
     * attach the frame.
     */
    @Override
    public LoadingView getLoadingView(Context context, AppPageContext pageContext) {
        TBCircularProgress loadView = new TBCircularProgress(context);
        FrameLayout newsDetailLoadView = new FrameLayout(context);
        newsDetailLoadView.setLayoutParams(new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        FrameLayout.LayoutParams lp = new FrameLayout.LayoutParams(WindmillFavorAnimUtils.dpToPx(context, 100),
                WindmillFavorAnimUtils.dpToPx(context, 100));
        lp.gravity = Gravity.CENTER;
        loadView.setLayoutParams(lp);
        newsDetailLoadView.addView(loadView);
        return new LoadingViewHolder(this, loadView, newsDetailLoadView);
    }

    /**
     * Same bind, create and show sequence as AppLoadProxyImpl.getErrorView, but passes false to
     * showError.
     */
    @Override
    public View getErrorView(Context context, final AppPageContext pageContext, final ErrorPageAppInfo errorPageInfo) {
        View errorView;

        ErrorViewBuilder errorViewProxy = new ErrorViewBuilder();
        errorViewProxy.bindPage(pageContext);
        errorView = errorViewProxy.createView(context);
        errorViewProxy.showError(errorPageInfo, false);

        return errorView;
    }
}
