/*
 * Converts the scan engine's decode results into e objects gathered in an f object. convertResult
 * copies each decoded field and builds an h Rect only for QR codes. convertResults keeps only
 * items whose h is set, and falls back to the first result when none is.
 */
package unnamed;

import android.graphics.Rect;

import com.alipay.ma.decode.DecodeResult;
import com.alipay.mobile.mascanengine.MaScanType;

import java.util.ArrayList;
import java.util.List;

public class MaScanResultUtils {
    public static final String TAG = "MaScanResultUtils";

    /**
     * Returns null for a null array. Items whose h is still null after convertResult are dropped;
     * for example, inputs [non-QR, QR] give a one-item array holding only the QR item.
     */
    public static com.alipay.mobile.mascanengine.f convertResults(DecodeResult[] maResults) {
        if (maResults == null) {
            return null;
        }
        com.alipay.mobile.mascanengine.f result = new com.alipay.mobile.mascanengine.f();
        List<com.alipay.mobile.mascanengine.e> codeItems = new ArrayList<>();
        for (DecodeResult maResult : maResults) {
            com.alipay.mobile.mascanengine.e item = convertResult(maResult);
            if (item.h != null) {
                codeItems.add(item);
            }
        }

        // No item with bounds: fall back to the first decode result
        if (codeItems.isEmpty()) {
            // convertResult runs again on the first result, so a non-empty input yields at least
            // one item; for example, two non-QR results give one item built from the first.
            codeItems.add(MaScanResultUtils.convertResult(maResults[0]));
        }

        // A ClassCastException here is logged, and the whole result becomes null.
        try {
            result.a = codeItems.toArray(new com.alipay.mobile.mascanengine.e[codeItems.size()]);
        } catch (ClassCastException e) {
            com.alipay.ma.d.e(TAG, e.getMessage());
            return null;
        }
        return result;
    }

    public static com.alipay.mobile.mascanengine.e convertResult(DecodeResult maResult) {
        // Logs before the null check, so null inputs are logged too.
        com.alipay.ma.d.b(TAG, "fromMaResult(" + maResult + ")");
        if (maResult == null) {
            return null;
        }
        com.alipay.mobile.mascanengine.e result = new com.alipay.mobile.mascanengine.e();
        result.b = maResult.strCode;
        result.a = MaScanType.getType(maResult.resultMaType);
        result.c = maResult.ecLevel;
        result.d = maResult.bitErrors;
        result.e = maResult.version;
        result.f = maResult.strategy;
        result.g = maResult.encodeCharset;
        result.i = maResult.hiddenData;
        // Rect takes left, top, right and bottom, so right and bottom are x+width and y+height;
        // for example, x=10, y=20, width=100, height=50 gives Rect(10, 20, 110, 70).
        if (result.a == MaScanType.QR) {
            result.h = new Rect(maResult.x, maResult.y, maResult.x + maResult.width, maResult.y + maResult.height);
        }
        return result;
    }
}
