/*
 * Opens the full protocol popup from the open-auth dialog's see-more link, using that dialog's
 * context and protocol list.
 */
package com.alibaba.triver.kit.extensions;

import android.view.View;

class SeeMoreAuthListener implements View.OnClickListener {

    final ShowOpenAuthDialogTask owner;

    SeeMoreAuthListener(ShowOpenAuthDialogTask owner) {
        this.owner = owner;
    }

    @Override
    public void onClick(View v) {
        AuthDialogExtention.showAuthDescDialog(owner.owner.context, owner.owner.protocols);
    }
}
