/*
 * On a badge click, returns the app to its home page and then logs a "MiniappIconNav" click tagged
 * "index" or "subpage". It needs bindPage to have set the owner's page, because the page is used
 * without a check.
 */
package com.alibaba.triver.kit.widget.action;

import android.util.Pair;
import android.view.View;

import unnamed.WindmillFavorAnimUtils;

class BadgeClickListener implements View.OnClickListener {
    final BadgeAction owner;

    BadgeClickListener(BadgeAction owner) {
        this.owner = owner;
    }

    @Override
    public void onClick(View view) {
        owner.page.getAppWrapper().popToHome();

        WindmillFavorAnimUtils.trackButtonClick(owner.page, "MiniappIconNav",
                new Pair<String, String>("miniapp_object_type", !owner.page.isSubPage() ? "index" : "subpage"));

    }
}
