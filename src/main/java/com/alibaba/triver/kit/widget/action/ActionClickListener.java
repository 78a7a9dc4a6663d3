package com.alibaba.triver.kit.widget.action;

import android.view.View;

/**
 * Forwards any click to the favour toggle.
 */
class ActionClickListener implements View.OnClickListener {
    final FavorAction owner;

    ActionClickListener(FavorAction action) {
        this.owner = action;
    }

    @Override // android.view.View.OnClickListener
    public void onClick(View view) {
        this.owner.toggleFavor();
    }
}
