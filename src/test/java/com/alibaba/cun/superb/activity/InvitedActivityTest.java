package com.alibaba.cun.superb.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.os.Looper;
import android.widget.EditText;

import com.alibaba.cun.superb.R;

import mtopsdk.mtop.intf.MtopAnswers;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import unnamed.BundlePlatform;
import com.alibaba.cun.superb.SignedIn;
import org.junit.Rule;

/**
 * The invite-code page reached by cunsuperb://invited/main: the code check, then the invitor look-up
 * and register, then home.
 */
@RunWith(RobolectricTestRunner.class)
public class InvitedActivityTest {

    /**
     * Signs in before the test and out after it, so the invite route opens without a sign-in hold.
     */
    @Rule
    public SignedIn signedIn = new SignedIn();

    @Test
    public void shortCodeIsRefusedAndValidCodeRegistersThenOpensHome() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        BundlePlatform.openBundle(app, "cunsuperb://invited/main");
        shadowOf(Looper.getMainLooper()).idle();
        Intent intent = shadowOf(app).getNextStartedActivity();
        assertEquals(InvitedActivity.class.getName(), intent.getComponent().getClassName());
        InvitedActivity activity = Robolectric.buildActivity(InvitedActivity.class, intent).setup().get();

        EditText input = (EditText) activity.findViewById(R.id.invite_code_input);
        // A four-character code ab12 must be refused locally with reason 101, before any server
        // call.
        input.setText("ab12");
        activity.findViewById(R.id.text_submit).performClick();
        assertEquals("尊敬的用户您好，您输入的邀请码不存在(101)。", ShadowToast.getTextOfLatestToast());

        // A six-character code with a hyphen, ab-123, must be refused with reason 102 instead.
        input.setText("ab-123");
        activity.findViewById(R.id.text_submit).performClick();
        assertEquals("尊敬的用户您好，您输入的邀请码不存在(102)。", ShadowToast.getTextOfLatestToast());

        // Stubs the invitor look-up reply with isUser false and the register reply with role
        // partner, both at version 1.1, before the valid submit.
        MtopAnswers.answer("mtop.cuntao.superb.invitor.get", "1.1", "{\"isUser\":\"false\"}");
        MtopAnswers.answer("mtop.cuntao.superb.user.lifecycle.register", "1.1", "{\"role\":\"partner\"}");
        input.setText("ab1234");
        // A six-character alphanumeric code passes the local check and starts the server calls.
        activity.findViewById(R.id.text_submit).performClick();
        Intent next = null;
        // Polls up to 100 times at 20 ms (about 2 s), because home is started only after both
        // replies come back on the main looper.
        for (int i = 0; i < 100 && next == null; i++) {
            Thread.sleep(20);
            shadowOf(Looper.getMainLooper()).idle();
            next = shadowOf(activity).getNextStartedActivity();
        }
        assertEquals(MainTabActivity.class.getName(), next.getComponent().getClassName());
        // The invite page must close itself once home is started.
        assertTrue(activity.isFinishing());
    }
}
