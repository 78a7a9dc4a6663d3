/*
 * Abstract EmbedViewHelper that sets up the RV runtime when built and turns a launch URI into a
 * render request. startWithUri takes the app id from the URI and records an "appStart" monitor
 * event with value 1. It then builds one start Bundle from fixed defaults, the caller's params and
 * the URI's query parameters, and passes it to renderView, which only hands off to the superclass.
 * createPrepareController gives the superclass a TriverPrepareController, so app preparation
 * during rendering goes through it.
 */
package com.alibaba.triver;

import android.app.Activity;
import android.net.Uri;
import android.os.Bundle;
import android.os.SystemClock;
import android.support.annotation.Nullable;
import android.support.v4.app.FragmentActivity;
import android.text.TextUtils;

import com.alibaba.ariver.app.api.monitor.RVMonitor;
import com.alibaba.ariver.app.view.EmbedViewHelper;
import com.alibaba.ariver.integration.RVInitializer;
import com.alibaba.ariver.kernel.api.extension.ExtensionPoint;
import com.alibaba.ariver.kernel.common.RVProxy;
import com.alibaba.ariver.resource.api.prepare.PrepareCallback;
import com.alibaba.ariver.resource.api.prepare.PrepareCallbackParam;
import com.alibaba.ariver.resource.api.prepare.PrepareContext;
import com.alibaba.ariver.resource.api.prepare.PrepareController;
import com.alibaba.triver.impl.RVPrinterImpl;
import com.alibaba.triver.kit.api.proxy.ITriverAppMonitorProxy;
import com.alibaba.triver.point.TriverLifecyclePoint;
import com.alibaba.triver.resource.TriverPrepareController;
import com.alibaba.triver.utils.CommonUtils;

import java.util.Set;

import unnamed.AppInfo2;
import unnamed.AppMonitorEvent;
import unnamed.PageUtils;

/**
 *
 * 创建和管理小程序容器的类
 */
public abstract class TriverEmbedLauncher extends EmbedViewHelper {
    private Activity activity;
    private AppInfo2 appModel;

    /**
     * Milliseconds since boot, reset at the start of each startWithUri call, including calls that
     * later return false. Subclasses can read it to time the launch.
     */
    protected long launchStartTime;


    public TriverEmbedLauncher(FragmentActivity activity) {
        super(activity);
        this.activity = activity;
        // The printer is set before init, the same order TriverProcessInitializer uses.
        RVInitializer.setPrinter(new RVPrinterImpl());
        RVInitializer.init(activity.getApplicationContext());
    }

    /**
     * start EmbedView
     */
    public boolean startWithUri(Uri fullUri, Bundle startParams) {
        // The lifecycle onCreate fires on every call, even when the URI is null or has no app id.
        ExtensionPoint.as(TriverLifecyclePoint.class).create().onCreate();
        //记录启动时间
        launchStartTime = SystemClock.elapsedRealtime();
        if(fullUri!=null){
            String appId = PageUtils.getAppIdFromUri(fullUri);
            // With no app id nothing is rendered and no launch event is committed, only an error
            // log.
            if (TextUtils.isEmpty(appId)) {
                RVProxy.get(RVMonitor.class).errorLog("WXAriverComponent", "appid is empty",
                        "WXAriverComponent",
                        appModel != null ? appModel.getAppId() : null,
                         "", null);
                return false;
            }
            //端到端启动成功率指标AppMonitor监控,赋初始值为1
            AppMonitorEvent appMonitorEvent = AppMonitorEvent.builder()
                    .setAppId(appId)
                    .setEventName("appStart")
                    .setValue(1D)
                    .build();
            RVProxy.get(ITriverAppMonitorProxy.class).commitTriverLaunch(appMonitorEvent);
            Bundle params = new Bundle();
            //入参
            params.putString("ori_url", fullUri.toString());
            params.putString("enablePolyfillWorker", "true");
            // Caller params are added after the two defaults, so they can override them; for
            // example "enablePolyfillWorker"="false" replaces "true". Query parameters are added
            // later still and override both.
            if (startParams != null) {
                params.putAll(startParams);
            }
            //调试用
            if (CommonUtils.isDebuggable(activity)) {
                params.putString("debug", "framework");
            }

            Set<String> parameters = fullUri.getQueryParameterNames();
            for (String key : parameters) {
                // Empty keys are skipped. For a repeated key, Uri.getQueryParameter returns only
                // the first value.
                if (TextUtils.isEmpty(key)) {
                    continue;
                }
                String value;
                value = fullUri.getQueryParameter(key);
                // Empty values never overwrite an earlier entry, and kept values are trimmed, so "
                // a " becomes "a".
                if (!TextUtils.isEmpty(value)) {
                    params.putString(key, value.trim());
                }
            }
            Bundle extraOptions = new Bundle();
            // "_debug" is dropped after every merge step, so it never reaches renderView, whatever
            // its source.
            params.remove("_debug");
            // Defaults to 0 when there are no start params or they lack the timestamp.
            extraOptions.putLong("jumpAppStartTimeStamp", startParams != null ? startParams.getLong("jumpAppStartTimeStamp", 0) : 0);
            //renderView最终会调用父类EmbedViewHelper的renderView方法
            this.renderView(appId, params, extraOptions);
            return true;
        }
        return false;
    }

    @Override
    public void renderView(String appId, Bundle startParams, @Nullable Bundle extraOptions) {
        super.renderView(appId, startParams, extraOptions);
    }

    @Override
    public void startApp(PrepareCallbackParam asyncParam) {
        super.startApp(asyncParam);
    }

   //创建应用专有	PrepareController
    @Override
    protected PrepareController createPrepareController(PrepareContext prepareContext,
                                                        PrepareCallback prepareCallback) {
        return new TriverPrepareController(prepareContext, prepareCallback);
    }
}
