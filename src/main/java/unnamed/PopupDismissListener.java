/*
 * Dismiss listener that showPopup attaches to the overflow popup; it holds the helper and takes no
 * action when the popup closes.
 */
package unnamed;

import android.widget.PopupWindow;

public class PopupDismissListener implements PopupWindow.OnDismissListener {

    public final ToolbarHelper toolbarHelper;

    public PopupDismissListener(ToolbarHelper toolbarHelper) {
        this.toolbarHelper = toolbarHelper;
    }

    @Override
    public void onDismiss() {
    }
}
