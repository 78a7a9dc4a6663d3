/*
 * Binds one menu item view to the shared item listener and passes along the item the view was
 * built for; with no listener set, clicks are ignored.
 */
package com.alibaba.triver.kit.widget.action;

import android.view.View;

class MenuItemClickAdapter implements View.OnClickListener {
    final PriMenu.MenuItem item;
    final PriMenu.MenuItemClickListener listener;
    final PriMenu menu;

    MenuItemClickAdapter(PriMenu priMenu, PriMenu.MenuItemClickListener menuItemClickListener, PriMenu.MenuItem menuItem) {
        this.menu = priMenu;
        this.listener = menuItemClickListener;
        this.item = menuItem;
    }

    @Override // android.view.View.OnClickListener
    public void onClick(View view) {
        if (this.listener != null) {
            this.listener.onItemClick(this.item);
        }
    }
}
