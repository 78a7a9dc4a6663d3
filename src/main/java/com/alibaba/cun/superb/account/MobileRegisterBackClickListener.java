/*
 * Back-button handler for the mobile registration screen that finishes the whole hosting activity
 * instead of popping the fragment.
 */
package com.alibaba.cun.superb.account;

import android.view.View;

public class MobileRegisterBackClickListener implements View.OnClickListener {
  public final SuperbUserMobileRegisterFragment fragment;

  public MobileRegisterBackClickListener(SuperbUserMobileRegisterFragment fragment) {
    this.fragment = fragment;
  }

  @Override
  public void onClick(View v) {
    fragment.getActivity().finish();
  }
}
