/*
 * Clears the input's focus when TBEditText reports the back key released, without sending any blur
 * event to the page.
 */
package com.alibaba.triver.triver_render.view.input;

class FocusClearListener implements TBEditText.OnKeyBoardHideListener {

    final InputEmbedView owner;

    FocusClearListener(InputEmbedView owner) {
        this.owner = owner;
    }

    @Override
    public void onKeyBoardHide() {
        owner.editText.clearFocus();
    }
}
