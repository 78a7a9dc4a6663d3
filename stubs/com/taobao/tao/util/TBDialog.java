// Stands in for the host SDK's dialog (com.taobao.tao.util): a plain dialog.
package com.taobao.tao.util;

import android.app.Dialog;
import android.content.Context;

public class TBDialog extends Dialog {
    public TBDialog(Context context) {
        super(context);
    }
}
