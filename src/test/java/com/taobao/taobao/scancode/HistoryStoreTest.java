package com.taobao.taobao.scancode;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Application;

import com.taobao.android.scancode.common.object.ScancodeResult;
import com.taobao.android.scancode.common.object.ScancodeType;
import com.taobao.taobao.scancode.history.object.ScanDo;
import com.taobao.taobao.scancode.history.object.ScanList;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import unnamed.HistoryStore;

/**
 * The scan history kept on the device: kinds of record, the offline mark and its update.
 */
@RunWith(RobolectricTestRunner.class)
public class HistoryStoreTest {

    private static void save(Application app, String code, ScancodeType type, boolean synced) {
        ScancodeResult result = new ScancodeResult();
        result.code = code;
        result.type = type;
        HistoryStore.save(app, result, synced);
    }

    @Test
    public void scansAreKeptByKindAndAnOfflineScanMarksTheListUntilUpdated() {
        Application app = RuntimeEnvironment.getApplication();
        assertTrue(HistoryStore.load(app).getList().isEmpty());
        save(app, "86901234567890123456", ScancodeType.MEDICINE, true);
        save(app, "www.example.com/a", ScancodeType.QR, true);
        assertTrue(HistoryStore.load(app).isNetworkAvailable());
        save(app, "plain words", ScancodeType.QR, false);

        ScanList list = HistoryStore.load(app);
        assertFalse(list.isNetworkAvailable());
        assertEquals(3, list.getList().size());
        ScanDo text = list.getList().get(0);
        ScanDo link = list.getList().get(1);
        ScanDo drug = list.getList().get(2);
        assertEquals(0, text.getType());
        assertEquals(2, text.getImage());
        assertFalse(text.isNetworkAvailable());
        assertEquals(1, link.getImage());
        assertEquals(1, drug.getType());
        assertEquals(0, drug.getImage());

        text.setNetworkAvailable(true);
        HistoryStore.update(app, text);
        assertTrue(HistoryStore.load(app).getList().get(0).isNetworkAvailable());
        assertEquals("www.example.com/a", HistoryStore.load(app).getList().get(1).getLink());
    }
}
