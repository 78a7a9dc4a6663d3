/*
 * Handles the title bar's back button by first hiding the soft keyboard for the clicked view's
 * window and then asking the current app to go back.
 */
package com.alibaba.triver.kit.widget;

import android.content.Context;
import android.view.View;
import android.view.inputmethod.InputMethodManager;

class BackClickListener implements View.OnClickListener {

    final TitleBarPresenter outer;

    BackClickListener(final TitleBarPresenter outer) {
        this.outer = outer;
    }

    @Override
    public void onClick(View v) {
        // Any failure while hiding the keyboard, such as a null service, is swallowed, so the back
        // navigation below still runs.
        try {
            InputMethodManager imm =
                (InputMethodManager) outer.context.getSystemService(Context.INPUT_METHOD_SERVICE);
            imm.hideSoftInputFromWindow(v.getWindowToken(), 0);
        } catch (Throwable e) {
        }
        outer.config.getApp().back();
    }
}
