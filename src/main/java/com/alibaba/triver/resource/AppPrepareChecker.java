/*
 * A prepare-step interceptor: init keeps the PrepareContext, and before reads the cache strategy
 * only at the SETUP step, sets the context's update mode and may queue a background update. The
 * other hooks do nothing, and every hook returns false. AppPerformance is a nested Parcelable
 * holding two timing fields.
 */
package com.alibaba.triver.resource;

import android.os.Parcel;
import android.os.Parcelable;

import com.alibaba.ariver.kernel.common.RVProxy;
import com.alibaba.ariver.kernel.common.service.executor.ExecutorType;
import com.alibaba.ariver.kernel.common.service.executor.RVExecutorService;
import com.alibaba.ariver.resource.api.models.AppModel;
import com.alibaba.ariver.resource.api.prepare.PrepareCallback;
import com.alibaba.ariver.resource.api.prepare.PrepareContext;
import com.alibaba.ariver.resource.api.prepare.PrepareController;
import com.alibaba.ariver.resource.api.prepare.PrepareException;
import com.alibaba.ariver.resource.api.prepare.PrepareStep;
import com.alibaba.ariver.resource.api.prepare.StepInterceptor;
import com.alibaba.ariver.resource.api.prepare.StepType;
import com.alibaba.ariver.resource.api.prepare.UpdateMode;
import com.alibaba.triver.center.AppInfoStrategy;
import com.alibaba.triver.center.CenterCacheManager;

/**
 * Before the app info is set up, asks the app-info centre how fresh the cached info is: a stale
 * cache is updated before the start (SYNC_FORCE), an aging one is used and updated in the
 * background (AppUpdateTask), a fresh one is just used.
 */
class AppPrepareChecker implements StepInterceptor {
    PrepareContext app;

    @Override
    public void init(PrepareContext context, PrepareCallback callback) {
        this.app = context;
    }

    @Override
    public void onGetAppInfo(AppModel appModel) {
    }

    @Override
    public boolean before(PrepareStep step, PrepareController controller) {
        // Skipped until init has stored a context; the strategy is looked up by the app id and the
        // queried version.
        if (step.getType() == StepType.SETUP && app != null) {
            AppInfoStrategy strategy = CenterCacheManager.getAppInfoStrategy(app.getAppId(), app.getAppInfoQuery().getVersion());
            if (strategy == AppInfoStrategy.SYNC_LOAD) {
                app.updateMode = UpdateMode.SYNC_FORCE;
            } else {
                app.updateMode = UpdateMode.ASYNC;
                if (strategy == AppInfoStrategy.ASYNC_LOAD) {
                    // Only ASYNC_LOAD queues an AppUpdateTask, and it runs on the idle executor
                    // rather than inside this step.
                    RVProxy.get(RVExecutorService.class).getExecutor(ExecutorType.IDLE).execute(new AppUpdateTask(this));
                }
            }
        }
        // False in every case, also at the SETUP step after the update mode was changed.
        return false;
    }

    @Override
    public boolean after(PrepareStep step, PrepareController controller) {
        return false;
    }

    @Override
    public boolean onError(PrepareException e, PrepareController controller) {
        return false;
    }

    /** Timings of a prepare, handed between processes. */
    static class AppPerformance implements Parcelable {
        public static final Creator<AppPerformance> CREATOR = new AppPerformanceCreator();
        long prepareStart;
        long prepareEnd;

        AppPerformance() {
        }

        AppPerformance(Parcel in) {
            // Fields are read in the same order that writeToParcel writes them, prepareStart then
            // prepareEnd; changing one order without the other swaps the values.
            prepareStart = in.readLong();
            prepareEnd = in.readLong();
        }

        @Override
        public void writeToParcel(Parcel dest, int flags) {
            dest.writeLong(prepareStart);
            dest.writeLong(prepareEnd);
        }

        @Override
        public int describeContents() {
            // 0 means the parcel holds no file descriptors.
            return 0;
        }
    }
}
