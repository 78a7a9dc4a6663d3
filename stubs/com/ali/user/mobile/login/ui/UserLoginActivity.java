// Stand-in for the login SDK's login screen host (com.ali.user.mobile.login.ui.UserLoginActivity): shows the app's login fragments.
package com.ali.user.mobile.login.ui;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;

import com.ali.user.mobile.R;
import com.ali.user.mobile.common.api.AliUserLogin;
import com.ali.user.mobile.common.api.LoginApprearanceExtensions;
import com.ali.user.mobile.register.ui.AliUserMobileRegisterFragment;

public class UserLoginActivity extends FragmentActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.aliuser_activity_frame_content);
        if (savedInstanceState == null) {
            gotoPwdLoginFragment(getIntent());
        }
    }

    public void gotoPwdLoginFragment(Intent intent) {
        LoginApprearanceExtensions ext = AliUserLogin.mAppreanceExtentions;
        show(ext == null ? null : ext.getFullyCustomizeLoginFragment(), AliUserLoginFragment.class, intent);
    }

    public void gotoMobileLoginFragment() {
        LoginApprearanceExtensions ext = AliUserLogin.mAppreanceExtentions;
        show(ext == null ? null : ext.getFullyCustomizeMobileLoginFragment(), AliUserMobileLoginFragment.class, null);
    }

    public void gotoRegisterFragment() {
        LoginApprearanceExtensions ext = AliUserLogin.mAppreanceExtentions;
        show(ext == null ? null : ext.getFullyCustomizeMobileRegisterFragment(), AliUserMobileRegisterFragment.class, null);
    }

    /** Shows the app's fragment class when it set one, else the stock one; the intent's extras become its arguments. */
    private void show(Class<? extends Fragment> custom, Class<? extends Fragment> stock, Intent intent) {
        Fragment fragment;
        try {
            fragment = (custom != null ? custom : stock).newInstance();
        } catch (Exception e) {
            throw new IllegalStateException(e);
        }
        if (intent != null && intent.getExtras() != null) {
            fragment.setArguments(intent.getExtras());
        }
        getSupportFragmentManager().beginTransaction()
                .replace(R.id.aliuser_content_frame, fragment, fragment.getClass().getName()).commit();
    }
}
