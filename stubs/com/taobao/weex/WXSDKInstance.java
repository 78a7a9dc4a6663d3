// Stand-in for the Weex engine's WXSDKInstance: the page instance of the stand-in engine (see m).
package com.taobao.weex;

import android.content.Context;

public class WXSDKInstance extends m {

    public WXSDKInstance(Context context) {
        super(context);
    }
}
