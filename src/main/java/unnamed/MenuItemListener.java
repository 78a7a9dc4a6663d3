package unnamed;

import android.view.View;

/**
 * Told when a title bar menu item is tapped.
 */
public interface MenuItemListener {
    void onMenuItemClick(View v, ToolbarItem item);
}
