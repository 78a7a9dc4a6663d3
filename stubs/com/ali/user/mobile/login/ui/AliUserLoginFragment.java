// Stand-in for the login SDK's password login screen (com.ali.user.mobile.login.ui.AliUserLoginFragment).
package com.ali.user.mobile.login.ui;

import android.view.View;

import com.ali.user.mobile.R;
import com.ali.user.mobile.base.ui.BaseLoginFragment;

public class AliUserLoginFragment extends BaseLoginFragment {

    @Override
    public int getLayoutContent() {
        return R.layout.aliuser_fragment_user_login;
    }

    /** Besides the login button: register, phone login and the "more" menu. */
    @Override
    public void initViews(View view) {
        super.initViews(view);
        view.findViewById(R.id.fragment_user_login_register).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mUserLoginActivity.gotoRegisterFragment();
            }
        });
        view.findViewById(R.id.aliuser_login_mobile_login_btn).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mUserLoginActivity.gotoMobileLoginFragment();
            }
        });
        view.findViewById(R.id.aliuser_login_more_btn).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                showBottomMenu();
            }
        });
    }

    public void showBottomMenu() {
    }
}
