/*
 * Wraps the inherited appx minimum-version check with launch monitoring events, sent through
 * ITriverAppMonitorProxy.commitTriverLaunch. checkAppxMinVersion reports "appxCheckStart" before
 * delegating. It reports "appxCheckFinish" with value 1 only when the superclass check returns
 * true. The update callbacks report the same finish event as success (value 1) or failure (value
 * 0, error code "7") when appContext holds a context, then hand on to the superclass.
 */
package com.alibaba.triver.resource;

import com.alibaba.ariver.integration.resource.interceptor.TinyCheckAppXInterceptor;
import com.alibaba.ariver.kernel.common.RVProxy;
import com.alibaba.ariver.resource.api.prepare.PrepareCallback;
import com.alibaba.ariver.resource.api.prepare.PrepareContext;
import com.alibaba.triver.kit.api.proxy.ITriverAppMonitorProxy;

import unnamed.AppMonitorEvent;

public class AppxVersionCheckInterceptor extends TinyCheckAppXInterceptor {

    /**
     * Context the update callbacks read the app id from; while it is null they skip their events
     * and only delegate.
     */
    private PrepareContext appContext;
    @Override
    public void init(final PrepareContext context, PrepareCallback callback) {
        super.init(context, callback);
    }

    @Override
    public boolean checkAppxMinVersion(PrepareContext prepareContext) {
        if (prepareContext != null) {
            AppMonitorEvent appMonitorEvent = AppMonitorEvent.newBuilder()
                .setAppId(prepareContext.getAppId())
                .setEventName("appxCheckStart")
                .setValue(Double.valueOf(1.0))
                .build();
            RVProxy.get(ITriverAppMonitorProxy.class).commitTriverLaunch(appMonitorEvent);
        }
        boolean ret = super.checkAppxMinVersion(prepareContext);
        if (ret && prepareContext != null) {
            AppMonitorEvent appMonitorEvent = AppMonitorEvent.newBuilder()
                .setAppId(prepareContext.getAppId())
                .setEventName("appxCheckFinish")
                .setValue(Double.valueOf(1.0))
                .build();
            RVProxy.get(ITriverAppMonitorProxy.class).commitTriverLaunch(appMonitorEvent);
        }
        return ret;
    }

    @Override
    public void onUpdateSuccess() {
        if (appContext != null) {
            AppMonitorEvent appMonitorEvent = AppMonitorEvent.newBuilder()
                .setAppId(appContext.getAppId())
                .setEventName("appxCheckFinish")
                .setValue(Double.valueOf(1.0))
                .build();
            RVProxy.get(ITriverAppMonitorProxy.class).commitTriverLaunch(appMonitorEvent);
        }
        super.onUpdateSuccess();
    }

    @Override
    public void onUpdateFail() {
        if (appContext != null) {
            AppMonitorEvent appMonitorEvent = AppMonitorEvent.newBuilder()
                .setAppId(appContext.getAppId())
                .setEventName("appxCheckFinish")
                .setValue(Double.valueOf(0.0))
                .setErrorCode("7")
                .setErrorMsg("appx check failed")
                .build();
            RVProxy.get(ITriverAppMonitorProxy.class).commitTriverLaunch(appMonitorEvent);
        }
        super.onUpdateFail();
    }
}
