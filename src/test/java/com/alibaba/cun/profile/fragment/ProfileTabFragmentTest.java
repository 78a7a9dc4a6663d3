/*
 * Shows the profile tab inside the tab host and records every route it opens. Before each test, a
 * route interceptor is added that appends each request URI to routes. openProfileTab stubs the ID
 * card API with the status held in idCardStatus, switches to tab 3 and waits until the ID card
 * text is filled. It then clears routes, so only routes from later clicks are counted. MtopAnswers
 * is cleared after each test so a stubbed answer does not carry into the next one.
 */
package com.alibaba.cun.profile.fragment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.os.Looper;
import android.widget.TextView;

import com.alibaba.cun.bundle.tabs.MainTabActivity;
import com.alibaba.cun.profile.R;

import java.util.ArrayList;
import java.util.List;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import unnamed.BundlePlatform;
import unnamed.MainTabService;
import unnamed.RouteInterceptor;
import unnamed.RouteRequest;
import org.junit.After;
import org.junit.Rule;

import mtopsdk.mtop.intf.MtopAnswers;
import com.alibaba.cun.superb.SignedIn;

/**
 * The profile tab as the ini tab host shows it: ID card state from the API, the notify row, the menu
 * and the logout popup.
 */
@RunWith(RobolectricTestRunner.class)
public class ProfileTabFragmentTest {

    @Rule
    public SignedIn signedIn = new SignedIn();

    /**
     * The interceptor fills this list in order, so toString gives the routes as a bracketed,
     * comma-separated list.
     */
    private final List<String> routes = new ArrayList<String>();
    /**
     * openProfileTab reads this when it stubs the answer, so a test must set it before opening the
     * tab.
     */
    private String idCardStatus = "EMPTY";

    @Before
    public void setUp() {
        // A new interceptor is added for each test. It returns the request unchanged, so routing
        // carries on after the URI is recorded.
        BundlePlatform.addLifecycleListener(new RouteInterceptor() {
            @Override
            public int getOrder() {
                return ORDER_MIDDLE;
            }

            @Override
            public RouteRequest intercept(RouteRequest rr) {
                routes.add(rr.uri.toString());
                return rr;
            }
        });
    }

    @After
    public void clearAnswers() {
        MtopAnswers.clear();
    }

    private ProfileTabFragment openProfileTab() throws InterruptedException {
        // The answer body is built from idCardStatus; for VALID the status field reads VALID.
        MtopAnswers.answer("mtop.cuntao.superb.user.idcard.get", "1.1", "{\"status\":\"" + idCardStatus + "\"}");
        Application app = RuntimeEnvironment.getApplication();
        BundlePlatform.getService(MainTabService.class).switchTab(app, 3); // home, material, message, profile
        shadowOf(Looper.getMainLooper()).idle();
        Intent intent = shadowOf(app).getNextStartedActivity();
        MainTabActivity activity = Robolectric.buildActivity(MainTabActivity.class, intent).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        ProfileTabFragment fragment = (ProfileTabFragment) activity.getCurrentFragment();
        // the ID card state comes back from the business server on another thread
        TextView info = (TextView) fragment.getView().findViewById(R.id.idcard_info);
        // Waits up to 200 rounds of 20 ms while the ID card text is still empty.
        for (int i = 0; i < 200 && info.getText().length() == 0; i++) {
            Thread.sleep(20);
            shadowOf(Looper.getMainLooper()).idle();
        }
        // Drops the routes recorded while the host was opening, so only routes from the test's
        // clicks remain.
        routes.clear();
        return fragment;
    }

    @Test
    public void missingIdCardOpensIdCardPageAndRowsOpenTheirRoutes() throws InterruptedException {
        ProfileTabFragment fragment = openProfileTab();
        assertEquals("未认证", ((TextView) fragment.getView().findViewById(R.id.idcard_info)).getText().toString());

        fragment.getView().findViewById(R.id.idcard_container).performClick();
        fragment.getView().findViewById(R.id.notify_container).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        // Both clicks happen before the idle, and both routes must appear in click order.
        assertEquals("[idcard/main, notify/setting]", routes.toString());
    }

    @Test
    public void verifiedIdCardOnlyTellsAndLogoutConfirmOpensRelogin() throws InterruptedException {
        idCardStatus = "VALID";
        ProfileTabFragment fragment = openProfileTab();
        fragment.getView().findViewById(R.id.idcard_container).performClick();
        // A verified card opens no route and shows only a toast.
        assertEquals("您已完成实名认证", ShadowToast.getTextOfLatestToast());

        fragment.getView().findViewById(R.id.layout_button).performClick();
        // The logout button shows a popup; its confirm view is reached through the latest popup
        // window and clicked.
        shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView().findViewById(R.id.tv_profile_logout_sure).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("[profile/relogin]", routes.toString());
        // Confirming logout must also dismiss the popup.
        assertTrue(!shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().isShowing());
    }
}
