/*
 * Contract for a menu that is filled with built-in MENU_TYPE items or with custom items identified
 * by a menu id, which carry an icon resource or a link and a MenuSelectCallback taking a menu id,
 * and that can be cleared, refreshed, shown or hidden.
 */
package com.alibaba.triver.kit.api.widget.action;

public interface IMenuAction {

    enum MENU_TYPE {
        SHARE,
        ABOUT,
        COMPLAINTS,
        HOME,
        AUTHORIZE_SETTING,
        CUSTOM
    }

    interface MenuSelectCallback {
        void onSelected(String menuId);
    }

    void addMenuItem(MENU_TYPE type);

    void addMenuItemWithIcon(String menuId, int resId, MenuSelectCallback callback);

    void addMenuItemWithLink(String menuId, String url, MenuSelectCallback callback);

    void removeMenuItem(MENU_TYPE type);

    void clear();

    void refresh();

    void hide();

    void show();
}
