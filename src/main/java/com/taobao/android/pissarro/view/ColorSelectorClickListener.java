/*
 * Forwards each click to the selector it was built with. The clicked view must be a ColorView, or
 * the cast throws ClassCastException.
 */
package com.taobao.android.pissarro.view;

import android.view.View;

/**
 * Checks the tapped swatch of its selector.
 */
class ColorSelectorClickListener implements View.OnClickListener {
    final ColorSelectorView owner;

    ColorSelectorClickListener(ColorSelectorView owner) {
        this.owner = owner;
    }

    @Override
    public void onClick(View v) {
        owner.setHighLight((ColorView) v);
    }
}
