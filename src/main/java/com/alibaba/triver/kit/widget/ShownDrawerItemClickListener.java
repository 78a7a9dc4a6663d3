/*
 * Forwards a click on a shown drawer item to the selection listener, always with the item captured
 * at construction; the clicked view and the builder are not read.
 */
package com.alibaba.triver.kit.widget;

import android.view.View;

class ShownDrawerItemClickListener implements View.OnClickListener {
    final MiniAppMenu.Builder holder;
    final MiniAppMenu.OnMenuItemSelectedListener action;
    final MiniAppMenu.MenuItem2 item;

    ShownDrawerItemClickListener(MiniAppMenu.Builder builder, MiniAppMenu.OnMenuItemSelectedListener onMenuItemSelectedListener, MiniAppMenu.MenuItem2 menuItem2) {
        this.holder = builder;
        this.action = onMenuItemSelectedListener;
        this.item = menuItem2;
    }

    @Override // android.view.View.OnClickListener
    public void onClick(View view) {
        // No null check is made, so a null listener throws NullPointerException on click.
        this.action.onItemSelected(this.item);

    }

}
