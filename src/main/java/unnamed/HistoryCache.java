package unnamed;

import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;

import com.taobao.android.nav.Nav;

/**
 * Opens the result of a barcode from the history: a drug code (type 3) opens its page, any other
 * barcode the goods recommended for it.
 */
public class HistoryCache {
    private final Context context;

    public HistoryCache(Context context) {
        this.context = context;
    }

    public void showResult(String code, int type, String url) {
        // A drug code without a url goes to the barcode result like any other code.
        if (type == 3 && !TextUtils.isEmpty(url)) {
            Bundle bundle = new Bundle();
            bundle.putString("comeFromType", "scan");
            Nav.a(context).b(bundle).b(url);
        } else {
            BarcodeUtils.openBarcodeResult(context, code, type, false);
        }
    }
}
