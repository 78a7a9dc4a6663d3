/*
 * Empties the activity's keyword search box when the clear control is clicked.
 */
package com.taobao.cun.bundle.foundation.lbs.map;

import android.view.View;

public class ClearClickListener implements View.OnClickListener {
    public final AddressSelectMapActivity activity;

    public ClearClickListener(AddressSelectMapActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        AddressSelectMapActivity.getKeywordInput(activity).setText("");
    }
}
