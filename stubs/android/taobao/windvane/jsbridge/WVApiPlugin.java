// Stands in for WindVane's WVApiPlugin (android.taobao.windvane.jsbridge): the base of a JS-bridge
// plugin. The bridge host hands it its context and calls execute with the action and its parameters.
package android.taobao.windvane.jsbridge;

import android.content.Context;
import android.content.Intent;

public abstract class WVApiPlugin {
    protected Context mContext;

    public void initialize(Context context) {
        mContext = context;
    }

    public abstract boolean execute(String action, String params, WVCallBackContext callback);

    public void onActivityResult(int requestCode, int resultCode, Intent data) {
    }
}
