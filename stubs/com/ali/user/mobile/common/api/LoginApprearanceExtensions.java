// Stand-in for the login SDK's appearance options (com.ali.user.mobile.common.api.LoginApprearanceExtensions).
package com.ali.user.mobile.common.api;

import android.support.v4.app.Fragment;

public class LoginApprearanceExtensions {

    private Class<? extends Fragment> loginFragment;
    private Class<? extends Fragment> mobileLoginFragment;
    private Class<? extends Fragment> mobileRegisterFragment;
    private boolean needDarkStatusBarMode = true;

    public void setFullyCustomizeLoginFragment(Class<? extends Fragment> fragment) {
        loginFragment = fragment;
    }

    public Class<? extends Fragment> getFullyCustomizeLoginFragment() {
        return loginFragment;
    }

    public void setFullyCustomizeMobileLoginFragment(Class<? extends Fragment> fragment) {
        mobileLoginFragment = fragment;
    }

    public Class<? extends Fragment> getFullyCustomizeMobileLoginFragment() {
        return mobileLoginFragment;
    }

    public void setFullyCustomizeMobileRegisterFragment(Class<? extends Fragment> fragment) {
        mobileRegisterFragment = fragment;
    }

    public Class<? extends Fragment> getFullyCustomizeMobileRegisterFragment() {
        return mobileRegisterFragment;
    }

    public void setNeedDarkStatusBarMode(boolean needDarkStatusBarMode) {
        this.needDarkStatusBarMode = needDarkStatusBarMode;
    }

    public boolean needLoginBackButton() {
        return true;
    }

    public boolean needHelp() {
        return true;
    }
}
