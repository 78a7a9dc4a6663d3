/*
 * Tears down a worker in a fixed order: first the plugins, then each non-null component, then
 * every extra V8 context, and the V8 runtime last. Failures are logged rather than thrown. The
 * handler thread is told to quit on every path that gets past the released check.
 */
package com.alibaba.ariver.v8worker;

import android.os.Build;

import com.alibaba.ariver.kernel.common.utils.RVLogger;
import com.alipay.mobile.jsengine.v8.V8Context;

/**
 * Task for release.
 *
 */
class ReleaseTask implements Runnable {

    final V8Worker worker;

    ReleaseTask(V8Worker worker) {
        this.worker = worker;
    }

    @Override
    public void run() {
        // An already released worker returns before the try, so its finally block never runs and
        // the handler thread is not asked to quit again.
        if (worker.isReleased()) {
            return;
        }
        try {
            // release worker inner components
            worker.mV8Plugins.release();

            if (worker.mWorkerJsapiCallback != null) {
                worker.mWorkerJsapiCallback.release();
            }
            if (worker.mJsTimer != null) {
                worker.mJsTimer.release();
            }
            if (worker.mInvokeJS != null) {
                worker.mInvokeJS.release();
            }
            if (worker.mAlipayJSBridge != null) {
                worker.mAlipayJSBridge.release();
            }
            if (worker.mImportScripts != null) {
                worker.mImportScripts.release();
            }
            if (worker.mSandbox != null) {
                worker.mSandbox.release();
            }

            if (worker.mV8Contexts != null && !worker.mV8Contexts.isEmpty()) {
                for (V8Context v8Context : worker.mV8Contexts) {
                    v8Context.release();
                }
            }

            // v8 runtime is released last
            try {
                worker.mV8Runtime.release();
            } catch (Throwable t) {
                RVLogger.e(worker.getLogTag(), "Caught exception when release v8 vm", t);
            }
        } catch (Throwable e) {
            RVLogger.e(worker.getLogTag(), "Caught exception when destroy v8 instance", e);
        } finally {
            // quitSafely, available from API 18, lets messages that are already due run before the
            // looper stops; older versions fall back to quit, which drops pending messages.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR2) {
                worker.mHandlerThread.quitSafely();
            } else {
                worker.mHandlerThread.quit();
            }
        }
    }
}
