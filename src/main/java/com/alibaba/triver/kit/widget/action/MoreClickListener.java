/*
 * Handles clicks on the more icon. When the inherited session and service locator are both set, it
 * logs a "More" click tagged with getPageType's result, which is computed from the session and any
 * IIndexBadgeAction found on the bar. It then opens the menu. If either is missing, the click is
 * ignored.
 */
package com.alibaba.triver.kit.widget.action;

import android.util.Pair;
import android.view.View;

import com.alibaba.triver.kit.api.widget.action.IIndexBadgeAction;

import unnamed.WindmillFavorAnimUtils;

class MoreClickListener implements View.OnClickListener {
    final MoreAction owner;

    MoreClickListener(MoreAction owner) {
        this.owner = owner;
    }

    @Override
    public void onClick(View view) {
        if (owner.session != null && owner.serviceLocator != null) {
            WindmillFavorAnimUtils.trackButtonClick(owner.session, "More",
                    new Pair<String, String>("miniapp_object_type",
                            owner.getPageType(owner.session, owner.serviceLocator.getAction(IIndexBadgeAction.class))));

            owner.showMenu();
        }
    }
}
