/*
 * Opens the profile page through the bundle platform on any toolbar menu click, passing query
 * flags for the invited scene, a hidden ID card field and a Flutter page.
 */
package com.alibaba.cun.superb.activity;

import android.view.View;

import unnamed.BundlePlatform;
import unnamed.MenuItemListener;
import unnamed.ToolbarItem;

public class ProfileClickListener implements MenuItemListener {
    public final InvitedActivity activity;

    public ProfileClickListener(InvitedActivity activity){
        this.activity = activity;
    }

    @Override
    public void onMenuItemClick(View view, ToolbarItem toolbarItem) {
        BundlePlatform.openBundle(activity,"profile/main?scene=invited&hideIDCard=true&_flutter_page_=true");
    }
}
