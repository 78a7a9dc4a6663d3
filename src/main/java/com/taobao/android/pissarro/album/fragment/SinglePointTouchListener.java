/*
 * Keeps a sticker view's editable flag in step with its selection: selecting makes it editable and
 * deselecting clears the flag.
 */
package com.taobao.android.pissarro.album.fragment;

import com.taobao.android.pissarro.view.SinglePointTouchView;

class SinglePointTouchListener implements SinglePointTouchView.SelectListener {

    final ImageMultipleEditFragment owner;
    final SinglePointTouchView view;

    SinglePointTouchListener(ImageMultipleEditFragment imageMultipleEditFragment, SinglePointTouchView singlePointTouchView) {
        this.owner = imageMultipleEditFragment;
        this.view = singlePointTouchView;
    }

    @Override
    public void onSelected() {
        // The current state is checked first, so setEditable is called only when the value
        // actually changes.
        if (!view.getEditable()) view.setEditable(true);
    }

    @Override
    public void onDeselected() {
        if (view.getEditable()) view.setEditable(false);
    }
}
