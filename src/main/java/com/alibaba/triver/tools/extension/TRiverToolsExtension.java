/*
 * Hooks into mini-app start events and, after each successful start, submits environment detection
 * to the urgent executor. The other lifecycle callbacks do nothing.
 */
package com.alibaba.triver.tools.extension;

import android.content.Context;
import android.os.Bundle;

import com.alibaba.ariver.kernel.common.service.executor.ExecutorType;
import com.alibaba.ariver.kernel.common.utils.ExecutorUtils;
import com.alibaba.triver.point.TriverAnalyticsPoint;

/**
 * TRiver增强工具
 */
public class TRiverToolsExtension implements TriverAnalyticsPoint {
    private static final String LOG_TAG = "TRiverToolsExtension";

    @Override
    public void onInitialized() {

    }

    @Override
    public boolean onStart(final Context context, final Bundle bundle) {
        // Returns true unconditionally, without inspecting the context or bundle.
        return true;
    }

    @Override
    public void onStartSuccess(final Context context, Bundle bundle) {
        // The detectors run on an executor thread, which keeps their work off the thread that
        // delivers onStartSuccess.
        ExecutorUtils.execute(ExecutorType.URGENT, new DetectorRunnable(TRiverToolsExtension.this, context));
    }

    @Override
    public void onFinalized() {

    }
}
