/*
 * Click handler that hides the soft keyboard for the clicked view's window and then clears the
 * center actions of the page's navigator bar.
 */
package com.alibaba.triver.kit.widget;

import android.content.Context;
import android.view.View;
import android.view.inputmethod.InputMethodManager;

class HideKeyboardClickListener implements View.OnClickListener {

    final TRiverNavigatorBar holder;

    HideKeyboardClickListener(TRiverNavigatorBar holder) {
        this.holder = holder;
    }

    @Override
    public void onClick(View v) {
        try {
            // Any failure while hiding the keyboard is swallowed, so the center actions are
            // cleared regardless.
            InputMethodManager imm = (InputMethodManager) holder.context.getSystemService(Context.INPUT_METHOD_SERVICE);
            imm.hideSoftInputFromWindow(v.getWindowToken(), 0);
        }catch (Throwable e){
            // ignore
        }
        holder.pageConfig.getNavigatorBar().clearCenterActions();
    }
}
