/*
 * Posted to the main-looper handler by AuthorizeCheckTask. It adds the authorize-setting entry to
 * that task's menu action, and skips the step when the action is null.
 */
package com.alibaba.triver.kit.widget;

import com.alibaba.triver.kit.api.widget.action.IMenuAction;

class AuthorizeSettingTask implements Runnable {

    final AuthorizeCheckTask task;

    AuthorizeSettingTask(final AuthorizeCheckTask task) {
        this.task = task;
    }

    @Override
    public void run() {
        if (task.action != null) {
            task.action.addMenu(IMenuAction.MENU_TYPE.AUTHORIZE_SETTING);
        }
    }
}
