// Stand-in for aliweex's page loading view hook (the SDK build names it bundle.u.c): makes the progress
// view, shows or hides it, and is told when it is dropped.
package com.alibaba.aliweex.bundle.u;

import android.content.Context;
import android.view.View;

public interface c {

    View a(Context context);

    void a(boolean show);

    void a();
}
