/*
 * Tells the render side of the bound app instance that the title was tapped. It does nothing when
 * no page is bound or the instance has been collected.
 */
package unnamed;

import android.view.View;

public class SearchClickListener implements View.OnClickListener {
    private final SearchBarWidget owner;

    public SearchClickListener(SearchBarWidget owner) {

        this.owner = owner;
    }

    @Override
    public void onClick(View v) {
        if(owner.pageRef() != null && owner.pageRef().get() != null){
            owner.pageRef().get().sendToRender("titleClick",null);
        }
    }
}
