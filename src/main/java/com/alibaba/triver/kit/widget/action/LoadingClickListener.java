/*
 * Click listener for the loading view whose onClick does nothing; it only keeps a reference to its
 * LoadingAction.
 */
package com.alibaba.triver.kit.widget.action;

import android.view.View;

class LoadingClickListener implements View.OnClickListener {
    final LoadingAction owner;

    LoadingClickListener(LoadingAction loadingAction) {
        this.owner = loadingAction;
    }

    @Override // android.view.View.OnClickListener
    public void onClick(View view) {
    }
}
