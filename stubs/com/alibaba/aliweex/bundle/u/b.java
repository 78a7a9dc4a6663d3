// Stand-in for aliweex's page error view hook (the SDK build names it bundle.u.b): makes the view shown
// when a page fails, shows or hides it with the error message, and is told when it is dropped.
package com.alibaba.aliweex.bundle.u;

import android.content.Context;
import android.view.View;

public interface b {

    void a(Context context, View container);

    void a(boolean show, String message);

    void a();
}
