/*
 * Provides view sizes for a mini-app page. The title bar height comes from IPageLoadProxy for the
 * given MiniAppInstance and is cached; the tab bar height is left to the default provider.
 */
package com.alibaba.triver.content;

import android.app.Activity;

import com.alibaba.ariver.app.ui.DefaultViewSpecProvider;
import com.alibaba.ariver.kernel.common.RVProxy;
import com.alibaba.triver.kit.api.proxy.IPageLoadProxy;

import unnamed.MiniAppInstance;

public class TriverViewSpecProvider extends DefaultViewSpecProvider {
    private MiniAppInstance pageLoadSpec;
    private Integer titleBarHeight;

    public TriverViewSpecProvider(Activity activity, MiniAppInstance pageLoadSpec) {
        super(activity);
        this.pageLoadSpec = pageLoadSpec;
    }

    @Override
    protected int getTitleBarHeight() {
        // Computed on the first call only; the cached Integer is returned for every later call.
        if(titleBarHeight == null){
            titleBarHeight = RVProxy.get(IPageLoadProxy.class).getDefaultTitleBarHeight(getActivity(), pageLoadSpec);
        }
        return titleBarHeight;
    }

    @Override
    protected int getTabBarHeight() {
        return super.getTabBarHeight();
    }
}
