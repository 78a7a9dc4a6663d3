package unnamed;

import android.content.Context;
import android.view.LayoutInflater;

/**
 * Shows the scan screen's short tips.
 */
public class TipHelper {
    public static void showTip(LayoutInflater inflater, Context context, String text) {
        // Uses the inflater overload of ToastHelper, the scan screens' toast.
        ToastHelper.show(inflater, context, text);
    }
}
