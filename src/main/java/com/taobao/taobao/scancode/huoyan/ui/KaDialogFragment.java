package com.taobao.taobao.scancode.huoyan.ui;

import android.os.Bundle;
import android.support.v4.app.DialogFragment;
import android.view.View;

/**
 * A scan result dialog: a tap on its content closes it.
 */
public class KaDialogFragment extends DialogFragment implements View.OnClickListener {

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // The root view takes the click, so a tap anywhere in the content closes the dialog.
        view.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        // Allowing state loss lets a tap after the activity saved its state close the dialog
        // without throwing.
        dismissAllowingStateLoss();
    }
}
