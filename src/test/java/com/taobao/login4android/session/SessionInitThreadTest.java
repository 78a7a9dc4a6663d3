/*
 * Signs in through UserLoginPresenter, then polls Robolectric's record of sent broadcasts until a
 * NOTIFY_SESSION_VALID one appears. It checks that this broadcast is limited to the app's package,
 * carries PROCESS_NAME, and that SessionManager holds the nick. After logout and a
 * NOTIFY_CLEAR_SESSION broadcast, it polls until the nick is gone.
 */
package com.taobao.login4android.session;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.os.Looper;

import com.ali.user.mobile.login.presenter.UserLoginPresenter;
import com.ali.user.mobile.model.LoginParam;
import com.taobao.login4android.Login;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/**
 * The login SDK's session start over the sign-in stand-in: SessionInitThread loads the session,
 * announces a valid one, and a clear-session broadcast reloads it through MemoryResetThread.
 */
@RunWith(RobolectricTestRunner.class)
public class SessionInitThreadTest {

    @Test
    public void validSessionIsAnnouncedAndReloadedAfterClear() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        new UserLoginPresenter(new LoginParam()).login("zhang");
        SessionManager session = SessionManager.getInstance(app);

        Intent valid = null;
        // The poll runs at most 100 rounds 20 ms apart, about two seconds. If no broadcast
        // arrives, valid stays null and the next line fails with a NullPointerException.
        for (int i = 0; i < 100 && valid == null; i++) {
            for (Intent sent : shadowOf(app).getBroadcastIntents()) {
                if ("NOTIFY_SESSION_VALID".equals(sent.getAction())) valid = sent;
            }
            Thread.sleep(20);
        }
        assertEquals(app.getPackageName(), valid.getPackage());
        assertTrue(valid.hasExtra("PROCESS_NAME"));
        assertEquals("zhang", session.getNick());

        Login.logout();
        // The clear broadcast is limited to the app's own package, as the valid one was.
        app.sendBroadcast(new Intent("NOTIFY_CLEAR_SESSION").setPackage(app.getPackageName()));
        // The broadcast is delivered by the main looper, and the nick may clear afterwards, so a
        // second poll waits up to about two seconds for it to become null.
        shadowOf(Looper.getMainLooper()).idle();
        for (int i = 0; i < 100 && session.getNick() != null; i++) Thread.sleep(20);
        assertNull(session.getNick());
    }
}
