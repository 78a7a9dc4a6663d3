/*
 * Checks on whichever thread runs it whether the owning bar's app wrapper reports needAuthorize,
 * and if so posts an AuthorizeSettingRunnable to the bar's main-looper handler.
 */
package com.alibaba.triver.kit.widget;

import com.alibaba.triver.kit.api.widget.action.IMenuAction;

class AuthorizeCheckRunnable implements Runnable {

    final TRiverNavigatorBar owner;
    final IMenuAction menuAction;

    AuthorizeCheckRunnable(TRiverNavigatorBar owner, IMenuAction menuAction) {
        this.owner = owner;
        this.menuAction = menuAction;
    }

    @Override
    public void run() {
        if (owner.pageConfig.getAppWrapper().needAuthorize()) {
            owner.mainHandler.post(new AuthorizeSettingRunnable(this));

        }
    }
}
