/*
 * Registers one recorder under the APP##background and APP##foreground tags, then calls the
 * lifecycle service's onBackground and onForeground. It checks that each tag arrives once, in call
 * order, after the main looper drains.
 */
package com.taobao.cun.bundle.foundation.appeventcenter;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import com.taobao.cun.bundle.framework.Callback;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import unnamed.BundlePlatform;

@RunWith(RobolectricTestRunner.class)
public class AppLifecycleTagsTest {

    @Test
    public void foregroundAndBackgroundAreAnnouncedByTag() {
        final List<String> tags = new ArrayList<String>();
        Callback recorder = new Callback() {
            @Override
            public void onEvent(String tag) {
                tags.add(tag);
            }
        };
        // The same Callback serves both tags, so the order in the list reflects the order of the
        // events rather than which handler received them.
        BundlePlatform.registerHandler("APP##background", recorder);
        BundlePlatform.registerHandler("APP##foreground", recorder);

        AppLifecycleListener lifecycle = BundlePlatform.getService(AppLifecycleListener.class);
        lifecycle.onBackground();
        lifecycle.onForeground();
        // Tags are read only after the looper drains, so deliveries posted to the main thread are
        // counted.
        shadowOf(Looper.getMainLooper()).idle();

        assertEquals(Arrays.asList("APP##background", "APP##foreground"), tags);
    }
}
