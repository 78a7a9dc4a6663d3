// Stand-in for the hot-patch loader: no patch is delivered to this build, so it finds none to apply.
package com.android.alibaba.ip.server;

import android.content.Context;

public class InstantPatcher {
    private InstantPatcher() {
    }

    public static InstantPatcher create(Context context) {
        return new InstantPatcher();
    }

    /** Returns whether a patch was applied. */
    public boolean applyPatch() {
        return false;
    }
}
