/*
 * Opens the profile/main route through the bundle router and checks that it starts
 * ProfileMainActivity. It then builds that activity and checks that its fragment_view container
 * holds a ProfileTabFragment.
 */
package com.alibaba.cun.profile;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.os.Looper;

import com.alibaba.cun.profile.activity.ProfileMainActivity;
import com.alibaba.cun.profile.fragment.ProfileTabFragment;
import com.alibaba.cun.superb.SignedIn;



import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import unnamed.BundlePlatform;

/**
 * The profile bundle's routes (module_profile.ini) as the app opens them.
 */
@RunWith(RobolectricTestRunner.class)
public class ProfileRoutesTest {

    @Rule
    public SignedIn signedIn = new SignedIn();

    @Test
    public void profileMainShowsTheProfileTab() {
        Application app = RuntimeEnvironment.getApplication();
        BundlePlatform.openBundle(app, "profile/main");
        // The route is handled on the main looper, so the looper is idled before the started
        // intent is read.
        shadowOf(Looper.getMainLooper()).idle();
        Intent intent = shadowOf(app).getNextStartedActivity();
        assertEquals(ProfileMainActivity.class.getName(), intent.getComponent().getClassName());

        ProfileMainActivity activity = Robolectric.buildActivity(ProfileMainActivity.class, intent).setup().get();
        // R here is the profile package's own R, the same package as this test, which is why no
        // import is needed.
        assertTrue(activity.getSupportFragmentManager().findFragmentById(R.id.fragment_view) instanceof ProfileTabFragment);
    }
}
