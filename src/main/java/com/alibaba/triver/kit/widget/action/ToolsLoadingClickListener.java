/*
 * Click listener for the tools loading screen. Its onClick does nothing, so taps on that screen
 * have no effect.
 */
package com.alibaba.triver.kit.widget.action;

import android.view.View;

class ToolsLoadingClickListener implements View.OnClickListener {
    final ToolsLoadingAction owner;

    ToolsLoadingClickListener(ToolsLoadingAction owner) {
        this.owner = owner;
    }

    @Override
    public void onClick(View view) {

    }
}
