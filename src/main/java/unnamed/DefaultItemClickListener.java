/*
 * Menu item listener that TitleBarModule.addNavBarMenuItem attaches when the options have no
 * "items" array. A click on that single item reports index 0 to the callback and is skipped when
 * the callback is null.
 */
package unnamed;

import android.view.View;

public class DefaultItemClickListener implements MenuItemListener {

    public final TitleBarModule module;
    public final NavBarAdapter.MenuItemCallback callback;

    public DefaultItemClickListener(TitleBarModule module, NavBarAdapter.MenuItemCallback callback) {
        this.module = module;
        this.callback = callback;
    }

    @Override
    public void onMenuItemClick(View v, ToolbarItem item) {

        if (callback != null) {
            callback.onSelected(0);
        }

    }
}
