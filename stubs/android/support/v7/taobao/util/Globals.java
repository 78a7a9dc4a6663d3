// Stand-in for the host SDK's globals (support-package copy): the application.
package android.support.v7.taobao.util;

import android.app.Application;

public class Globals {
    public static Application getApplication() {
        return com.taobao.tao.Globals.getApplication();
    }
}
