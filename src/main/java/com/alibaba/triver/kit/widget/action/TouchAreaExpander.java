/*
 * Runs after PriMenu posts it to the close button's queue. The hit rect grows by 20dp in both
 * width and height, and the root view then routes touches inside that rect to the button.
 */
package com.alibaba.triver.kit.widget.action;

import android.graphics.Rect;
import android.view.TouchDelegate;
import android.view.View;

import unnamed.WindmillFavorAnimUtils;

// Widens the close button's touch area by 10dp on each side.
class TouchAreaExpander implements Runnable {
    final PriMenu menu;
    final View anchor;

    TouchAreaExpander(PriMenu priMenu, View view) {
        this.menu = priMenu;
        this.anchor = view;
    }

    @Override
    public void run() {
        Rect rect = new Rect();
        // Read here rather than in the constructor because the rect is valid only once layout has
        // run.
        this.menu.closeButton.getHitRect(rect);
        rect.left -= WindmillFavorAnimUtils.dpToPx(this.menu.context, 10.0f);
        rect.right += WindmillFavorAnimUtils.dpToPx(this.menu.context, 10.0f);
        rect.top -= WindmillFavorAnimUtils.dpToPx(this.menu.context, 10.0f);
        rect.bottom += WindmillFavorAnimUtils.dpToPx(this.menu.context, 10.0f);
        this.anchor.setTouchDelegate(new TouchDelegate(rect, this.menu.closeButton));
    }
}
