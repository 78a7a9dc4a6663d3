/*
 * Extends V8Worker with an init callback, timing logs around each named script run, a one-time
 * config script injected before AppX runs, and a JsApiHandler for JSAPI results. The bridge-ready
 * notification is deferred: the override does nothing, and the base behaviour runs only when
 * AlipayJSBridgeReady is called.
 */
package com.alibaba.triver.triver_worker.v8worker;

import android.os.HandlerThread;
import android.support.annotation.Nullable;
import android.text.TextUtils;

import com.alibaba.ariver.app.api.App;
import com.alibaba.ariver.kernel.common.utils.RVLogger;
import com.alibaba.ariver.resource.api.models.PluginModel;
import com.alibaba.ariver.v8worker.V8Worker;
import com.alibaba.ariver.v8worker.n;

import java.io.Serializable;
import java.util.List;

import unnamed.LottieCacheDirs;

public class TRV8Worker extends V8Worker implements Serializable {
    /**
     * Set once the client config script is injected, so later beforeAppXExecute calls skip the
     * injection.
     */
    private boolean dslExec = false;
    private InitListener mV8WorkerInitListener;

    public TRV8Worker(App app, String str, @Nullable List<PluginModel> list, @Nullable HandlerThread renderHandlerThread, InitListener initListener) {
        super(app, str, list, renderHandlerThread);
        this.mV8WorkerInitListener = initListener;
    }

    @Override
    protected void doInit() {
        // The listener fires after base initialization finishes; a null listener is allowed and
        // simply skipped.
        super.doInit();
        if (mV8WorkerInitListener != null) {
            mV8WorkerInitListener.onInit();
        }
    }

    /**
     * Suppresses the base bridge-ready handling for calls through this method; AlipayJSBridgeReady
     * is the way to run it.
     */
    @Override
    public void onAlipayJSBridgeReady() {
    }

    public void AlipayJSBridgeReady() {
        super.onAlipayJSBridgeReady();
    }

    @Override
    protected void beforeAppXExecute() {
        super.beforeAppXExecute();
        if (!dslExec) {
            executeScript(LottieCacheDirs.getClientConfigScript(), "Inject CLIENT_EXTEND_CONFIG", 0);
            dslExec = true;
        }
    }

    @Override
    protected void doExecuteScript(Object script, String name, int flags) {
        // Scripts with an empty or null name run without the start and end performance logs.
        if (!TextUtils.isEmpty(name)) {
            RVLogger.printPerformanceLog("Worker", "Start Execute JavaScript: " + name);
        }
        super.doExecuteScript(script, name, flags);
        if (!TextUtils.isEmpty(name)) {
            RVLogger.printPerformanceLog("Worker", "End Execute JavaScript: " + name);
        }
    }

    @Override
    public n createJsApiHandler(App app) {
        return new JsApiHandler(app, this);
    }

    /**
     * init listener
     */
    public interface InitListener {
        public void onInit();
    }
}
