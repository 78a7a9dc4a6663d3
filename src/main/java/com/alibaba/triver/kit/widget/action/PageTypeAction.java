package com.alibaba.triver.kit.widget.action;

import com.alibaba.triver.kit.api.model.FrameType;
import com.alibaba.triver.kit.api.widget.action.IIndexBadgeAction;

import unnamed.AppPageContext;
import unnamed.BaseAction;

public abstract class PageTypeAction extends BaseAction {

    protected String getPageType(AppPageContext page, IIndexBadgeAction menuAction) {
        // Returns "" for no page or a type FrameType does not mark as private; page.getAppInfo()
        // must not be null.
        if (page == null || !FrameType.isPrivateType(page.getAppInfo().getFrameType())) {
            return "";
        }
        if (page.isIndexPage()) {
            return "index";
        } else if (menuAction != null) {
            return "reflux";
        } else {
            return "subpage";
        }
    }
}
