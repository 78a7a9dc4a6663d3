package com.alibaba.cun.superb;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

/**
 * The screen the login SDK returns SSO results to: no other app signs in here, so the result fails
 * and the screen closes.
 */
@RunWith(RobolectricTestRunner.class)
public class ResultActivityTest {

    @Test
    public void ssoResultWithoutSignInAppFailsAndCloses() {
        // Setup runs the result handling with no intent, so the failure toast and finish() both
        // happen while the activity is built.
        ResultActivity activity = Robolectric.buildActivity(ResultActivity.class).setup().get();
        assertEquals("手淘授权失败", ShadowToast.getTextOfLatestToast());
        assertTrue(activity.isFinishing());
    }
}
