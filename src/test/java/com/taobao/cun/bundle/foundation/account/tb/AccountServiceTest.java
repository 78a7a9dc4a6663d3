/*
 * Checks that TbAccountService and CommonAccountService reflect the login state set through
 * UserLoginPresenter. This covers the user fields after login, a CommonAccountMessage sent on
 * logout, and data kept separately for each user. Every test logs out afterwards so no signed-in
 * state carries into the next one.
 */
package com.taobao.cun.bundle.foundation.account.tb;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import com.ali.user.mobile.login.presenter.UserLoginPresenter;
import com.taobao.cun.bundle.framework.MessageListener;

import java.util.ArrayList;
import java.util.List;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import unnamed.BundlePlatform;
import unnamed.CommonAccountMessage;
import unnamed.CommonAccountService;
import unnamed.TbAccountService;

@RunWith(RobolectricTestRunner.class)
public class AccountServiceTest {

    @After
    public void signOut() {
        UserLoginPresenter.logout();
    }

    @Test
    public void signedInAccountIsWhatTheServiceReportsUntilLogout() {
        // Logs out first so the test starts signed out, whatever state an earlier test left.
        UserLoginPresenter.logout();
        TbAccountService account = BundlePlatform.getService(TbAccountService.class);
        assertFalse(account.isLogin());
        assertNull(account.getUserId());

        assertTrue(new UserLoginPresenter(null).login("alice"));
        // The looper is drained after login so its main-thread updates reach the service before
        // the fields are read.
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(account.isLogin());
        assertEquals("alice", account.getUserNick());
        assertEquals("alice", account.getDisplayNick());
        assertNotNull(account.getSessionToken());
        // Both services must report the same user id for the signed-in user.
        assertEquals(account.getUserId(), BundlePlatform.getService(CommonAccountService.class).getUserId());

        final List<Integer> messages = new ArrayList<Integer>();
        BundlePlatform.registerProvider(CommonAccountMessage.class, new MessageListener<CommonAccountMessage>() {
            @Override
            public void onMessage(CommonAccountMessage message) {
                messages.add(message.getType());
            }
        });
        account.logout();
        shadowOf(Looper.getMainLooper()).idle();
        assertFalse(account.isLogin());
        // Logout publishes a CommonAccountMessage, and type 3 must be among the types received
        // once the looper has drained.
        assertTrue(messages.contains(3));
    }

    @Test
    public void accountDataIsKeptPerUser() {
        CommonAccountService account = BundlePlatform.getService(CommonAccountService.class);
        new UserLoginPresenter(null).login("bob");
        assertTrue(account.putData("shop", "b-shop"));
        assertEquals("b-shop", account.getData("shop", String.class));

        UserLoginPresenter.logout();
        new UserLoginPresenter(null).login("carol");
        // After a different user logs in, the value stored under the same key for the earlier user
        // is not visible, so getData returns null.
        assertNull(account.getData("shop", String.class));
    }
}
