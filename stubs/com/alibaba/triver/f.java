// Stand-in for the mini-program container's fragment factory (com.alibaba.triver.f): without the kernel
// no container fragment is made, so the callback is kept and not called.
package com.alibaba.triver;

import android.content.Context;
import android.net.Uri;
import android.os.Bundle;

import com.alibaba.ariver.integration.RVMain;

import java.util.ArrayList;
import java.util.List;

public class f {

    private static final List<Uri> requested = new ArrayList<Uri>();

    public static void a(Context context, Uri uri, Bundle startParams, int containerId, RVMain.a callback) {
        requested.add(uri);
    }

}
