/*
 * Handles back-button taps. It first records a BackNav click for the bound page, tagged as index
 * or subpage. It then runs the handler set on the widget, or, when none is set, broadcasts a
 * user-cancel action locally and finishes the Activity.
 */
package unnamed;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.support.v4.content.LocalBroadcastManager;
import android.util.Pair;
import android.view.View;

public class BackButtonClickListener implements View.OnClickListener {
    private final BackButtonWidget owner;
    private final Context context;

    public BackButtonClickListener(BackButtonWidget owner, Context context) {

        this.owner = owner;

        this.context = context;
    }

    @Override
    public void onClick(View v) {

        // Tracking is skipped until bindPage has supplied a page, since page() returns null before
        // that.
        if (owner.page() != null) {
            WindmillFavorAnimUtils.trackButtonClick(owner.page(), "BackNav", new Pair<String, String>("miniapp_object_type",
                    !owner.page().isSubPage() ? "index" : "subpage"));
        }

        if (owner.clickHandler() != null) {
            owner.clickHandler().onClick(v);
        } else {
            // With no handler and a context that is not an Activity, the tap is only tracked.
            if (context instanceof Activity){
                LocalBroadcastManager.getInstance(context).sendBroadcast(new Intent("triver_user_cancel_broadcast_action"));
                ((Activity) context).finish();
            }
        }
    }
}
