/*
 * Checks that a reset command delivered through the update data source is held back while an
 * activity is in the foreground. The process is killed only once that activity is paused and
 * stopped. The canned update answer is cleared after the test.
 */
package com.taobao.cun.bundle.foundation.update;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Looper;
import android.os.Process;

import com.alibaba.cun.superb.SignedIn;
import com.taobao.update.datasource.UpdateDataSource;

import org.junit.After;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowProcess;

import unnamed.BundlePlatform;

@RunWith(RobolectricTestRunner.class)
public class UpdatePushHandlersTest {

    @Rule
    public SignedIn signedIn = new SignedIn();

    @After
    public void tearDown() {
        UpdateDataSource.answer(null);
    }

    @Test
    public void aResetCommandResetsTheAppWhenItGoesToTheBackground() {
        // A resumed activity keeps the app in the foreground while the update check runs.
        ActivityController<Activity> screen = Robolectric.buildActivity(Activity.class).setup();
        // Update payload whose command list holds one reset command.
        UpdateDataSource.answer("{\"version\":\"1.0.0\",\"cmd\":{\"cmds\":[{\"name\":\"reset\"}]}}");
        BundlePlatform.openBundle(RuntimeEnvironment.getApplication(), "cunsuperb://update/checkUpdate/backend", null);
        shadowOf(Looper.getMainLooper()).idle();
        // Checked after the update route has run: while the screen is visible, the process must
        // not be killed.
        assertFalse(ShadowProcess.wasKilled(Process.myPid()));

        // Moving the only screen to the background triggers the held reset, which kills the
        // process.
        screen.pause().stop();
        assertTrue(ShadowProcess.wasKilled(Process.myPid()));
    }
}
