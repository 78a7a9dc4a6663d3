package com.alibaba.triver.kit.api.widget.action;

/** The badge (app logo and name) that leads back to the app's home page. */
public interface IIndexBadgeAction {
    /**
     * PriTitleBar.hideBackHome and showBackToHomepage call these two.
     */
    void setBadgeGone();

    void setBadgeVisible();
}
