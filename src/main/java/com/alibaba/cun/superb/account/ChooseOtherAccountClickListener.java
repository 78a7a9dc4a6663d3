/*
 * Handles the bottom-menu item that switches to another account. It records a UT click event, then
 * builds an intent that forces normal mode. When a login parameter is present, only its source is
 * copied into the intent as JSON. Finally, it hands the intent to whatever access$100 returns, so
 * that object opens the password-login fragment.
 */
package com.alibaba.cun.superb.account;

import android.content.Intent;
import android.view.View;

import com.alibaba.fastjson.JSON;
import com.ali.user.mobile.log.UserTrackAdapter;
import com.ali.user.mobile.model.LoginParam;
import com.ali.user.mobile.ui.widget.BottomMenuFragment;
import com.ali.user.mobile.ui.widget.MenuItem;
import com.ali.user.mobile.ui.widget.MenuItemOnClickListener;

/**
 * 选择其他账号登录
 */
public class ChooseOtherAccountClickListener extends MenuItemOnClickListener {
  public final SuperbUserLoginFragment fragment;

  public ChooseOtherAccountClickListener(SuperbUserLoginFragment fragment,
      BottomMenuFragment bottomMenuFragment, MenuItem menuItem) {
    super(bottomMenuFragment, menuItem);
    this.fragment = fragment;
  }

  @Override
  public void onClickMenuItem(View v, MenuItem menuItem) {
    UserTrackAdapter.sendControlUT(SuperbUserLoginFragment.access$000(fragment), "Button-ChooseOtherAccountLogin");

    Intent intent = new Intent();
    intent.putExtra("forceNormalMode", true);

    // Both the presenter and its login parameter must be non-null; otherwise the JSON extra is
    // left out.
    if (fragment.mUserLoginPresenter != null && fragment.mUserLoginPresenter.getLoginParam() != null) {
      // A fresh LoginParam is used, so every field except source keeps its default value.
      LoginParam loginParam = new LoginParam();
      loginParam.source = fragment.mUserLoginPresenter.getLoginParam().source;
      intent.putExtra("PARAM_LOGIN_PARAM", JSON.toJSONString(loginParam));
    }

    SuperbUserLoginFragment.access$100(fragment).gotoPwdLoginFragment(intent);
  }
}
