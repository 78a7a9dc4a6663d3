/*
 * Opens notify/setting through the router and checks the default quiet hours, the silent switch,
 * and the upload of changed hours on pause. The activity is built through a controller that is
 * kept for the later lifecycle step. The silent state is read from NotifyManager before and after
 * the toggle. A new start time is set through the listener, and after the pause the test polls the
 * recorded requests for the settings put.
 */
package com.alibaba.cun.profile.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.os.Looper;
import android.widget.TextView;

import com.alibaba.cun.profile.NotifyManager;
import com.alibaba.cun.profile.R;
import com.alibaba.cun.superb.base.widget.SwitchButton;

import mtopsdk.mtop.domain.MtopRequest;
import mtopsdk.mtop.intf.MtopAnswers;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

import unnamed.BundlePlatform;
import com.alibaba.cun.superb.SignedIn;
import org.junit.Rule;

/**
 * The notification settings page reached by notify/setting: default quiet hours, the silent switch and
 * the upload of changed hours when the page pauses.
 */
@RunWith(RobolectricTestRunner.class)
public class NotifySettingActivityTest {

    @Rule
    public SignedIn signedIn = new SignedIn();

    @Test
    public void quietHoursSwitchAndUploadOfChangedTimes() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        BundlePlatform.openBundle(app, "notify/setting");
        shadowOf(Looper.getMainLooper()).idle();
        Intent intent = shadowOf(app).getNextStartedActivity();
        assertEquals(NotifySettingActivity.class.getName(), intent.getComponent().getClassName());

        // The controller is kept so that pause() can be driven later in the test.
        ActivityController<NotifySettingActivity> controller =
            Robolectric.buildActivity(NotifySettingActivity.class, intent).setup();
        NotifySettingActivity activity = controller.get();
        assertEquals("22:00", ((TextView) activity.findViewById(R.id.start_time)).getText().toString());
        assertEquals("08:00", ((TextView) activity.findViewById(R.id.end_time)).getText().toString());

        SwitchButton silent = (SwitchButton) activity.findViewById(R.id.silent_time);
        boolean before = NotifyManager.getInstance(app).isSilentOpen();
        silent.toggle();
        // The check compares against the value read before the toggle rather than a constant, so
        // it holds whichever state the switch started in.
        assertEquals(!before, NotifyManager.getInstance(app).isSilentOpen());

        // Calls the listener directly with a null picker: hour 23 and minute 5 must show as 23:05.
        new NotifyStartTimeListener(activity).onTimeSet(null, 23, 5);
        assertEquals("23:05", ((TextView) activity.findViewById(R.id.start_time)).getText().toString());
        // Pausing the activity is the step expected to send the changed hours.
        controller.pause();
        boolean sent = false;
        // Each round rescans every recorded request. Each matching put overwrites sent, so it ends
        // true only when the last match in the list carries 23:05.
        for (int i = 0; i < 100 && !sent; i++) {
            Thread.sleep(20);
            shadowOf(Looper.getMainLooper()).idle();
            for (MtopRequest request : MtopAnswers.requests()) {
                if ("mtop.cuntao.tao.settings.put".equals(request.getApiName())) {
                    sent = request.getData().contains("23:05");
                }
            }
        }
        assertTrue(sent);
    }
}
