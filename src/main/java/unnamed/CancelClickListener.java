/*
 * Closes the owning debug screen's activity when the cancel button is clicked, without posting any
 * result message.
 */
package unnamed;

import android.view.View;

class CancelClickListener implements View.OnClickListener {

    final HotChangeDebugActivity owner;

    CancelClickListener(HotChangeDebugActivity owner) {
        this.owner = owner;
    }

    @Override
    public void onClick(View view) {
        owner.getActivity().finish();
    }
}
