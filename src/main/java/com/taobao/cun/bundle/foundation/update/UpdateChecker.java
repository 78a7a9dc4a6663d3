/*
 * Service contract for starting an app update check; the boolean is passed through to the update
 * data source.
 */
package com.taobao.cun.bundle.foundation.update;

import android.content.Context;

public interface UpdateChecker {
    void checkUpdate(Context context, boolean isUserCheck);
}
