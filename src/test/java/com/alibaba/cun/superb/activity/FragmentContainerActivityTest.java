/*
 * Checks FragmentContainerActivity in two modes. Reached through the cun/fragment route with a
 * fragmentClassName extra, it hosts that class in its fragment container and passes a
 * hasRootActivity argument. Built with no class name, it embeds a mini-program fragment under the
 * tag "tag" that has its own Triver app context and loading view. SignedIn keeps the route from
 * being held for sign-in.
 */
package com.alibaba.cun.superb.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.os.Looper;

import com.alibaba.ariver.app.api.App;
import com.alibaba.cun.profile.fragment.ProfileTabFragment;
import com.alibaba.triver.app.TriverAppContext;
import com.taobao.cun.bundle.miniProgram.fragment.CunMiniProgramFragment;
import com.alibaba.cun.superb.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import unnamed.BundlePlatform;
import org.junit.Rule;
import com.alibaba.cun.superb.SignedIn;

/**
 * The fragment host reached by its route cun/fragment shows the fragment class it is given.
 */
@RunWith(RobolectricTestRunner.class)
public class FragmentContainerActivityTest {

    /**
     * Signs in before each test and out after it, so the route is not held for sign-in.
     */
    @Rule
    public SignedIn signedIn = new SignedIn();

    @Test
    public void routeHostsTheNamedFragment() {
        Application app = RuntimeEnvironment.getApplication();
        // The route only resolves to the host activity. The fragment to show is added to the
        // recorded intent afterwards.
        BundlePlatform.openBundle(app, "cun/fragment");
        shadowOf(Looper.getMainLooper()).idle();
        Intent intent = shadowOf(app).getNextStartedActivity();
        assertEquals(FragmentContainerActivity.class.getName(), intent.getComponent().getClassName());

        // The host reads the fragment class name from this extra and creates that class in the
        // R.id.fragment container.
        intent.putExtra("fragmentClassName", ProfileTabFragment.class.getName());
        FragmentContainerActivity activity = Robolectric.buildActivity(FragmentContainerActivity.class, intent).setup().get();
        android.support.v4.app.Fragment fragment = activity.getSupportFragmentManager().findFragmentById(R.id.fragment);
        assertTrue(fragment instanceof ProfileTabFragment);
        // The hosted fragment must receive hasRootActivity set to true among its arguments.
        assertTrue(fragment.getArguments().getBoolean("hasRootActivity"));
    }

    @Test
    public void hostWithoutAFragmentClassEmbedsTheMiniProgramWithItsOwnAppContext() {
        Application app = RuntimeEnvironment.getApplication();
        // An explicit intent with no fragmentClassName extra takes the mini-program path.
        Intent intent = new Intent(app, FragmentContainerActivity.class);
        FragmentContainerActivity activity = Robolectric.buildActivity(FragmentContainerActivity.class, intent).setup().get();
        // Draining the looper lets the posted fragment transaction and the mini-program setup run
        // before the lookup.
        shadowOf(Looper.getMainLooper()).idle();

        android.support.v4.app.Fragment fragment = activity.getSupportFragmentManager().findFragmentByTag("tag");
        assertTrue(fragment instanceof CunMiniProgramFragment);
        App miniApp = ((CunMiniProgramFragment) fragment).getApp();
        // The embedded mini-program must be backed by a TriverAppContext.
        assertTrue(miniApp.getAppContext() instanceof TriverAppContext);
        // The fragment's view must already contain Triver's loading container.
        assertNotNull(fragment.getView().findViewById(com.alibaba.triver.R.id.triver_loading_container));
    }
}
