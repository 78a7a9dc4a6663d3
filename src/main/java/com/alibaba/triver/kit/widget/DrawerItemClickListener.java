/*
 * Forwards a click on a drawer item to the selection listener, passing the item fixed at
 * construction; the view that was clicked and the builder are not read.
 */
package com.alibaba.triver.kit.widget;

import android.view.View;

class DrawerItemClickListener implements View.OnClickListener {
    final MiniAppMenu.Builder holder;
    final MiniAppMenu.OnMenuItemSelectedListener action;
    final MiniAppMenu.MenuItem2 item;

    DrawerItemClickListener(MiniAppMenu.Builder builder,
                           MiniAppMenu.OnMenuItemSelectedListener onMenuItemSelectedListener, MiniAppMenu.MenuItem2 menuItem2) {
        this.holder = builder;
        this.action = onMenuItemSelectedListener;
        this.item = menuItem2;
    }

    @Override // android.view.View.OnClickListener
    public void onClick(View view) {
        // There is no null check, so a null listener throws NullPointerException when the item is
        // clicked.
        this.action.onItemSelected(this.item);

    }

}
