/*
 * Closes the address map activity by finishing it when the back control is clicked.
 */
package com.taobao.cun.bundle.foundation.lbs.map;

import android.view.View;

public class BackClickListener implements View.OnClickListener {
    public final AddressSelectMapActivity activity;

    public BackClickListener(AddressSelectMapActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.finish();
    }
}
