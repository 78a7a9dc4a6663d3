/*
 * Handles the picker's confirm button: it reports true to the confirm listener when one is set,
 * then dismisses the dialog either way.
 */
package com.alibaba.triver.basic.picker;

import android.view.View;

class ConfirmClickListener implements View.OnClickListener {
    final PickerFragment fragment;

    ConfirmClickListener(PickerFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View v) {
        if (fragment.confirmListener != null) {
            fragment.confirmListener.onResult(true);
        }
        fragment.dismiss();
    }
}
