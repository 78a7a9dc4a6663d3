/*
 * Handles a click on the menu's close control: it records a "Close" button click for the page with
 * the pair miniapp_object_type = "more", then dismisses the menu. The builder reference is stored
 * but not read here.
 */
package com.alibaba.triver.kit.widget;

import android.util.Pair;
import android.view.View;

import unnamed.AppPageContext;
import unnamed.WindmillFavorAnimUtils;

class CloseMenuClickListener implements View.OnClickListener {
    final MiniAppMenu.Builder holder;
    final AppPageContext page;
    final MiniAppMenu menu;

    CloseMenuClickListener(MiniAppMenu.Builder builder, AppPageContext appPageContext,
            MiniAppMenu miniAppMenu) {
        this.holder = builder;
        this.page = appPageContext;
        this.menu = miniAppMenu;
    }

    @Override // android.view.View.OnClickListener
    public void onClick(View view) {
        WindmillFavorAnimUtils.trackButtonClick(this.page, "Close", new Pair<String, String>("miniapp_object_type", "more"));
        MiniAppMenu miniAppMenu = this.menu;
        // Dismisses only when the menu is non-null and currently showing; otherwise the click is
        // tracked and nothing else happens.
        if (miniAppMenu != null && miniAppMenu.isShowing()) {
            this.menu.dismiss();
        }
    }
}
