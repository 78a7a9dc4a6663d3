/*
 * Sends a titleClick event with no data to the bound app instance's render side, but only while
 * the weak reference is set and not yet cleared.
 */
package unnamed;

import android.view.View;

public class TitleClickListener implements View.OnClickListener {

    private final TitleBarWidget owner;

    public TitleClickListener(TitleBarWidget owner) {
        this.owner = owner;
    }

    @Override
    public void onClick(View v) {
        if(owner.pageRef() != null && owner.pageRef().get() != null) {
            owner.pageRef().get().sendToRender("titleClick", null);
        }
    }
}
