/*
 * Key listener on the logout popup's view: back closes the popup through the fragment; every other
 * key is left to the rest of the view tree.
 */
package com.alibaba.cun.profile.fragment;

import android.view.KeyEvent;
import android.view.View;

/**
 * Back while the logout popup shows closes the popup.
 */
public class PopupKeyListener implements View.OnKeyListener {

    public final ProfileTabFragment fragment;

    public PopupKeyListener(ProfileTabFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public boolean onKey(View v, int keyCode, KeyEvent event) {
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            fragment.popupWindowDissmiss();
            // Returning true consumes the back press, so the activity does not also handle it.
            return true;
        }
        return false;
    }
}
