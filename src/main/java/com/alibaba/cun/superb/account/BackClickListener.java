/*
 * Click handler that closes the activity hosting the login fragment it was built with, which ends
 * the login screen.
 */
package com.alibaba.cun.superb.account;

import android.view.View;

public class BackClickListener implements View.OnClickListener {

    public final SuperbUserLoginFragment fragment;

    public BackClickListener(SuperbUserLoginFragment fragment) {
        this.fragment = fragment;
    }

    @Override public void onClick(View v) {
        fragment.getActivity().finish();
    }
}
