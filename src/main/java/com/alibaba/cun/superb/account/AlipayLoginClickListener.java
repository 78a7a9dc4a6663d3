/*
 * Starts a single sign-on login through the Alipay app from the fragment's hosting activity when
 * the view is clicked, passing a fixed tag string.
 */
package com.alibaba.cun.superb.account;

import android.view.View;

import com.taobao.android.sso.v2.launch.SsoLogin;
import com.taobao.cun.util.CunLogger;

/**
 * 支付宝登录
 */
public class AlipayLoginClickListener implements View.OnClickListener {
  public final SuperbUserLoginFragment fragment;

  public AlipayLoginClickListener(SuperbUserLoginFragment fragment) {
    this.fragment = fragment;
  }

  @Override
  public void onClick(View v) {
    // Any launch failure is logged under the fragment's tag and swallowed, so the click simply
    // does nothing.
    try {
      SsoLogin.launchAlipay(fragment.getActivity(), "authlogin_taohua_android_aes128");
    } catch (Exception e) {
      CunLogger.error("SuperbUserLoginFragment", "alipay login fail", e);
    }
  }
}
