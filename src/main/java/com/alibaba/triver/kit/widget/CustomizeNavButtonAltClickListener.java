/*
 * Wraps a click listener for a customizable navigation button. Each click is first passed to
 * WindmillFavorAnimUtils.trackButtonClick with the holder's page config, and then handed on to the
 * wrapped listener.
 */
package com.alibaba.triver.kit.widget;

import android.util.Pair;
import android.view.View;

import unnamed.WindmillFavorAnimUtils;

class CustomizeNavButtonAltClickListener implements View.OnClickListener{

    final TRiverNavigatorBar holder;
    final View.OnClickListener listener;

    CustomizeNavButtonAltClickListener(TRiverNavigatorBar holder, View.OnClickListener listener) {
        this.holder = holder;
        this.listener = listener;
    }

    @Override
    public void onClick(View v) {
        // The object type is "index" when the page config reports an index page and "subpage"
        // otherwise.
        WindmillFavorAnimUtils.trackButtonClick(holder.pageConfig, "CustomizeNavButton", new Pair<String, String>("miniapp_object_type", holder.pageConfig.isIndexPage() ? "index" : "subpage"));
        // A null listener is allowed, and then the click is only tracked.
        if (listener != null) {
            listener.onClick(v);
        }
    }
}
