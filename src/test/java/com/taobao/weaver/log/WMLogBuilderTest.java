/*
 * Checks that entries logged through WMLogBuilder reach listeners registered with addListener,
 * both with a tag and level and when built with neither. Each test registers a listener that joins
 * tag, content and level with bars into a local list, then compares the first recorded string.
 */
package com.taobao.weaver.log;

import static org.junit.Assert.assertEquals;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class WMLogBuilderTest {

    @Test
    public void loggedEntryReachesEveryListenerWithItsLevel() {
        final List<String> entries = new ArrayList<String>();
        WMLogBuilder.addListener(new IWMLog() {
            @Override
            public void log(String tag, String content, WMLogLevel level) {
                // A null level is kept as null, so the warn level must print its description,
                // "warn".
                entries.add(tag + "|" + content + "|" + (level == null ? null : level.getDescription()));
            }
        });
        WMLogBuilder.create("page", IWMLog.WMLogLevel.WMLogLevelWarn)
                .log("page", "slow render", IWMLog.WMLogLevel.WMLogLevelWarn);
        assertEquals("page|slow render|warn", entries.get(0));
    }

    @Test
    public void entryBuiltWithoutTagOrLevelStillReachesTheListeners() {
        final List<String> entries = new ArrayList<String>();
        WMLogBuilder.addListener(new IWMLog() {
            @Override
            public void log(String tag, String content, WMLogLevel level) {
                // Concatenating null gives the text "null", which explains both ends of the
                // expected string.
                entries.add(tag + "|" + content + "|" + level);
            }
        });
        WMLogBuilder.newInstance().addErrorMsg("no network").flush();
        // Per this assertion, flush delivers the added error message as JSON content under the key
        // errorMsg.
        assertEquals("null|{\"errorMsg\":\"no network\"}|null", entries.get(0));
    }
}
