/*
 * Opens OutsideRouteActivity with a deep link that wraps an inner route in its url parameter, and
 * checks that the inner route reaches the router only when a user is signed in. An interceptor
 * registered before each test records every routed path. Sign-in is cleared both before and after
 * each test, so the result never depends on test order. The service's ignore set is also checked.
 */
package com.taobao.cun.bundle.foundation.outsideroute;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.net.Uri;
import android.os.Looper;

import com.ali.user.mobile.login.presenter.UserLoginPresenter;
import com.taobao.cun.bundle.foundation.outsideroute.activity.OutsideRouteActivity;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

import unnamed.BundlePlatform;
import unnamed.RouteInterceptor;
import unnamed.RouteRequest;

@RunWith(RobolectricTestRunner.class)
public class OutsideRouteTest {

    /**
     * The inner route is URI-encoded into the url parameter; the signed-in test expects it to
     * arrive as the path update/checkUpdate/miniapp, without scheme.
     */
    private static final Intent LINK = new Intent(Intent.ACTION_VIEW,
            Uri.parse("cunsuperb://outside?url=" + Uri.encode("cunsuperb://update/checkUpdate/miniapp")));

    private final List<String> routed = new ArrayList<String>();

    @Before
    public void recordRoutes() {
        UserLoginPresenter.logout();
        // Returns the request unchanged so routing carries on; it only records the path for the
        // assertions.
        BundlePlatform.addLifecycleListener(new RouteInterceptor() {
            @Override
            public int getOrder() {
                return ORDER_MIDDLE;
            }

            @Override
            public RouteRequest intercept(RouteRequest request) {
                routed.add(request.path);
                return request;
            }
        });
    }

    /**
     * Copies LINK into a new Intent so the activity never works on the shared static instance.
     * setup runs create, start and resume, then the idle lets posted routing work finish before
     * the assertions.
     */
    private OutsideRouteActivity open() {
        ActivityController<OutsideRouteActivity> controller =
                Robolectric.buildActivity(OutsideRouteActivity.class, new Intent(LINK)).setup();
        shadowOf(Looper.getMainLooper()).idle();
        return controller.get();
    }

    @Test
    public void deepLinkIsRoutedForASignedInUser() {
        // Signs in and idles so the login result is delivered before the link is opened.
        new UserLoginPresenter(null).login("alice");
        shadowOf(Looper.getMainLooper()).idle();
        OutsideRouteActivity activity = open();
        assertEquals(Collections.singletonList("update/checkUpdate/miniapp"), routed);
        assertTrue(activity.isFinishing());
    }

    @After
    public void signOut() {
        UserLoginPresenter.logout();
    }

    @Test
    public void deepLinkWithoutSignInIsRefused() {
        OutsideRouteActivity activity = open();
        assertTrue(routed.isEmpty());
        assertTrue(activity.isFinishing());
        // Refusal is reported with a toast, and the activity still finishes without routing
        // anything.
        assertEquals("Please sign in first", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void ignoredRoutesAreTheBundlesIgnoreSet() {
        OutsideRouteService service = BundlePlatform.getService(OutsideRouteService.class);
        // A debug route is in the ignore set, while the update route is not.
        assertTrue(service.isIgnoredRoute("cunsuperb://debug/main"));
        assertFalse(service.isIgnoredRoute("cunsuperb://update/checkUpdate"));
    }
}
