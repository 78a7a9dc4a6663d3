/*
 * Handles a tap on MoreMenuAction's close button. With a page context, it first records a "Close"
 * tracking event whose object type comes from getPageType and the title bar's index-badge action.
 * A listener from setCloseListener then replaces the default close. Without one, the owner's
 * context is finished if it is an Activity; otherwise the tap does nothing.
 */
package com.alibaba.triver.kit.widget.action;

import android.app.Activity;
import android.util.Pair;
import android.view.View;

import com.alibaba.triver.kit.api.widget.action.IIndexBadgeAction;

import unnamed.WindmillFavorAnimUtils;

class CloseButtonClickListener implements View.OnClickListener {
    final MoreMenuAction owner;

    CloseButtonClickListener(MoreMenuAction moreMenuAction) {
        owner = moreMenuAction;
    }
    @Override
    public void onClick(View v) {
        if (owner.session != null) {
            WindmillFavorAnimUtils.trackButtonClick(owner.session, "Close", new Pair<String, String>("miniapp_object_type", owner.getPageType(owner.session, owner.serviceLocator.getAction(IIndexBadgeAction.class))));
        }

        if (owner.closeListener != null) {
            owner.closeListener.onClick(v);
        } else if (owner.context instanceof Activity) {
            ((Activity) owner.context).finish();
        }
    }
}
