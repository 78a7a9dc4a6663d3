/*
 * Default back-button listener installed by setBackVisible(true); a click finishes the helper's
 * activity unless setBackClickListener later replaces it.
 */
package unnamed;

import android.view.View;

public class ToolbarBackClickListener implements View.OnClickListener {

    public final ToolbarHelper toolbarHelper;

    public ToolbarBackClickListener(ToolbarHelper toolbarHelper) {
        this.toolbarHelper = toolbarHelper;
    }

    @Override
    public void onClick(View v) {
        ToolbarHelper.getActivity(toolbarHelper).finish();
    }
}
