/*
 * Forwards a click on a menu item to the selection listener with the item captured at
 * construction, ignoring the clicked view and the stored builder.
 */
package com.alibaba.triver.kit.widget;

import android.view.View;

class MenuItemClickListener implements View.OnClickListener {
    final MiniAppMenu.Builder holder;
    final MiniAppMenu.OnMenuItemSelectedListener action;
    final MiniAppMenu.MenuItem2 item;

    MenuItemClickListener(MiniAppMenu.Builder builder, MiniAppMenu.OnMenuItemSelectedListener onMenuItemSelectedListener, MiniAppMenu.MenuItem2 menuItem2) {
        this.holder = builder;
        this.action = onMenuItemSelectedListener;
        this.item = menuItem2;
    }

    @Override // android.view.View.OnClickListener
    public void onClick(View view) {
        // A null listener makes this throw NullPointerException on click.
        this.action.onItemSelected(this.item);
    }
}
