/*
 * Handles the picker's cancel button: it reports false to the fragment's confirm listener and then
 * closes the dialog.
 */
package com.alibaba.triver.basic.picker;

import android.view.View;

class CancelClickListener implements View.OnClickListener {
    final PickerFragment fragment;

    CancelClickListener(PickerFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View v) {
        fragment.confirmListener.onResult(false);
        fragment.dismiss();
    }
}
