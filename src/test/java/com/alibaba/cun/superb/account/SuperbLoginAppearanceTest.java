/*
 * Builds the login SDK's UserLoginActivity directly and checks that the appearance set up by the
 * app swaps in its own fragments. The account fragment has its register entry hidden, and its
 * login button signs in and closes the screen. The mobile button replaces it with the app's
 * phone-login fragment. Both fragments are looked up by a tag equal to their class name.
 */
package com.alibaba.cun.superb.account;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.support.v4.app.Fragment;
import android.view.View;
import android.widget.TextView;

import com.ali.user.mobile.R;
import com.ali.user.mobile.login.presenter.UserLoginPresenter;
import com.ali.user.mobile.login.ui.UserLoginActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/**
 * The sign-in screen as the login SDK shows it with the appearance MainApplication sets.
 */
@RunWith(RobolectricTestRunner.class)
public class SuperbLoginAppearanceTest {

    @Test
    public void loginScreenShowsAppFragmentWithoutRegisterAndSignsIn() {
        UserLoginActivity activity = Robolectric.buildActivity(UserLoginActivity.class).setup().get();
        // Draining the looper lets the fragment transaction posted during setup commit before the
        // lookup.
        shadowOf(Looper.getMainLooper()).idle();
        Fragment shown = activity.getSupportFragmentManager().findFragmentByTag(SuperbUserLoginFragment.class.getName());
        assertTrue(shown instanceof SuperbUserLoginFragment);
        View view = shown.getView();
        // The register entry must be GONE, not just invisible.
        assertEquals(View.GONE, view.findViewById(R.id.fragment_user_login_register).getVisibility());

        ((TextView) view.findViewById(R.id.aliuser_login_account_et)).setText("tester");
        view.findViewById(R.id.aliuser_login_login_btn).performClick();
        // Clicking login with account tester must set the session account at once and finish the
        // activity, with no further idling.
        assertEquals("tester", UserLoginPresenter.getSessionAccount());
        assertTrue(activity.isFinishing());
    }

    @Test
    public void phoneLoginButtonShowsAppPhoneLoginFragment() {
        UserLoginActivity activity = Robolectric.buildActivity(UserLoginActivity.class).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        // After the click, idling commits the fragment swap so the phone-login fragment can be
        // found by its tag.
        activity.findViewById(R.id.aliuser_login_mobile_login_btn).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(activity.getSupportFragmentManager().findFragmentByTag(SuperbUserMobileLoginFragment.class.getName())
            instanceof SuperbUserMobileLoginFragment);
    }
}
