// Stand-in for the kernel's start-param helper (com.alibaba.ariver.app.api.ParamUtils).
package com.alibaba.ariver.app.api;

import android.os.Bundle;

public class ParamUtils {

    /** Drops the params that belong to one page only before they are given to a new page. */
    public static void filterCreatePageParams(Bundle params) {
        if (params != null) {
            params.remove("page");
            params.remove("fromType");
        }
    }
}
