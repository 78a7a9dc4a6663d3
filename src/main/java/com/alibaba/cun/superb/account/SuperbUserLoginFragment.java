/*
 * Customised login fragment that uses the app's own layout and hides registration. It shows a
 * title and back button when the activity has them, and shows each single sign-on entry only when
 * the device supports it. Click handling goes to small listener classes that receive this
 * fragment, such as BackClickListener and SsoLoginClickListener. showBottomMenu offers a one-item
 * sheet for choosing another account, and isTaobaoAvailable scans installed packages for one fixed
 * package name.
 */
package com.alibaba.cun.superb.account;

import android.Manifest;
import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.view.View;
import android.widget.ImageView;

import com.ali.user.mobile.login.ui.AliUserLoginFragment;
import com.ali.user.mobile.ui.widget.BottomMenuFragment;
import com.ali.user.mobile.ui.widget.MenuItem;
import com.alibaba.cun.superb.R;
import com.taobao.android.sso.v2.launch.SsoLogin;
import com.taobao.cun.bundle.foundation.trace.TraceApi;
import com.taobao.runtimepermission.PermissionHelper;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import unnamed.BundlePlatform;

public class SuperbUserLoginFragment extends AliUserLoginFragment {

    private final String TAG = "SuperbUserLoginFragment";
    private View registerView;
    private View qrcodeLoginBtn;
    private View taobaoSsoLoginLayout;
    private View qrcodeLoginLayout;
    private View alipaySsoLoginLayout;
    public int clickIndex = 0;

    @Override
    public void initViews(View view) {
        super.initViews(view);
        // The title and back button are looked up in the activity, not in the fragment's own view,
        // and the back button is wired only when the title exists.
        View titleView = mUserLoginActivity.findViewById(R.id.superb_main_title);
        ImageView backButton = (ImageView)getActivity().findViewById(R.id.superb_back_btn);
        registerView = view.findViewById(R.id.fragment_user_login_register);
        qrcodeLoginBtn = view.findViewById(R.id.fragment_user_login_qrcode_login_btn);
        qrcodeLoginLayout = view.findViewById(R.id.fragment_user_login_qrcode_login_ly);
        taobaoSsoLoginLayout = view.findViewById(R.id.superb_sso_login_layout);
        alipaySsoLoginLayout = view.findViewById(R.id.fragment_user_ali_login);
        if (titleView != null) {
            titleView.setVisibility(View.VISIBLE);
            backButton.setVisibility(View.VISIBLE);
            backButton.setOnClickListener(new BackClickListener(this));
        }
        //去除注册按钮
        registerView.setVisibility(View.GONE);
        // The action bar may be absent, so it is checked before the up indicator is swapped and
        // the title cleared.
        if (getSupportActionBar() != null) {
            getSupportActionBar().setHomeAsUpIndicator(R.drawable.mobile_taotao_text_highlight);
            getSupportActionBar().setTitle("");
        }
        // Each single sign-on entry is shown or hidden by its own support check, but both
        // listeners are attached either way, so a hidden entry simply receives no clicks.
        if (SsoLogin.isSupportTBSsoV2(getContext())) {
            taobaoSsoLoginLayout.setVisibility(View.VISIBLE);
        } else {
            taobaoSsoLoginLayout.setVisibility(View.GONE);
        }
        if (SsoLogin.isSupportAliaySso()) {
            alipaySsoLoginLayout.setVisibility(View.VISIBLE);
        } else {
            alipaySsoLoginLayout.setVisibility(View.GONE);
        }
        taobaoSsoLoginLayout.setOnClickListener(new SsoLoginClickListener(this));

        /**
         * 支付宝登录
         */
        alipaySsoLoginLayout.setOnClickListener(new AlipayLoginClickListener(this));
    }

    /**
     * Records the scan use, then requests camera permission with a rationale; the granted and
     * denied runnables both receive this fragment and the clicked view.
     */
    private void jumpToQrcodeActivity(final View view) {
        BundlePlatform.getService(TraceApi.class).recordWidgetUsed("LoginPage", "ScanQrcodeLogin", new HashMap());
        PermissionHelper.with(view.getContext(), new String[]{Manifest.permission.CAMERA}).setRationale("调用相机扫描二维码需要使用您的相机权限").onGranted(new ScanCodeLaunchRunnable(this, view)).onDenied(
                new CameraPermissionToastRunnable(this, view)).execute();
    }

    @Override
    public void showBottomMenu() {

        // The menu is built only while the fragment is active and visible, so it is not shown over
        // a detached or hidden screen.
        if (isActive() && isVisible()) {
            final BottomMenuFragment mMenuFragment = new BottomMenuFragment();

            List<MenuItem> menuItems = new ArrayList<MenuItem>();

            MenuItem menu1 = new MenuItem();
            menu1.setText(getString(R.string.sso_login_choose_other));
            menu1.setMenuItemOnClickListener(new ChooseOtherAccountClickListener(this, mMenuFragment, menu1));
            menuItems.add(menu1);

            mMenuFragment.setMenuItems(menuItems);
            mMenuFragment.show(getFragmentManager(), getPageName());
        }
    }

    public static boolean isTaobaoAvailable(Context context) {
        final PackageManager packageManager = context.getPackageManager();
        // Flag 0 requests no extra package details; the loop returns true on the first exact
        // package-name match, and the method returns false for a null or empty list.
        List<PackageInfo> pinfo = packageManager.getInstalledPackages(0);
        if (pinfo != null) {
            for (int i = 0; i < pinfo.size(); i++) {
                String pn = pinfo.get(i).packageName;
                if (pn.equals("com.taobao.taobao")) {
                    return true;
                }
            }
        }
        return false;
    }

    @Override
    public int getLayoutContent() {
        return R.layout.superb_activity_login;
    }

    /**
     * Static accessor returning the given fragment's page name.
     */
    static String access$000(SuperbUserLoginFragment fragment) { return fragment.getPageName(); }

    /**
     * Static accessor returning the given fragment's login activity.
     */
    static com.ali.user.mobile.login.ui.UserLoginActivity access$100(SuperbUserLoginFragment fragment) { return fragment.mUserLoginActivity; }
}
