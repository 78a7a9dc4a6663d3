/*
 * SlideStat.commitUpdate must leave a matching line among AppMonitor's commits.
 * AppUpdateDO.isValid must need a digest as well as a version and a URL.
 */
package com.taobao.slide.stat;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.alibaba.mtl.appmonitor.AppMonitor;
import com.taobao.slide.model.AppUpdateDO;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/**
 * The config-push SDK's leftovers: its stat points reach the monitor stand-in, its update model
 * checks itself.
 */
@RunWith(RobolectricTestRunner.class)
public class SlideStatTest {

    @Test
    public void updateStatIsCommittedToTheMonitor() {
        // Version 1.8.0 and error code -1 go in. The search below wants one line that begins with
        // the slide_update point and holds both errorCode=-1 and bizId=slider.
        SlideStat.commitUpdate("1.8.0", -1);
        boolean found = false;
        for (String line : AppMonitor.getCommits()) {
            // The flag is OR-ed over every commit, so one matching line is enough, whatever other
            // lines are present.
            found |= line.startsWith("stat slide slide_update") && line.contains("errorCode=-1")
                    && line.contains("bizId=slider");
        }
        assertTrue(found);
    }

    @Test
    public void updateModelNeedsVersionDigestAndUrl() {
        AppUpdateDO update = new AppUpdateDO();
        update.ver = "1.9.0";
        update.url = "https://download.example/app.apk";
        // A version and a URL without dig make the model invalid, and setting dig alone then makes
        // it valid.
        assertFalse(update.isValid());
        update.dig = "9e107d9d372bb6826bd81d3542a419d6";
        assertTrue(update.isValid());
    }
}
