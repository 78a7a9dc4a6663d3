/*
 * Checks the push bundle: listeners added to PushService, channel messages delivered through
 * TaobaoIntentService, the notifications built from them, alias binding, user bind and unbind
 * requests sent via mtop, and PushReceiver broadcasts turned into PushMessage events. Listeners
 * built by listener() add their token and the body to received. deliver runs the intent service on
 * a message intent directly and then drains the main looper, so dispatch that was posted there
 * finishes before the checks.
 */
package com.taobao.cun.bundle.push;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.os.Looper;
import android.os.SystemClock;

import com.ali.user.mobile.login.presenter.UserLoginPresenter;
import com.alibaba.cun.superb.TaobaoIntentService;
import com.alibaba.cun.superb.activity.SplashActivity;
import com.taobao.agoo.TaobaoRegister;
import com.taobao.cun.bundle.framework.MessageListener;

import java.util.ArrayList;
import java.util.List;

import mtopsdk.mtop.domain.MtopRequest;
import mtopsdk.mtop.intf.MtopAnswers;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import unnamed.BundlePlatform;

/**
 * The push bundle as the app starts it: MainApplication registers the device through PushService, and
 * the push channel hands messages to TaobaoIntentService.
 */
@RunWith(RobolectricTestRunner.class)
public class PushServiceTest {

    /**
     * JUnit creates a new instance for each test, so this list starts empty in every test.
     */
    private final List<String> received = new ArrayList<String>();

    /**
     * Each body is prefixed with the listener's token, so a test can tell which listeners got the
     * message.
     */
    private PushListener listener(final String token) {
        return new PushListener() {
            @Override
            public String getToken() {
                return token;
            }

            @Override
            public void onMessage(String messageId, String messageBody) {
                received.add(token + ":" + messageBody);
            }
        };
    }

    private void deliver(String body) {
        Intent intent = new Intent();
        intent.putExtra("command", "message");
        intent.putExtra("id", "m1");
        intent.putExtra("body", body);
        // onHandleIntent is called directly instead of through startService, so the message is
        // handled on the test thread.
        Robolectric.buildService(TaobaoIntentService.class).create().get().onHandleIntent(intent);
        shadowOf(Looper.getMainLooper()).idle();
    }

    @Test
    public void channelMessageReachesListenersWithMatchingOrEmptyToken() {
        PushService push = BundlePlatform.getService(PushService.class);
        push.addPushMessageHandler(listener("order"));
        push.addPushMessageHandler(listener("chat"));
        push.addPushMessageHandler(listener(""));

        // Of the three listeners, the order token matches the body's type and the empty token gets
        // it as well, while chat does not. That makes two entries.
        deliver("{\"type\":\"order\",\"text\":\"hi\"}");

        assertEquals(2, received.size());
        assertTrue(received.contains("order:{\"type\":\"order\",\"text\":\"hi\"}"));
        assertTrue(received.contains(":{\"type\":\"order\",\"text\":\"hi\"}"));
    }

    @Test
    public void channelMessageBecomesANotificationThatStartsTheAppWithIt() {
        // notices closer together than 3 s are dropped
        SystemClock.setCurrentTimeMillis(SystemClock.elapsedRealtime() + 3000);
        String body = "{\"title\":\"Order\",\"text\":\"Shipped\",\"msgBody\":\"cunsuperb://message/main\"}";
        deliver(body);

        NotificationManager manager = (NotificationManager) RuntimeEnvironment.getApplication()
                .getSystemService(Context.NOTIFICATION_SERVICE);
        // Title and text come from the body's JSON. The content intent opens SplashActivity and
        // carries the whole body unchanged as its body extra.
        Notification notice = shadowOf(manager).getAllNotifications().get(0);
        assertEquals("Order", notice.extras.getString(Notification.EXTRA_TITLE));
        assertEquals("Shipped", notice.extras.getString(Notification.EXTRA_TEXT));
        Intent open = shadowOf(notice.contentIntent).getSavedIntent();
        assertEquals(SplashActivity.class.getName(), open.getComponent().getClassName());
        assertEquals(body, open.getStringExtra("body"));
    }

    @Test
    public void bodyThatIsNotJsonIsDropped() {
        PushService push = BundlePlatform.getService(PushService.class);
        push.addPushMessageHandler(listener(""));
        // Even the empty-token listener, which takes messages of any type, must get nothing from a
        // body that is not JSON.
        deliver("not json");
        assertTrue(received.isEmpty());
    }

    @Test
    public void removedListenerGetsNothing() {
        PushService push = BundlePlatform.getService(PushService.class);
        PushListener l = listener("");
        push.addPushMessageHandler(l);
        // Removal uses the same listener instance that was added.
        push.removePushMessageHandler(l);
        deliver("{\"msgType\":\"x\"}");
        assertTrue(received.isEmpty());
    }

    @Test
    public void boundUserBindsTheChannelAliasAndUnregisterRemovesIt() {
        PushService push = BundlePlatform.getService(PushService.class);
        push.boundUser("villager");
        // binding sets TaobaoRegister.alias, and unregistering with a null callback must clear it.
        assertEquals("villager", TaobaoRegister.alias);
        push.unregisterDevice(RuntimeEnvironment.getApplication(), null);
        assertNull(TaobaoRegister.alias);
    }

    /** The bind or unbind API sent next (requests run off the main thread). */
    private static String sentUserApi() throws InterruptedException {
        // Polls the recorded requests up to 100 times at 20 ms. On a match it clears them, so the
        // next call sees only later requests; on timeout it returns null, which fails the caller's
        // check.
        for (int i = 0; i < 100; i++) {
            for (MtopRequest request : MtopAnswers.requests()) {
                String api = request.getApiName();
                if (api.equals(PushConstants.userBindApi) || api.equals(PushConstants.userUnbindApi)) {
                    MtopAnswers.clear();
                    return api;
                }
            }
            Thread.sleep(20);
        }
        return null;
    }

    @Test
    public void refreshBindsTheSignedInUserAndUnregisterUnbindsIt() throws InterruptedException {
        new UserLoginPresenter(null).login("villager");
        // Login makes villager the signed-in user. Clearing afterwards drops any request the login
        // sent, so only the refresh's bind request is found.
        MtopAnswers.clear();
        PushService push = BundlePlatform.getService(PushService.class);
        push.refreshRegistration(RuntimeEnvironment.getApplication(), null);
        assertEquals(PushConstants.userBindApi, sentUserApi());
        push.unregisterDevice(RuntimeEnvironment.getApplication(), null);
        assertEquals(PushConstants.userUnbindApi, sentUserApi());
        // Logging out keeps the signed-in user from leaking into later tests.
        UserLoginPresenter.logout();
    }

    @Test
    public void messageBroadcastBecomesPushMessageEvent() {
        final List<PushMessage> events = new ArrayList<PushMessage>();
        BundlePlatform.registerProvider(PushMessage.class, new MessageListener<PushMessage>() {
            @Override
            public void onMessage(PushMessage message) {
                events.add(message);
            }
        });
        Context app = RuntimeEnvironment.getApplication();
        // Of these arguments, "order" must come back as the event type and "m9" as its message id.
        app.sendBroadcast(PushReceiver.createMessageIntent(app, "title", "order", "{}", "m9"));
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(1, events.size());
        assertEquals("m9", events.get(0).getMessageId());
        assertEquals("order", events.get(0).getType());
    }

    @Test
    public void tbAccountAppUsesTaoDeviceRegistrationApi() {
        assertEquals("mtop.cuntao.tao.device.reg", PushConstants.deviceRegApi);
        assertEquals("mtop.cuntao.tao.user.bind", PushConstants.userBindApi);
    }
}
