/*
 * Click listener bound to one menu row; a click passes the row's url and the fragment's activity
 * to BundlePlatform.openBundle.
 */
package com.alibaba.cun.profile.fragment;

import android.view.View;

import unnamed.BundlePlatform;
import unnamed.MenuItem;

/**
 * A profile menu row: opens the row's address.
 */
public class MenuItemClickListener implements View.OnClickListener {

    public final ProfileTabFragment fragment;
    public final MenuItem menuItem;

    public MenuItemClickListener(ProfileTabFragment fragment, MenuItem menuItem) {
        this.fragment = fragment;
        this.menuItem = menuItem;
    }

    @Override
    public void onClick(View v) {
        BundlePlatform.openBundle(fragment.getActivity(), menuItem.url);
    }
}
