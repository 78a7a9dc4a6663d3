package com.alibaba.cun.superb;

import com.ali.user.mobile.login.presenter.UserLoginPresenter;

import org.junit.rules.ExternalResource;

/**
 * Signs in through the sign-in stand-in before each test and out after it, as the running app is signed in
 * before it reaches screens that are not guest routes (MainActivator's NewStartUpFlow holds them otherwise).
 * Use: {@code @Rule public SignedIn signedIn = new SignedIn();}
 */
public class SignedIn extends ExternalResource {

    @Override
    protected void before() {
        new UserLoginPresenter(null).login("tester");
    }

    @Override
    protected void after() {
        UserLoginPresenter.logout();
    }
}
