/*
 * Registers one page entry, opens version/list through the router, builds the started activity,
 * and checks that its list shows the entry's path.
 */
package com.alibaba.cun.profile.activity;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.os.Looper;
import android.widget.TextView;

import com.alibaba.cun.profile.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import unnamed.BundlePlatform;
import unnamed.PageEntry;
import unnamed.PageRegistry;
import com.alibaba.cun.superb.SignedIn;
import org.junit.Rule;

/**
 * version/list lists the registered page entries: label and path.
 */
@RunWith(RobolectricTestRunner.class)
public class VersionListActivityTest {

    @Rule
    public SignedIn signedIn = new SignedIn();

    @Test
    public void listsRegisteredPages() {
        // The entry is registered before the route opens so that the list built during setup
        // includes it. Its label and flag are not checked.
        PageRegistry.getInstance().register("income", new PageEntry("pages/income/index", true, "收益"));
        Application app = RuntimeEnvironment.getApplication();
        BundlePlatform.openBundle(app, "version/list");
        shadowOf(Looper.getMainLooper()).idle();
        Intent intent = shadowOf(app).getNextStartedActivity();
        assertEquals(VersionListActivity.class.getName(), intent.getComponent().getClassName());

        VersionListActivity activity = Robolectric.buildActivity(VersionListActivity.class, intent).setup().get();
        // A measure pass with unspecified sizes, followed by a looper idle, lets the list lay out
        // its rows so the row text view can be found.
        activity.getWindow().getDecorView().measure(0, 0);
        shadowOf(Looper.getMainLooper()).idle();
        // findViewById returns the first matching view in the hierarchy, which is the first row's
        // text view.
        assertEquals("pages/income/index",
            ((TextView) activity.findViewById(R.id.version_item_tv_version)).getText().toString());
    }
}
