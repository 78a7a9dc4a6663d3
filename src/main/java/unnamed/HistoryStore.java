/*
 * Keeps the scan history as one JSON string under a single key of a private preferences file, read
 * whole and written back whole on every change. The methods are static synchronized, so they share
 * the class lock, and the load, change and save inside the second save and update run as one step
 * against other calls here. That save builds a record from a scan result and puts it first; update
 * swaps in a changed record; clear drops the key.
 */
package unnamed;

import android.content.Context;
import android.content.SharedPreferences;

import com.alibaba.fastjson.JSON;
import com.taobao.android.scancode.common.object.ScancodeResult;
import com.taobao.android.scancode.common.object.ScancodeType;
import com.taobao.taobao.scancode.history.object.ScanDo;
import com.taobao.taobao.scancode.history.object.ScanList;

/**
 * The scan history, kept on the device: newest first, with whether the network was up at the last
 * scan.
 */
public class HistoryStore {
    private static final String PREFS = "scancode_history";
    private static final String KEY = "scan_list";

    private static SharedPreferences prefs(Context context) {
        return context.getSharedPreferences(PREFS, Context.MODE_PRIVATE);
    }

    /** The stored history; an empty one when nothing is stored. */
    public static synchronized ScanList load(Context context) {
        // A null default means nothing is stored yet.
        String json = prefs(context).getString(KEY, null);
        ScanList list = null;
        if (json != null) {
            try {
                list = JSON.parseObject(json, ScanList.class);
            } catch (RuntimeException e) {
                list = null;
            }
        }
        return list != null ? list : new ScanList();
    }

    public static synchronized void save(Context context, ScanList list) {
        prefs(context).edit().putString(KEY, JSON.toJSONString(list)).apply();
    }

    /** Adds a scanned code at the top; synced tells whether the network was up. */
    public static synchronized void save(Context context, ScancodeResult result, boolean synced) {
        // A missing result or code stores nothing.
        if (result == null || result.code == null) {
            return;
        }
        ScanDo scan = new ScanDo();
        // Product, medicine and express codes count as barcodes; every other code is a link or
        // plain text.
        boolean barcode = result.type == ScancodeType.PRODUCT || result.type == ScancodeType.MEDICINE
                || result.type == ScancodeType.EXPRESS;
        String code = result.code;
        boolean link = code.startsWith("http://") || code.startsWith("https://") || code.startsWith("www.")
                || code.startsWith("wap.");
        scan.setType(barcode ? 1 : 0);
        scan.setImage(barcode ? 0 : link ? 1 : 2);
        scan.setTitle(context.getString(barcode ? R.string.scancode_history_title_barcode
                : link ? R.string.scancode_history_title_link : R.string.scancode_history_title_text));
        scan.setLink(code);
        scan.setDesc(context.getString(R.string.scancode_history_item_offline));
        scan.setTime(System.currentTimeMillis());
        scan.setNetworkAvailable(synced);
        ScanList list = load(context);
        // Index 0 keeps the newest record first.
        list.getList().add(0, scan);
        // This only clears the list's network flag; a synced scan leaves it as it was.
        if (!synced) {
            list.setNetworkAvailable(false);
        }
        save(context, list);
    }

    /** Stores the changed record in place of the one scanned at the same time with the same code. */
    public static synchronized void update(Context context, ScanDo scan) {
        ScanList list = load(context);
        for (int i = 0; i < list.getList().size(); i++) {
            ScanDo stored = list.getList().get(i);
            // Time and code together pick the record; when none matches, nothing is written.
            if (stored.getTime() == scan.getTime() && android.text.TextUtils.equals(stored.getLink(), scan.getLink())) {
                list.getList().set(i, scan);
                save(context, list);
                return;
            }
        }
    }

    public static synchronized void clear(Context context) {
        // After this, load returns a new empty list.
        prefs(context).edit().remove(KEY).apply();
    }
}
