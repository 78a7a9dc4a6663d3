/*
 * Handles back-button clicks. When a page is bound, it logs a "BackNav" click tagged "index" or
 * "subpage". It then runs the caller's listener if one was set, or else finishes the Activity that
 * owns the context.
 */
package com.alibaba.triver.kit.widget.action;

import android.app.Activity;
import android.content.Context;
import android.util.Pair;
import android.view.View;

import unnamed.WindmillFavorAnimUtils;

class BackClickListener implements View.OnClickListener {
    final BackAction owner;
    final Context context;

    BackClickListener(BackAction owner, Context context) {
        this.owner = owner;
        this.context = context;
    }

    @Override
    public void onClick(View view) {
        if (owner.page != null) {
            WindmillFavorAnimUtils.trackButtonClick(owner.page, "BackNav",
                    new Pair<String, String>("miniapp_object_type", !owner.page.isSubPage() ? "index" : "subpage"));
        }
        // Finishing only happens when the context is an Activity. Otherwise a click with no
        // listener does nothing beyond tracking.
        if (owner.clickListener != null) {
            owner.clickListener.onClick(view);
        } else if (this.context instanceof Activity) {
            ((Activity) this.context).finish();
        }
    }
}
