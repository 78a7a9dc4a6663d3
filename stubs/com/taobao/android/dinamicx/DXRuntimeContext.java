// Stand-in for the DinamicX engine's runtime context of a widget node: the Android context it renders in and the
// user context object the host handed to the engine (the container hands its engine holder).
package com.taobao.android.dinamicx;

import android.content.Context;

public class DXRuntimeContext {
    private final Context context;
    private final Object userContext;

    public DXRuntimeContext(Context context, Object userContext) {
        this.context = context;
        this.userContext = userContext;
    }

    public Context getContext() {
        return context;
    }

    /** The user context object the host gave the engine. */
    public Object c() {
        return userContext;
    }
}
