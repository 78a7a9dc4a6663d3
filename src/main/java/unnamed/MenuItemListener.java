package unnamed;

import android.view.View;

/**
 * Told when a toolbar item is tapped.
 */
public interface MenuItemListener {
    void onMenuItemClick(View v, ToolbarItem item);
}
