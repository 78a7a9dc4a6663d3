/*
 * Seeds the scan history through HistoryStore, builds ScanHistoryActivity with Robolectric, and
 * waits for its list to get an adapter before checking rows, taps and clearing. Scans are saved
 * before the activity is set up, so they are in the store when the screen loads. One test checks
 * row order, titles and what a tap on each kind of row opens. The other confirms the clear dialog
 * and checks that both the list and the stored history end up empty.
 */
package com.taobao.taobao.scancode;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.app.Dialog;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.taobao.android.scancode.common.object.ScancodeResult;
import com.taobao.android.scancode.common.object.ScancodeType;
import com.taobao.taobao.scancode.barcode.activity.RecommendActivity;
import com.taobao.taobao.scancode.history.activity.ScanHistoryActivity;
import com.taobao.taobao.scancode.history.object.ScanList;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import unnamed.HistoryStore;
import unnamed.R;

/**
 * The scan history screen: what the scanner kept, a barcode's tap, and clearing the list.
 */
@RunWith(RobolectricTestRunner.class)
public class ScanHistoryActivityTest {

    /**
     * Builds a bare ScancodeResult with only code and type set and hands it to HistoryStore.save
     * with the synced flag.
     */
    private static void save(Application app, String code, ScancodeType type, boolean synced) {
        ScancodeResult result = new ScancodeResult();
        result.code = code;
        result.type = type;
        HistoryStore.save(app, result, synced);
    }

    private static ListView loadedList(ScanHistoryActivity activity) throws InterruptedException {
        ListView list = (ListView) activity.findViewById(R.id.lv_historyList);
        // Polls up to 100 times, 20 ms apart (about 2 s), draining the main looper each time. If
        // the adapter never appears, the list is still returned and the caller's
        // getAdapter().getCount() fails with a null pointer.
        for (int i = 0; i < 100 && list.getAdapter() == null; i++) {
            Thread.sleep(20);
            shadowOf(Looper.getMainLooper()).idle();
        }
        return list;
    }

    @Test
    public void keptScansAreListedNewestFirstAndABarcodeOpensItsGoods() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        save(app, "6901234567892", ScancodeType.PRODUCT, true);
        // Saved second yet expected at position 0, which is how the test shows that rows are
        // newest first.
        save(app, "hello", ScancodeType.QR, true);

        ScanHistoryActivity activity = Robolectric.buildActivity(ScanHistoryActivity.class).setup().get();
        ListView list = loadedList(activity);
        assertEquals(2, list.getAdapter().getCount());
        View text = list.getAdapter().getView(0, null, list);
        assertEquals("文本", ((TextView) text.findViewById(R.id.tv_title)).getText().toString());
        assertEquals("hello", ((TextView) text.findViewById(R.id.tv_link)).getText().toString());
        // Both scans were saved during the test, so the row's time label is the one for the
        // current day.
        assertEquals("今天", ((TextView) text.findViewById(R.id.tv_time)).getText().toString());
        View barcode = list.getAdapter().getView(1, null, list);
        assertEquals("条形码", ((TextView) barcode.findViewById(R.id.tv_title)).getText().toString());

        // The text row raises a dialog instead of starting an activity.
        list.performItemClick(text, 0, 0);
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertTrue(dialog.isShowing());

        list.performItemClick(barcode, 1, 1);
        Intent opened = shadowOf(app).getNextStartedActivity();
        assertEquals(RecommendActivity.class.getName(), opened.getComponent().getClassName());
        // The barcode row's scanned code reaches RecommendActivity as the "barcode" query
        // parameter of the intent's data URI.
        assertEquals("6901234567892", opened.getData().getQueryParameter("barcode"));
    }

    @Test
    public void clearingAsksFirstThenEmptiesTheStore() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        save(app, "6901234567892", ScancodeType.PRODUCT, false);
        ScanHistoryActivity activity = Robolectric.buildActivity(ScanHistoryActivity.class).setup().get();
        ListView list = loadedList(activity);
        assertEquals(1, list.getAdapter().getCount());

        // Clearing takes two clicks, the clear button and then the confirm button of the dialog it
        // opens; idling afterwards runs any work that was posted to the main looper.
        activity.findViewById(R.id.btn_clear).performClick();
        Dialog alert = ShadowDialog.getLatestDialog();
        alert.findViewById(R.id.btn_confirm).performClick();
        shadowOf(Looper.getMainLooper()).idle();

        // After clearing, the adapter is removed outright rather than left empty.
        assertNull(list.getAdapter());
        ScanList stored = HistoryStore.load(app);
        assertTrue(stored.getList().isEmpty());
    }
}
