// Stand-in for the login SDK's bottom menu click listener (com.ali.user.mobile.ui.widget.MenuItemOnClickListener).
package com.ali.user.mobile.ui.widget;

import android.view.View;

public abstract class MenuItemOnClickListener implements View.OnClickListener {

    private final BottomMenuFragment bottomMenuFragment;
    private final MenuItem menuItem;

    public MenuItemOnClickListener(BottomMenuFragment bottomMenuFragment, MenuItem menuItem) {
        this.bottomMenuFragment = bottomMenuFragment;
        this.menuItem = menuItem;
    }

    /** Closes the menu, then hands the choice on. */
    @Override
    public void onClick(View v) {
        if (bottomMenuFragment != null) {
            bottomMenuFragment.dismiss();
        }
        onClickMenuItem(v, menuItem);
    }

    public abstract void onClickMenuItem(View v, MenuItem menuItem);
}
