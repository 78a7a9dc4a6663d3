/*
 * When the dropdown popup closes, this hides the down text, shows the tab row again and plays the
 * back rotation on the pull button, which reverses ElevatorView.expand.
 */
package com.alibaba.aliweex.adapter.view;

import android.view.View;
import android.widget.PopupWindow;

class ElevatorDismissListener implements PopupWindow.OnDismissListener {
    final ElevatorView owner;

    ElevatorDismissListener(ElevatorView elevatorView) {
        owner = elevatorView;
    }

    @Override
    public void onDismiss() {
        owner.downText.setVisibility(View.INVISIBLE);
        owner.itemsLayout.setVisibility(View.VISIBLE);
        owner.pullButton.startAnimation(owner.backRotate);
    }
}
