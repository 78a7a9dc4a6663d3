/*
 * Click handler that finishes the activity hosting the given TextTitleFragment; the title bar uses
 * it as the default back action.
 */
package com.taobao.cun.ui.fragment;

import android.view.View;

public class FinishClickListener implements View.OnClickListener {

    public final TextTitleFragment fragment;

    public FinishClickListener(TextTitleFragment fragmnet) {
        fragment = fragmnet;
    }

    @Override public void onClick(View v) {
        fragment.getActivity().finish();
    }
}
