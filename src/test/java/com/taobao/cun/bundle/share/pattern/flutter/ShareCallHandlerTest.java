/*
 * Calls ShareCallHandler.doShare directly with a MethodCall that carries an activity and an
 * argument map. It then checks either the intent that activity started or the error code passed to
 * the ResultCallback. The page's share fields must sit in a map under the "params" argument;
 * without it, doShare reports "fail" through onError.
 */
package com.taobao.cun.bundle.share.pattern.flutter;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;

import com.taobao.cun.bundle.foundation.cunflutter.MethodCall;
import com.taobao.cun.bundle.foundation.cunflutter.ResultCallback;
import com.taobao.cun.bundle.share.pattern.activity.ShareEntryActivity;

import java.util.Collections;
import java.util.HashMap;
import java.util.Map;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/**
 * The Flutter channel's "doShare" call: the page's params open the share panel, and a call without params
 * answers "fail".
 */
@RunWith(RobolectricTestRunner.class)
public class ShareCallHandlerTest {

    /**
     * Holds the code from the last onError; the callback ignores successes.
     */
    private final String[] error = new String[1];
    private final ResultCallback result = new ResultCallback() {
        @Override
        public void onSuccess(Object value) {
        }

        @Override
        public void onError(String code, String message, String details) {
            error[0] = code;
        }
    };

    @Test
    public void doShareOpensTheSharePanel() {
        Activity page = Robolectric.buildActivity(Activity.class).setup().get();
        Map<String, Object> params = new HashMap<String, Object>();
        params.put("title", "t");
        params.put("shortUrl", "https://example.org/s");
        params.put("itemId", "42");
        // The share fields are nested as a map under the single "params" argument of the call.
        new ShareCallHandler().doShare(new MethodCall(page, Collections.singletonMap("params", params)), result);

        Intent started = shadowOf(page).getNextStartedActivity();
        assertEquals(ShareEntryActivity.class.getName(), started.getComponent().getClassName());
    }

    @Test
    public void doShareWithoutParamsFails() {
        Activity page = Robolectric.buildActivity(Activity.class).setup().get();
        // An empty argument map has no "params" entry, and onError receives "fail" before doShare
        // returns, so no looper idling is needed.
        new ShareCallHandler().doShare(new MethodCall(page, new HashMap<String, Object>()), result);
        assertEquals("fail", error[0]);
    }
}
