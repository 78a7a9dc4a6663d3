/*
 * Opens MoreMenuAction's popup menu when its menu button is tapped. This happens only when both
 * the page context and the title bar are set, and a "More" tracking event is recorded first, typed
 * by getPageType with the index-badge action. If either is missing, the tap does nothing.
 */
package com.alibaba.triver.kit.widget.action;

import android.util.Pair;
import android.view.View;

import com.alibaba.triver.kit.api.widget.action.IIndexBadgeAction;

import unnamed.WindmillFavorAnimUtils;

class MoreMenuClickListener implements View.OnClickListener {
    final MoreMenuAction owner;

    MoreMenuClickListener(MoreMenuAction moreMenuAction) {
        owner = moreMenuAction;
    }
    @Override
    public void onClick(View v) {
        if (owner.session != null) {
            if (owner.serviceLocator != null) {
                WindmillFavorAnimUtils.trackButtonClick(owner.session, "More", new Pair<String, String>("miniapp_object_type", owner.getPageType(owner.session, owner.serviceLocator.getAction(IIndexBadgeAction.class))));
                owner.showMenu();
            }
        }
    }
}
