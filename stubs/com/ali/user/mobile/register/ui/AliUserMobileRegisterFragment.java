// Stand-in for the login SDK's phone register screen (com.ali.user.mobile.register.ui.AliUserMobileRegisterFragment): registering signs in.
package com.ali.user.mobile.register.ui;

import com.ali.user.mobile.R;
import com.ali.user.mobile.base.ui.BaseLoginFragment;

public class AliUserMobileRegisterFragment extends BaseLoginFragment {

    @Override
    public int getLayoutContent() {
        return R.layout.aliuser_fragment_mobile_register;
    }
}
