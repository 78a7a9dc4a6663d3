/*
 * Key listener that closes the date-time dialog when the menu key is first pressed, and passes
 * every other key on.
 */
package com.taobao.cun.ui.datePicker;

import android.view.KeyEvent;
import android.view.View;

public class BackKeyListener implements View.OnKeyListener {
    public final DateTimePickerDialog dialog;

    public BackKeyListener(DateTimePickerDialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public boolean onKey(View v, int keyCode, KeyEvent event) {
        // Only the first ACTION_DOWN of the menu key counts, so the key-up or an auto-repeat
        // cannot close the dialog again. Other keys return false so the view still receives them.
        if (keyCode == KeyEvent.KEYCODE_MENU && event.getRepeatCount() == 0 && event.getAction() == KeyEvent.ACTION_DOWN) {
            dialog.dismiss();
            return true;
        }
        return false;
    }
}
