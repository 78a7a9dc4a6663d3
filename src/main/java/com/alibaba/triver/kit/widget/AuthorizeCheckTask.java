/*
 * Run on the executor chosen in TitleBarPresenter.configureMenu, this checks whether the current
 * app has an authorize setting. Only if it does, it posts an AuthorizeSettingTask to the
 * presenter's main-looper handler, so the menu change happens on the UI thread.
 */
package com.alibaba.triver.kit.widget;

import com.alibaba.triver.kit.api.widget.action.IMenuAction;

class AuthorizeCheckTask implements Runnable {

    final TitleBarPresenter outer;

    final IMenuAction action;

    AuthorizeCheckTask(final TitleBarPresenter outer, final IMenuAction action) {
        this.outer = outer;
        this.action = action;
    }

    @Override
    public void run() {
        if (outer.config.getApp().hasAuthorizeSetting()) {
            outer.handler.post(new AuthorizeSettingTask(this));
        }
    }
}
