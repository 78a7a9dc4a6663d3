// Stand-in for the kernel's V8 worker (com.alibaba.ariver.v8worker.V8Worker): there is no V8 engine here,
// so it runs no JavaScript. On its own thread it runs its init (InitTask) and, when asked, the start-up
// push (InjectStartupTask), which calls beforeAppXExecute; scripts it is given are kept by name only. A
// message its script posts (postMessage) reaches the worker's native postMessage function (PostMessageCallback)
// on the worker's thread, as the engine would call it; no MessageChannel is opened without an engine.
package com.alibaba.ariver.v8worker;

import android.os.Handler;
import android.os.HandlerThread;

import com.alibaba.ariver.app.api.App;
import com.alibaba.ariver.engine.api.Worker;
import com.alibaba.ariver.resource.api.models.PluginModel;
import com.alipay.mobile.jsengine.v8.JavaVoidCallback;
import com.alipay.mobile.jsengine.v8.V8Array;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

public class V8Worker implements Worker {
    final HandlerThread mHandlerThread = new HandlerThread("V8Worker");
    private final Handler handler;
    private final n jsApiHandler;
    private final List<String> executedScripts = new CopyOnWriteArrayList<>();
    private final JavaVoidCallback postMessage = new PostMessageCallback(this);

    public V8Worker(App app, String workerUrl, List<PluginModel> plugins, HandlerThread renderThread) {
        jsApiHandler = createJsApiHandler(app);
        mHandlerThread.start();
        handler = new Handler(mHandlerThread.getLooper());
        handler.post(new InitTask(this));
    }

    protected void doInit() {
    }

    public void onAlipayJSBridgeReady() {
    }

    /** Makes a plugin's JS context; there is no engine to make it in. */
    void doCreatePluginContext(String pluginName) {
    }

    protected void beforeAppXExecute() {
    }

    public void executeScript(String script, String name, int flags) {
        doExecuteScript(script, name, flags);
    }

    protected void doExecuteScript(Object script, String name, int flags) {
        executedScripts.add(String.valueOf(name));
    }

    /** The names of the scripts given so far. */
    public List<String> getExecutedScripts() {
        return executedScripts;
    }

    /** The worker's script posts a message (the arguments of its postMessage call). */
    public void postMessage(final Object... arguments) {
        handler.post(new Runnable() {
            @Override
            public void run() {
                postMessage.invoke(null, new V8Array(arguments));
            }
        });
    }

    /** True when the message went to a MessageChannel port; the script opens none here. */
    boolean tryPostMessageByMessageChannel(V8Array parameters) {
        return false;
    }

    public n createJsApiHandler(App app) {
        return new n(app, this);
    }

    public n getJsApiHandler() {
        return jsApiHandler;
    }

    @Override
    public void tryToInjectStartupParamsAndPushWorker() {
        handler.post(new InjectStartupTask(this));
    }

    void doInjectStartupParamsAndPushWorker() {
        beforeAppXExecute();
    }

    @Override
    public void destroy() {
        mHandlerThread.quit();
    }
}
