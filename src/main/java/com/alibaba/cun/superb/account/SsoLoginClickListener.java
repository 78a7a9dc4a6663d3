/*
 * Click handler for the single sign-on entry of the login fragment: it clears the stored account
 * through the account service and records the widget use for tracing.
 */
package com.alibaba.cun.superb.account;

import android.view.View;

import com.taobao.cun.bundle.foundation.trace.TraceApi;

import java.util.HashMap;

import unnamed.BundlePlatform;
import unnamed.TbAccountService;

public class SsoLoginClickListener implements View.OnClickListener {
    public final SuperbUserLoginFragment fragment;

    public SsoLoginClickListener(SuperbUserLoginFragment fragment) {
        this.fragment = fragment;
    }

    @Override public void onClick(View v) {
        BundlePlatform.getService(TbAccountService.class).clearAccount();
        BundlePlatform.getService(TraceApi.class).recordWidgetUsed("LoginPage", "TaoBaoSSOLogin",
            new HashMap());

    }
}
