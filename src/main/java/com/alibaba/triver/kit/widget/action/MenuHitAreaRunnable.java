/*
 * Widens the touch area of MoreMenuAction's menu button through a TouchDelegate set on closeDiv.
 * It is posted to the button so the hit rectangle is read after layout has given the button its
 * bounds.
 */
package com.alibaba.triver.kit.widget.action;

import android.graphics.Rect;
import android.view.TouchDelegate;

import unnamed.WindmillFavorAnimUtils;

class MenuHitAreaRunnable implements Runnable {
    final MoreMenuAction owner;

    MenuHitAreaRunnable(MoreMenuAction moreMenuAction) {
        owner = moreMenuAction;
    }
    @Override
    public void run() {
        Rect closeHit = new Rect();
        owner.menuButton.getHitRect(closeHit);
        closeHit.bottom += WindmillFavorAnimUtils.dpToPx(owner.context, 4.5f); // expand clickable area
        closeHit.right += WindmillFavorAnimUtils.dpToPx(owner.context, 4.5f);
        closeHit.top -= WindmillFavorAnimUtils.dpToPx(owner.context, 4.5f); // expand clickable area
        // The left edge grows by 11 dp and the other three edges by 4.5 dp. This mirrors the close
        // button, which gets its extra 12 dp on the right.
        closeHit.left -= WindmillFavorAnimUtils.dpToPx(owner.context, 11f); // expand clickable area
        owner.closeDiv.setTouchDelegate(new TouchDelegate(closeHit, owner.menuButton));
    }
}
