/*
 * Title bar presenter that, after the base page binding, shows or hides the logo action according
 * to the page's title bar style.
 */
package com.alibaba.triver.kit.widget;

import android.content.Context;
import android.view.View;

import com.alibaba.triver.kit.api.model.TitleBarStyle;
import com.alibaba.triver.kit.api.widget.action.LogoAction;

import unnamed.AppPageContext;

public class LogoTitleBar extends TitleBarPresenter {

    public LogoTitleBar(View view) {
        super(view);
    }

    public LogoTitleBar(Context context) {
        super(context);
    }

    @Override
    public void bindPage(AppPageContext pageConfig) {
        super.bindPage(pageConfig);
        // Nothing changes when no LogoAction was added to the title view.
        LogoAction logoAction = titleView.getAction(LogoAction.class);
        if (logoAction != null) {
            // The logo is visible only when the style exists and showLogo is set and true. A
            // missing style or an unset showLogo hides it with GONE, so it takes no space.
            TitleBarStyle titleBarStyle = config.getTitleBarStyle();
            if (titleBarStyle != null && config.getTitleBarStyle().showLogo != null) {
                logoAction.setLogoVisibility(config.getTitleBarStyle() != null && config.getTitleBarStyle().showLogo ? View.VISIBLE : View.GONE);
            } else {
                logoAction.setLogoVisibility(View.GONE);
            }
        }
    }
}
