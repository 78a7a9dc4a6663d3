/*
 * Menu item listener attached to the toolbar's generated more item; a click opens the helper's
 * overflow popup anchored at the clicked view.
 */
package unnamed;

import android.view.View;

public class MoreClickListener implements MenuItemListener {

    public final ToolbarHelper toolbarHelper;

    public MoreClickListener(ToolbarHelper toolbarHelper) {
        this.toolbarHelper = toolbarHelper;
    }

    @Override
    public void onMenuItemClick(View v, ToolbarItem data) {
        ToolbarHelper.showMorePopup(toolbarHelper, v);
    }
}
