/*
 * Update checker that logs a warning and hands the check to the update data source singleton.
 */
package com.taobao.cun.bundle.foundation.update;

import android.content.Context;

import com.taobao.cun.util.CunLogger;
import com.taobao.update.datasource.UpdateDataSource;

public class CheckUpdateServiceImpl implements UpdateChecker {

    public static final String TAG = "CunCheckUpdateServiceImpl";

    @Override
    public void checkUpdate(Context context , boolean isUserCheck) {
        CunLogger.warn(TAG, "start checking app update");
        // isUserCheck passes straight through; the second argument is always false.
        UpdateDataSource.getInstance().startUpdate(isUserCheck, false);
    }
}
