/*
 * Toggles one permission row when its switch is tapped.
 */
package com.alibaba.triver.permission.settings;

import android.view.View;

import com.alibaba.triver.R;

class ItemClickListener implements View.OnClickListener {

    final AuthorizeSettingRender owner;

    ItemClickListener(AuthorizeSettingRender ownerRender) {
        this.owner = ownerRender;
    }

    @Override
    public void onClick(View v) {
        // The tag set by createItemView is the row's index; for example, tapping row 2 twice
        // restores its hasAccess and icon, yet index 2 stays pending and is written on pause.
        int viewTag = (Integer) v.getTag();
        StatusItemEntity entity = owner.statusItems.get(viewTag);
        if (entity.hasAccess) {
            entity.hasAccess = false;
            v.setBackgroundResource(R.drawable.triver_authorize_set_off);
        } else {
            entity.hasAccess = true;
            v.setBackgroundResource(R.drawable.triver_authorize_set_on);
        }
        owner.pendingChangedIndexes.add(viewTag);
    }
}
