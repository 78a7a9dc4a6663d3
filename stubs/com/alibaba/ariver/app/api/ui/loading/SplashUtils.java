// Stand-in for the kernel's loading-view helper (com.alibaba.ariver.app.api.ui.loading.SplashUtils).
package com.alibaba.ariver.app.api.ui.loading;

import android.os.Bundle;

public class SplashUtils {

    /** Whether the start asks for the full-screen splash ("superSplash" = "YES"). */
    public static boolean useSuperSplash(Bundle startParams) {
        return startParams != null && "YES".equals(startParams.getString("superSplash"));
    }
}
