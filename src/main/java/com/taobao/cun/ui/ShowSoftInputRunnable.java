/*
 * Runnable that, when run, requests the soft keyboard for the given EditText through
 * InputMethodManager, using SHOW_FORCED.
 */
package com.taobao.cun.ui;

import android.content.Context;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;

public final class ShowSoftInputRunnable implements Runnable {
        public final Context context;
        public final EditText editText;
        
        public ShowSoftInputRunnable(Context context, EditText editText) {
            this.context = context;
            this.editText = editText;
        }
    	
		@Override
        public void run() {
            InputMethodManager imm = (InputMethodManager) context.getSystemService(Context.INPUT_METHOD_SERVICE);
            // SHOW_FORCED asks for the keyboard to stay up until it is hidden explicitly.
            imm.showSoftInput(editText,InputMethodManager.SHOW_FORCED);
        }
}
