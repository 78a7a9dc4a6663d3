// Stands in for the host SDK's Globals (com.taobao.tao): hands out the running application.
package com.taobao.tao;

import android.app.Application;

public class Globals {
    public static Application getApplication() {
        try {
            return (Application) Class.forName("android.app.ActivityThread").getMethod("currentApplication").invoke(null);
        } catch (Exception e) {
            return null;
        }
    }
}
