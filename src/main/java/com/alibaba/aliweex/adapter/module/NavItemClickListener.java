/*
 * Passes a tapped navigation-bar menu item to the script side. It wraps the item index in a JSON
 * object under "index" and hands that object to the holder's callback.
 */
package com.alibaba.aliweex.adapter.module;

import com.alibaba.fastjson.JSONObject;

import unnamed.NavBarAdapter;

class NavItemClickListener implements NavBarAdapter.MenuItemCallback {

  final WXNavigationBarModule module;
  final WXNavigationBarModule.NavigationCallbackHolder holder;

  NavItemClickListener(WXNavigationBarModule module, WXNavigationBarModule.NavigationCallbackHolder holder) {
    this.module = module;
    this.holder = holder;
  }

  @Override
  public void onSelected(int itemIndex) {
    JSONObject ret = new JSONObject();
    ret.put("index", itemIndex);
    // Keeping the callback alive lets the same callback fire again on each later tap, not just the
    // first.
    holder.callback.invokeAndKeepAlive(ret);
  }
}
