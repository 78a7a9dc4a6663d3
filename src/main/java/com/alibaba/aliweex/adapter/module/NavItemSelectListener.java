/*
 * Reports menu item selections from the navigation bar by putting the chosen index under "index"
 * in a JSON object and passing it to the holder's callback.
 */
package com.alibaba.aliweex.adapter.module;

import com.alibaba.fastjson.JSONObject;

import unnamed.NavBarAdapter;

class NavItemSelectListener implements NavBarAdapter.MenuItemCallback {
  
  final WXNavigationBarModule module;
  final WXNavigationBarModule.NavigationCallbackHolder holder;
  
  NavItemSelectListener(WXNavigationBarModule module, WXNavigationBarModule.NavigationCallbackHolder holder) {
    this.module = module;
    this.holder = holder;
  }
  
  @Override
  public void onSelected(int itemIndex) {
    JSONObject ret = new JSONObject();
    ret.put("index", itemIndex);
    // The callback is kept alive, so every later selection reuses it.
    holder.callback.invokeAndKeepAlive(ret);
  }
}
