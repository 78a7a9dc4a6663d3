package com.alibaba.triver.kit.widget.action;

import com.alibaba.triver.kit.api.model.FrameType;
import com.alibaba.triver.kit.api.widget.action.IIndexBadgeAction;

import unnamed.AppPageContext;
import unnamed.TitleBarAction;

public abstract class PageTypeAction extends TitleBarAction {

    protected String getPageType(AppPageContext page, IIndexBadgeAction menuAction) {
        // Returns "" for no page or a frame type that is not private (priArea, priTool); the app
        // must not be null.
        if (page == null || !(FrameType.isPri(page.getAppWrapper().getFrameTempType()) || FrameType.isTool(page.getAppWrapper().getFrameTempType()))) {
            return "";
        }
        if (!page.isSubPage()) {
            return "index";
        } else if (menuAction != null) {
            return "reflux";
        } else {
            return "subpage";
        }
    }
}
