/*
 * Runs after the title has been fully hidden. It looks up the bar's IAlternateTitleAction and, if
 * one exists, removes it and adds it back with position argument 2. Nothing happens when no such
 * action is registered.
 */
package com.alibaba.triver.kit.widget.action;

import com.alibaba.triver.kit.api.widget.action.IAlternateTitleAction;


import unnamed.TitleBarAction;

class TitleRemoveTask implements Runnable {
    final TitleAction owner;

    TitleRemoveTask(TitleAction owner) {
        this.owner = owner;
    }

    @Override
    public void run() {
        IAlternateTitleAction titleAction = owner.host.getAction(IAlternateTitleAction.class);
        if (titleAction != null) {
            owner.host.removeAction((TitleBarAction) titleAction);
            owner.host.addAction((TitleBarAction) titleAction, 2);
        }
    }
}
