package com.alibaba.cun.superb;

import com.ali.user.mobile.login.presenter.UserLoginPresenter;

import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import org.junit.rules.ExternalResource;

/**
 * Signs in through the sign-in stand-in before each test and out after it, as the running app is signed in
 * before it reaches screens that are not guest routes (MainActivator's NewStartUpFlow holds them otherwise).
 * Use: {@code @Rule public SignedIn signedIn = new SignedIn();}
 */
public class SignedIn extends ExternalResource {

    @Override
    protected void before() {
        // This sign-in only counts once its broadcast reaches the account, which is why the idle
        // below is needed.
        new UserLoginPresenter(null).login("tester");
        // the account takes the sign-in when its broadcast arrives
        shadowOf(Looper.getMainLooper()).idle();
    }

    @Override
    protected void after() {
        // Sign-in is static state; without this, the next test would start signed in.
        UserLoginPresenter.logout();
    }
}
