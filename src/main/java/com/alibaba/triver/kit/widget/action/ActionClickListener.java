package com.alibaba.triver.kit.widget.action;

import android.view.View;

/**
 * Forwards any click to the owning panel's performAction.
 */
class ActionClickListener implements View.OnClickListener {
    final ActionPanel owner;

    ActionClickListener(ActionPanel actionPanel) {
        this.owner = actionPanel;
    }

    @Override // android.view.View.OnClickListener
    public void onClick(View view) {
        this.owner.performAction();
    }
}
