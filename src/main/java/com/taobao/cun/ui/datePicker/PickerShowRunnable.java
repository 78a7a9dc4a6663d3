/*
 * Runs the deferred show that showAt posts. It places the popup at the bottom of the anchor's
 * window, sets the host window's alpha to the dim amount when dimming is on, and then binds the
 * config. Binding happens after the popup is already on screen.
 */
package com.taobao.cun.ui.datePicker;

import android.view.Gravity;
import android.view.View;

public class PickerShowRunnable implements Runnable {
    public final DateTimePickerDialog dialog;
    public final View anchor;
    public final DateTimePickerDialog.DialogConfig config;

    public PickerShowRunnable(DateTimePickerDialog dialog, View anchor, DateTimePickerDialog.DialogConfig cfg) {
        this.dialog = dialog;
        this.anchor = anchor;
        this.config = cfg;
    }

    @Override
    public void run() {
        DateTimePickerDialog.getPopupWindow(dialog).showAtLocation(anchor, Gravity.BOTTOM, 0, 0);
        if (DateTimePickerDialog.isDimBackground(dialog)) {
            DateTimePickerDialog.getWindowParams(dialog).alpha = DateTimePickerDialog.getDimAmount(dialog);  // 0.0-1.0
            DateTimePickerDialog.getWindow(dialog).setAttributes(DateTimePickerDialog.getWindowParams(dialog));
        }
        // A null config becomes a new DialogConfig, whose pickerType 0 shows the full date and
        // time with no bounds and the current time.
        DateTimePickerDialog.DialogConfig cfg = config == null? new DateTimePickerDialog.DialogConfig() : config;
        DateTimePickerDialog.applyConfig(dialog, cfg);
    }
}
