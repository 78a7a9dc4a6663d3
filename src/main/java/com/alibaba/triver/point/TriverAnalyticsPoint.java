package com.alibaba.triver.point;

import android.content.Context;
import android.os.Bundle;

import com.alibaba.ariver.kernel.api.extension.Extension;

/**
 * Extension point asked before a mini program starts in a debuggable build; false skips the start;
 * onStartSuccess follows a start.
 */
public interface TriverAnalyticsPoint extends Extension {
    /**
     * Returning true lets the start go on; onStartSuccess then follows with the same kind of
     * arguments.
     */
    boolean onStart(Context context, Bundle startParams);

    /** Called once the kernel has been asked to start the app. */
    void onStartSuccess(Context context, Bundle startParams);
}
