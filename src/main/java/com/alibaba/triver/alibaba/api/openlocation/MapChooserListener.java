/*
 * Handles a choice in the map-app dialog: it closes the dialog, then launches the app of the item
 * at the chosen position.
 */
package com.alibaba.triver.alibaba.api.openlocation;

import android.content.DialogInterface;

import java.util.List;

class MapChooserListener implements DialogInterface.OnClickListener {
    final AlibabaOpenLocationActivity activity;
    final List items;

    MapChooserListener(AlibabaOpenLocationActivity activity, List list) {
        this.activity = activity;
        this.items = list;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        dialog.dismiss();
        // which indexes items directly, so the list must follow the dialog's order, and each entry
        // must be an Item or the cast throws.
        String id = ((AlibabaOpenLocationActivity.Item)items.get(which)).id;
        this.activity.launchMapApp(id);
    }
}
