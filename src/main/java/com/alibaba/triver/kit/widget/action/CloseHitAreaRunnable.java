/*
 * Widens the touch area of MoreMenuAction's close button by letting closeDiv forward touches to it
 * through a TouchDelegate. It is posted to the button so that getHitRect reads the button's bounds
 * after layout.
 */
package com.alibaba.triver.kit.widget.action;

import android.graphics.Rect;
import android.view.TouchDelegate;

import unnamed.WindmillFavorAnimUtils;

class CloseHitAreaRunnable implements Runnable {
    final MoreMenuAction owner;

    CloseHitAreaRunnable(MoreMenuAction moreMenuAction) {
        owner = moreMenuAction;
    }
    @Override
    public void run() {
        Rect closeHit = new Rect();
        owner.closeButton.getHitRect(closeHit);
        closeHit.bottom += WindmillFavorAnimUtils.dpToPx(owner.context, 4.5f); // expand clickable area
        // The right edge grows by 12 dp and the other three edges by 4.5 dp. Touches up to 12 dp
        // beyond the button's right edge still count as a close tap.
        closeHit.right += WindmillFavorAnimUtils.dpToPx(owner.context, 12f);
        closeHit.top -= WindmillFavorAnimUtils.dpToPx(owner.context, 4.5f); // expand clickable area
        closeHit.left -= WindmillFavorAnimUtils.dpToPx(owner.context, 4.5f); // expand clickable area
        owner.closeDiv.setTouchDelegate(new TouchDelegate(closeHit, owner.closeButton));
    }
}
