/*
 * A date picker dialog that opens with the soft keyboard hidden and overrides onStop with an empty
 * body.
 */
package com.taobao.cun.ui;

import android.app.DatePickerDialog;
import android.content.Context;
import android.os.Bundle;
import android.view.WindowManager;

public class SoftInputDatePickerDialog extends DatePickerDialog {

	public SoftInputDatePickerDialog(Context context,
			OnDateSetListener callBack, int year, int monthOfYear,
			int dayOfMonth) {
		super(context, callBack, year, monthOfYear, dayOfMonth);
	}
	
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Set after super.onCreate has built the dialog, so the keyboard starts hidden when the
		// picker opens.
		getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_HIDDEN);
	}

    @Override
    public void onStop() {
        // intentionally does not call super.onStop()
    }
}
