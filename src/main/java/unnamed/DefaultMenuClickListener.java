/*
 * Menu item listener that TitleBarModule.removeNavBarItem attaches when "items" is absent or
 * empty. A click reports 0, the same value the first indexed entry reports, and nothing happens if
 * the callback is null.
 */
package unnamed;

import android.view.View;

public class DefaultMenuClickListener implements MenuItemListener {

    public final TitleBarModule module;
    public final NavBarAdapter.MenuItemCallback callback;

    public DefaultMenuClickListener(TitleBarModule module, NavBarAdapter.MenuItemCallback callback) {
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
