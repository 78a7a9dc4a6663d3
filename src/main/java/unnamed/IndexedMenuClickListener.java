/*
 * Menu item listener created by TitleBarModule.removeNavBarItem for each of the first two entries
 * of "items". A click reports the index given at construction to the callback and does nothing if
 * the callback is null.
 */
package unnamed;

import android.view.View;

public class IndexedMenuClickListener implements MenuItemListener {

    public final TitleBarModule module;
    public final NavBarAdapter.MenuItemCallback callback;
    /**
     * Position within "items"; removeNavBarItem only ever passes 0 or 1.
     */
    public final int                     index;

    public IndexedMenuClickListener(TitleBarModule module, NavBarAdapter.MenuItemCallback callback, int i) {
        this.module = module;
        this.callback = callback;
        this.index = i;
    }

    @Override
    public void onMenuItemClick(View v, ToolbarItem item) {

        if (callback != null) {
            callback.onSelected(this.index);
        }

    }
}
