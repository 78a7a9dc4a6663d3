// Stand-in for the login SDK's phone-number login screen (com.ali.user.mobile.login.ui.AliUserMobileLoginFragment).
package com.ali.user.mobile.login.ui;

import com.ali.user.mobile.R;
import com.ali.user.mobile.base.ui.BaseLoginFragment;

public class AliUserMobileLoginFragment extends BaseLoginFragment {

    @Override
    public int getLayoutContent() {
        return R.layout.aliuser_fragment_user_login;
    }
}
