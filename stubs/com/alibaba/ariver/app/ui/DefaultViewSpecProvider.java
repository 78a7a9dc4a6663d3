// Stand-in for the kernel's default view sizes (com.alibaba.ariver.app.ui.DefaultViewSpecProvider).
package com.alibaba.ariver.app.ui;

import android.app.Activity;

import com.alibaba.ariver.app.api.ui.ViewSpecProvider;

public class DefaultViewSpecProvider implements ViewSpecProvider {
    private final Activity activity;

    public DefaultViewSpecProvider(Activity activity) {
        this.activity = activity;
    }

    protected Activity getActivity() {
        return activity;
    }

    protected int getTitleBarHeight() {
        return (int) (48 * activity.getResources().getDisplayMetrics().density);
    }

    @Override
    public int getTabBarHeightSpec() {
        return android.view.View.MeasureSpec.makeMeasureSpec(getTabBarHeight(), android.view.View.MeasureSpec.EXACTLY);
    }

    protected int getTabBarHeight() {
        return (int) (50 * activity.getResources().getDisplayMetrics().density);
    }
}
