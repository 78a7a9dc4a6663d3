package com.taobao.android.pissarro.view;

import android.view.View;

/**
 * Fades the view out once it has stood idle.
 */
class RoundViewHideRunnable implements Runnable {
    final RoundView owner;

    RoundViewHideRunnable(RoundView owner) {
        this.owner = owner;
    }

    @Override
    public void run() {
        // RoundViewAnimatorListener posts this once a resize animation ends.
        owner.setVisibility(View.GONE);
    }
}
