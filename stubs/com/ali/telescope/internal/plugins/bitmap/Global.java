// Stand-in for the performance-probe SDK's bitmap-plugin Global: the application context.
package com.ali.telescope.internal.plugins.bitmap;

import android.content.Context;

public class Global {
    private static final Global INSTANCE = new Global();
    private Context context;

    public static Global instance() {
        return INSTANCE;
    }

    public Global setContext(Context context) {
        this.context = context;
        return this;
    }

    public Context context() {
        return context;
    }
}
