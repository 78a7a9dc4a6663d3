/*
 * Handles a tap on the back-home button. It first records a "Backhome" tracking event tagged as a
 * subpage. Then, only if the owner has a page context, it asks that context's app to go back home.
 */
package com.alibaba.triver.kit.widget.action;

import android.util.Pair;
import android.view.View;

import unnamed.WindmillFavorAnimUtils;

class BackHomeClickListener implements View.OnClickListener {
    final BackHomeAction owner;

    BackHomeClickListener(BackHomeAction backHomeAction) {
        owner = backHomeAction;
    }
    @Override
    public void onClick(View v) {
        WindmillFavorAnimUtils.trackButtonClick(owner.session, "Backhome", new Pair<String, String>("miniapp_object_type", "subpage"));
        if (owner.session != null) {
            owner.session.getApp().backToHome();
        }
    }
}
