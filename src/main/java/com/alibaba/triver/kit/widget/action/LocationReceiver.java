/*
 * Reacts to location start and end broadcasts for a MoreMenuAction. A start broadcast runs the
 * location animation and records the current app id in the shared static locationAppIds map. An
 * end broadcast stops the animation and removes that id.
 */
package com.alibaba.triver.kit.widget.action;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;

class LocationReceiver extends BroadcastReceiver {
    final MoreMenuAction owner;

    LocationReceiver(MoreMenuAction moreMenuAction) {
        super();
        this.owner = moreMenuAction;
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        if (TextUtils.equals(intent.getAction(), "location_broadcast_start")) {
            this.owner.startLocationAnimation();
            // Without a session or app wrapper the animation still changes, but the map is left as
            // it was.
            if (this.owner.session == null || this.owner.session.getAppWrapper() == null) {
                return;
            }
            MoreMenuAction.locationAppIds.put(this.owner.session.getAppWrapper().getAppId(), true);
        } else if (!TextUtils.equals(intent.getAction(), "location_broadcast_end")) {
        } else {
            this.owner.stopLocationAnimation();
            if (this.owner.session == null || this.owner.session.getAppWrapper() == null) {
                return;
            }
            MoreMenuAction.locationAppIds.remove(this.owner.session.getAppWrapper().getAppId());
        }
    }
}
