/*
 * Mobile-number login fragment that uses the app's own layout and hides the register view once the
 * parent initViews has built the views.
 */
package com.alibaba.cun.superb.account;

import android.view.View;

import com.ali.user.mobile.login.ui.AliUserMobileLoginFragment;
import com.alibaba.cun.superb.R;

public class SuperbUserMobileLoginFragment extends AliUserMobileLoginFragment {
    @Override
    public void initViews(View view) {
        super.initViews(view);
        View registerView = view.findViewById(R.id.fragment_user_login_register);
        registerView.setVisibility(View.GONE);
    }

    @Override
    public int getLayoutContent() {
        return R.layout.superb_activity_login_mobile;
    }
}
