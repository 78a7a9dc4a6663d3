/*
 * Tells the login library to use this app's own fragments for the login, mobile login and mobile
 * register screens, with no dark status bar, no back button and no help entry.
 */
package com.alibaba.cun.superb.account;

import com.ali.user.mobile.common.api.LoginApprearanceExtensions;

public class SuperbLoginAppearance extends LoginApprearanceExtensions {

    public SuperbLoginAppearance() {
        this.setFullyCustomizeLoginFragment(SuperbUserLoginFragment.class);
        this.setFullyCustomizeMobileLoginFragment(SuperbUserMobileLoginFragment.class);
        this.setFullyCustomizeMobileRegisterFragment(SuperbUserMobileRegisterFragment.class);
        this.setNeedDarkStatusBarMode(false);
    }

    @Override
    public boolean needLoginBackButton() {
        return false;
    }

    @Override
    public boolean needHelp() {
        return false;
    }
}
