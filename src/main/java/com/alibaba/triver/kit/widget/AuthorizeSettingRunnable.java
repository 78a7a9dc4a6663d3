/*
 * Posted by AuthorizeCheckRunnable to the main handler; adds the authorize-setting entry to the
 * menu action that task captured, or does nothing when that action is null.
 */
package com.alibaba.triver.kit.widget;

import com.alibaba.triver.kit.api.widget.action.IMenuAction;

class AuthorizeSettingRunnable implements Runnable {

    final AuthorizeCheckRunnable task;

    AuthorizeSettingRunnable(AuthorizeCheckRunnable task) {
        this.task = task;
    }

    @Override
    public void run() {
        if (task.menuAction != null) {
            task.menuAction.addMenu(IMenuAction.MENU_TYPE.AUTHORIZE_SETTING);
        }
    }
}
