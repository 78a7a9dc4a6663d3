/*
 * Stores one update record in the app's default preferences through ApkUpdateHistory's static
 * save, load and clear. A second save overwrites the first, clear removes it, and a stored value
 * that is not JSON loads as null.
 */
package com.taobao.update.apk.history;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import android.preference.PreferenceManager;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/**
 * The update SDK's history in the started app's preferences: one record, replaced on each save.
 */
@RunWith(RobolectricTestRunner.class)
public class ApkUpdateHistoryTest {

    @Test
    public void eachSaveReplacesTheOneRecord() {
        // Nothing has been saved yet in this test, so load gives null.
        assertNull(ApkUpdateHistory.load());
        ApkUpdateHistory.save(record("1.7.0", "1.8.0"));
        ApkUpdateHistory.save(record("1.8.0", "1.9.0"));
        ApkUpdateHistory.Data loaded = ApkUpdateHistory.load();
        // Only the second save's versions remain.
        assertEquals("1.8.0", loaded.fromVersion);
        assertEquals("1.9.0", loaded.toVersion);
        ApkUpdateHistory.clear();
        assertNull(ApkUpdateHistory.load());
    }

    @Test
    public void unreadableRecordCountsAsNoHistory() {
        // Writes straight to the "update_history" key, bypassing save, so that load has to parse a
        // broken value and return null.
        PreferenceManager.getDefaultSharedPreferences(RuntimeEnvironment.getApplication()).edit()
                .putString("update_history", "{not json").commit();
        assertNull(ApkUpdateHistory.load());
    }

    /**
     * Only the two version fields are set; any other fields keep their defaults.
     */
    private static ApkUpdateHistory.Data record(String from, String to) {
        ApkUpdateHistory.Data data = new ApkUpdateHistory.Data();
        data.fromVersion = from;
        data.toVersion = to;
        return data;
    }
}
