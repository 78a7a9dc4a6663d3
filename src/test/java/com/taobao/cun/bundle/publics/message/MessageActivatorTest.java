/*
 * Stubs the message read API with an empty JSON object and checks that the message service's
 * clearUnread reports success, and only success, to a plain RequestCallback. The callback records
 * into a list that the test polls while idling the main looper, since the answer arrives
 * asynchronously.
 */
package com.taobao.cun.bundle.publics.message;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import mtopsdk.mtop.intf.MtopAnswers;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import unnamed.BundlePlatform;
import unnamed.MessageApiConfig;
import unnamed.MessageService;
import unnamed.RequestCallback;
import com.taobao.cun.bundle.foundation.network.ResponseMessage;

/**
 * The message bundle as the app starts it from bundles_config.ini (taobao account type).
 */
@RunWith(RobolectricTestRunner.class)
public class MessageActivatorTest {

    @Test
    public void clearUnreadTellsThePlainCallerTheAnswer() throws Exception {
        // MtopAnswers stubs the read API at version "1.0", so the request gets its answer without
        // a network.
        MtopAnswers.answer(MessageApiConfig.readApi, "1.0", "{}");
        final List<String> heard = new ArrayList<String>();
        BundlePlatform.getService(MessageService.class).clearUnread("order", new RequestCallback() {
            @Override
            public void onSuccess(int requestType, Object data, Object... args) {
                heard.add("success");
            }

            @Override
            public void onFailure(int requestType, ResponseMessage message) {
                heard.add("failure");
            }
        });
        // The loop runs up to 100 rounds of 20 ms and stops at the first recorded answer.
        for (int i = 0; i < 100 && heard.isEmpty(); i++) {
            Thread.sleep(20);
            shadowOf(Looper.getMainLooper()).idle();
        }
        // Comparing the whole list also fails if a failure was heard as well, or if success was
        // heard twice.
        assertEquals(Arrays.asList("success"), heard);
    }
}
