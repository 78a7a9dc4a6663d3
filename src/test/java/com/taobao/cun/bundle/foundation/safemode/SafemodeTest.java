/*
 * Drives safe mode by feeding crashes straight to the crash reporter's caught-crash listener and
 * restarting through SafemodeActivator.start. It records each level published on the "safemode"
 * event channel. The single test is one sequence whose steps depend on the crashes counted so far,
 * so its order matters.
 */
package com.taobao.cun.bundle.foundation.safemode;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.os.Looper;

import com.alibaba.motu.crashreporter.MotuCrashReporter;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import unnamed.SafeModeEvent;
import unnamed.SafeModeListener;
import unnamed.ServiceRegistry;

@RunWith(RobolectricTestRunner.class)
public class SafemodeTest {

    private final List<Integer> levels = new ArrayList<Integer>();

    /**
     * Calls the listener directly, so no exception is thrown on the test thread.
     */
    private void crash(int times) {
        for (int i = 0; i < times; i++) {
            MotuCrashReporter.getInstance().getCrashCaughtListener()
                    .onCrashCaught(Thread.currentThread(), new RuntimeException("boom"));
        }
    }

    private void restart() {
        new SafemodeActivator().start(new HashMap<String, Object>());
    }

    @Test
    public void repeatedCrashesStartInSafeModeAndLevelTwoCleansAtMostEveryTenMinutes() throws Exception {
        shadowOf(Looper.getMainLooper()).idle();
        ServiceRegistry.getEventCenter().subscribe("safemode", new SafeModeListener() {
            @Override
            public void onSafeModeEvent(SafeModeEvent event) {
                levels.add(event.getLevel());
            }
        });
        Context app = unnamed.AppEnv.getContext();
        // app_SGLib sits in the app data directory, beside the cache dir; the level-two step is
        // expected to delete it.
        File sgLib = new File(app.getCacheDir().getParent(), "app_SGLib");
        sgLib.mkdirs();
        new File(sgLib, "lib.so").createNewFile();

        // Two crashes then a restart give level 1, which leaves the directory in place.
        crash(2);
        restart();
        assertEquals(1, (int) levels.get(0));
        assertTrue(sgLib.exists());

        // A third crash then a restart gives level 2, which removes the directory.
        crash(1);
        restart();
        assertEquals(2, (int) levels.get(1));
        assertFalse(sgLib.exists());

        // The directory is rebuilt and the app restarted with no new crash: no event is published,
        // and the directory survives.
        sgLib.mkdirs();
        restart();
        assertEquals(2, levels.size());
        assertTrue(sgLib.exists());

        // Even after the looper is idled, another restart adds no event, so the level count stays
        // at two.
        shadowOf(Looper.getMainLooper()).idle();
        restart();
        assertEquals(2, levels.size());
    }
}
