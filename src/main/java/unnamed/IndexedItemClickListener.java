/*
 * Menu item listener built for each entry of the "items" array in
 * TitleBarModule.addNavBarMenuItem. A click reports the position fixed at construction, so the
 * third entry reports 2, and a null callback makes the click a no-op.
 */
package unnamed;

import android.view.View;

public class IndexedItemClickListener implements MenuItemListener {

    public final TitleBarModule module;
    public final NavBarAdapter.MenuItemCallback callback;
    /**
     * Position of the entry in the "items" array, fixed at construction.
     */
    public final int  index;

    public IndexedItemClickListener(TitleBarModule module, NavBarAdapter.MenuItemCallback callback, int i) {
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
