// Stand-in for the host SDK's helper that names the app's channel (ttid) for business calls: the
// app's own ttid from its runtime config.
package com.taobao.tao.util;

import unnamed.RuntimeConfig;

public class TaoHelper {

    public static String getTTID() {
        return RuntimeConfig.getTtid();
    }
}
