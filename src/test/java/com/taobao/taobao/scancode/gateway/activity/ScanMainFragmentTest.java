/*
 * Drives the scan gateway through ScanHostActivity by drawing QR pictures onto its camera, then
 * waits until the expected screen is started or the expected request is sent. Canned answers from
 * MtopAnswers stand in for the server. They are cleared after each test, and the recorded requests
 * are read to check what was asked. openScreen keeps the ActivityController so tests can pause and
 * resume the host, and started/startedWith consume Robolectric's queue of started intents.
 */
package com.taobao.taobao.scancode.gateway.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Application;
import android.content.Intent;
import android.os.Looper;
import android.view.View;

import com.ali.user.mobile.login.presenter.UserLoginPresenter;
import com.ali.user.mobile.login.ui.UserLoginActivity;
import com.alibaba.cun.superb.SignedIn;
import com.google.zxing.BarcodeFormat;
import com.taobao.browser.BrowserActivity;
import com.taobao.cun.bundle.foundation.outsideroute.activity.OutsideRouteActivity;
import com.taobao.cun.service.qrcode.QrCodeTestPictures;
import com.taobao.taobao.scan.ScanHostActivity;
import com.taobao.taobao.scancode.antifake.ui.BlueStarFlowerFragment;

import org.junit.After;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

import java.util.concurrent.Callable;

import mtopsdk.mtop.domain.MtopRequest;
import mtopsdk.mtop.intf.MtopAnswers;
import unnamed.R;

/** The scan gateway screen in the scan SDK's capture host, with codes shown to its camera. */
@RunWith(RobolectricTestRunner.class)
public class ScanMainFragmentTest {

    private final Application app = RuntimeEnvironment.getApplication();

    @After
    public void clearAnswers() {
        // Runs after every test, so canned answers and recorded requests never carry over into the
        // next one.
        MtopAnswers.clear();
    }

    /**
     * Set by openScreen; tests that pause and resume the host rely on openScreen having run first.
     */
    private ActivityController<ScanHostActivity> controller;

    private ScanHostActivity openScreen() {
        // The permission is granted before setup, and the looper is drained after it, so that
        // start-up work has run before any code is shown.
        shadowOf(app).grantPermissions(Manifest.permission.CAMERA);
        controller = Robolectric.buildActivity(ScanHostActivity.class, new Intent(app, ScanHostActivity.class)).setup();
        shadowOf(Looper.getMainLooper()).idle();
        return controller.get();
    }

    private static void waitFor(Callable<Boolean> done) throws Exception {
        boolean reached = done.call();
        // Checks once without waiting, then up to 200 more times 20 ms apart (about 4 s), idling
        // the main looper between tries; a condition that never holds fails the test.
        for (int i = 0; i < 200 && !reached; i++) {
            Thread.sleep(20);
            shadowOf(Looper.getMainLooper()).idle();
            reached = done.call();
        }
        assertTrue(reached);
    }

    /** Whether the screen has been asked for since the last look. */
    private boolean started(Class<?> screen) {
        return startedWith(screen, null);
    }

    /** Whether the screen has been asked for since the last look, on an address starting with the given one. */
    private boolean startedWith(Class<?> screen, String address) {
        // Drains the started-intent queue up to and including the first match, so a later call
        // sees only newer starts; non-matching and component-less intents are dropped. For
        // example, after a match on item id=1, a check for id=2 can only be met by a new start.
        for (Intent next = shadowOf(app).getNextStartedActivity(); next != null; next = shadowOf(app).getNextStartedActivity()) {
            if (next.getComponent() != null && screen.getName().equals(next.getComponent().getClassName())
                    && (address == null || (next.getDataString() != null && next.getDataString().startsWith(address)))) {
                return true;
            }
        }
        return false;
    }

    private static void show(ScanHostActivity host, String text) {
        // Renders the text as a QR_CODE picture on the host's current camera.
        QrCodeTestPictures.showToCamera(host.getCameraManager().getCamera(), text, BarcodeFormat.QR_CODE);
    }

    @Test
    public void aLoginCodeOpensTheSignInScreenWhenNoOneIsSignedIn() throws Exception {
        // The SignedIn rule applies to every test in the class, so this test logs out after it and
        // idles to let that settle.
        UserLoginPresenter.logout();
        shadowOf(Looper.getMainLooper()).idle();
        final ScanHostActivity host = openScreen();
        assertNotNull(host.findViewById(R.id.viewfinder_main));
        // The history button is visible on the gateway screen.
        assertEquals(View.VISIBLE, host.findViewById(R.id.btn_history).getVisibility());

        show(host, "http://scan.shop.example/rl?token=abc");
        waitFor(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return started(UserLoginActivity.class);
            }
        });
    }

    @Rule
    public SignedIn signedIn = new SignedIn();

    @Test
    public void aWebLinkOpensTheBrowserAndScanningGoesOnOnReturn() throws Exception {
        final ScanHostActivity host = openScreen();
        show(host, "https://shop.example/item.html?id=1");
        waitFor(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return startedWith(BrowserActivity.class, "https://shop.example/item.html?id=1");
            }
        });

        // Pausing and resuming stands in for coming back from the browser; the second link must
        // then start its own browser intent.
        controller.pause().resume();
        show(host, "https://shop.example/item.html?id=2");
        waitFor(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return startedWith(BrowserActivity.class, "https://shop.example/item.html?id=2");
            }
        });
    }

    @Test
    public void aPartnersAntiFakeCodeIsCheckedAndItsPageOpened() throws Exception {
        // Gives the anti-fake check API, version 1.0, a canned reply whose compatibleLink routes
        // to OutsideRouteActivity.
        MtopAnswers.answer("mtop.taobao.scancode.antifake.compatible.check", "1.0",
                "{\"compatibleLink\":\"cunsuperb://outside?url=profile/main\"}");
        ScanHostActivity host = openScreen();

        show(host, "https://cjm.so/af/123456");
        waitFor(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return started(OutsideRouteActivity.class);
            }
        });
        boolean asked = false;
        // ORs over all recorded requests, so one request to the check API whose data carries the
        // scanned host is enough.
        for (MtopRequest request : MtopAnswers.requests()) {
            asked |= "mtop.taobao.scancode.antifake.compatible.check".equals(request.getApiName())
                    && request.getData().contains("cjm.so");
        }
        assertTrue(asked);
    }

    @Test
    public void aWebLinkAfterAnAntiFakeCodeStillOpensTheBrowser() throws Exception {
        MtopAnswers.answer("mtop.taobao.scancode.antifake.compatible.check", "1.0",
                "{\"compatibleLink\":\"cunsuperb://outside?url=profile/main\"}");
        final ScanHostActivity host = openScreen();
        show(host, "https://cjm.so/af/123456");
        waitFor(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return started(OutsideRouteActivity.class);
            }
        });

        controller.pause().resume();
        Thread.sleep(1100); // a handled code holds off decoding for a second
        show(host, "https://shop.example/item.html?id=3");
        waitFor(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return startedWith(BrowserActivity.class, "https://shop.example/item.html?id=3");
            }
        });
    }

    @Test
    public void aBlueStarCodeShowsTheVerdictOfTheCheck() throws Exception {
        // The canned blue star verdict carries trust "1" and an item name.
        MtopAnswers.answer("mtop.taobao.scancode.bluestar.check", "1.0", "{\"trust\":\"1\",\"itemName\":\"好茶\"}");
        final ScanHostActivity host = openScreen();

        show(host, "http://s.short.example/2/p1/s9");
        waitFor(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                for (MtopRequest request : MtopAnswers.requests()) {
                    if ("mtop.taobao.scancode.bluestar.check".equals(request.getApiName())) {
                        return true;
                    }
                }
                // While no check request has been seen, each try also moves the main looper one
                // second of virtual time, so delayed posted work gets to run.
                shadowOf(Looper.getMainLooper()).idleFor(java.time.Duration.ofSeconds(1));
                return false;
            }
        });
        // The gateway fragment is taken as the host's first fragment; the verdict fragment is
        // found by its tag in the gateway's child manager, and its container view must be visible.
        ScanMainFragment screen = (ScanMainFragment) host.getSupportFragmentManager().getFragments().get(0);
        BlueStarFlowerFragment flower = (BlueStarFlowerFragment) screen.getChildFragmentManager()
                .findFragmentByTag("blueStarFlowerFragment");
        assertNotNull(flower);
        assertEquals(View.VISIBLE, host.findViewById(R.id.scancode_antifake_fragment).getVisibility());
    }
}
