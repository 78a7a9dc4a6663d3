/*
 * Checks the trace services wired into other bundles. A failed network call must become a monitor
 * alarm, a widget event must reach the analytics tracker, and sign-in must set the crash report
 * nick. TraceActivator must refuse to start without its required params.
 */
package com.taobao.cun.bundle.foundation.trace;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import com.alibaba.motu.crashreporter.MotuCrashReporter;
import com.alibaba.mtl.appmonitor.AppMonitor;
import com.ali.user.mobile.login.presenter.UserLoginPresenter;
import com.taobao.cun.bundle.foundation.network.NetworkClient;
import com.taobao.cun.bundle.foundation.network.ResponseMessage;
import com.ut.mini.UTAnalytics;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import unnamed.AbstractApiCallback;
import unnamed.BundlePlatform;

@RunWith(RobolectricTestRunner.class)
public class TraceServicesTest {

    @Test
    public void failedApiCallIsRecordedAsAMonitorAlarm() throws Exception {
        // One-element array so the anonymous callback can set the flag from inside its body.
        final boolean[] done = {false};
        // No canned answer exists, so the call fails as unavailable; params and the response class
        // are both null.
        BundlePlatform.getService(NetworkClient.class).sendRawRequest(0, "mtop.test.trace", "1.0",
                new AbstractApiCallback() {
                    @Override
                    public void onFailure(int requestType, ResponseMessage message) {
                        done[0] = true;
                    }
                }, null, null);
        // Same bounded poll as in the network tests: up to 100 rounds of 20 ms, idling the main
        // looper each time.
        for (int i = 0; i < 100 && !done[0]; i++) {
            Thread.sleep(20);
            shadowOf(Looper.getMainLooper()).idle();
        }
        List<String> commits = AppMonitor.getCommits();
        // The alarm text combines module, point "Api", api$version, code and message; the commit
        // list is passed as the assertion message to ease diagnosis.
        assertTrue(commits.toString(), commits.contains(
                "alarm-fail CUN_BUNDLE_NETWORK Api mtop.test.trace$1.0 FAIL_SYS_SERVICE_UNAVAILABLE unavailable"));
    }

    @Test
    public void widgetEventIsSentToTheTracker() {
        Map<String, String> props = new HashMap<String, String>();
        props.put("shop", "s1");
        BundlePlatform.getService(TraceService.class).sendWidgetEvent("Home", "buy", props);
        List<Map<String, String>> sent = UTAnalytics.getInstance().getDefaultTracker().getSent();
        // Takes the most recent hit, so earlier events from other code do not matter.
        Map<String, String> hit = sent.get(sent.size() - 1);
        // arg1 joins page and control with an underscore: "Home" and "buy" give "Home_buy", sent
        // with event id 2201; custom properties pass through as given.
        assertEquals("Home_buy", hit.get("_field_arg1"));
        assertEquals("2201", hit.get("_field_event_id"));
        assertEquals("s1", hit.get("shop"));
    }

    @Test
    public void signInUpdatesTheCrashReportNick() {
        // Idles after login so listeners run before the nick is read.
        new UserLoginPresenter(null).login("alice");
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("alice", MotuCrashReporter.getInstance().getUserNick());
        // Signs out only when the assertions pass; a failure leaves the user signed in.
        UserLoginPresenter.logout();
    }

    @Test
    public void startWithoutSpmAFails() {
        try {
            // An empty params map must make start throw a RuntimeException with exactly this
            // message.
            new TraceActivator().start(new HashMap<String, Object>());
            fail();
        } catch (RuntimeException expected) {
            assertEquals("TraceActivator init params illegal", expected.getMessage());
        }
    }
}
