// Stand-in for the kernel's engine base (com.alibaba.ariver.engine.BaseEngineImpl): keeps the engine's bridge for
// the pages' JS API calls (handed to the kernel's BridgeDispatcher on the main thread); the subclass makes the
// renders and workers.
package com.alibaba.ariver.engine;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;

import com.alibaba.ariver.app.api.Page;
import com.alibaba.ariver.engine.api.RVEngine;
import com.alibaba.ariver.engine.api.Render;
import com.alibaba.ariver.engine.api.Worker;
import com.alibaba.ariver.engine.api.bridge.NativeBridge;
import com.alibaba.ariver.engine.api.bridge.extension.BridgeCallback;
import com.alibaba.ariver.engine.api.bridge.extension.BridgeResponse;
import com.alibaba.ariver.engine.api.bridge.model.CreateParams;
import com.alibaba.ariver.engine.api.bridge.model.EngineInitCallback;
import com.alibaba.ariver.engine.api.bridge.model.EngineSetupCallback;
import com.alibaba.ariver.engine.api.bridge.model.InitParams;
import com.alibaba.ariver.engine.api.bridge.model.NativeCallContext;
import com.alibaba.ariver.engine.api.bridge.model.SendToNativeCallback;
import com.alibaba.ariver.kernel.api.extension.bridge.BridgeDispatcher;
import com.alibaba.ariver.kernel.api.node.Node;
import com.alibaba.fastjson.JSONObject;

public abstract class BaseEngineImpl implements RVEngine {
    private NativeBridge nativeBridge = new NativeBridge() {
        @Override
        public void sendToNative(final NativeCallContext context, final SendToNativeCallback callback) {
            new Handler(Looper.getMainLooper()).post(new Runnable() {
                @Override
                public void run() {
                    Node target = context.getNode();
                    Activity activity = target instanceof Page && ((Page) target).getPageContext() != null
                            ? ((Page) target).getPageContext().getActivity() : null;
                    BridgeDispatcher.dispatch(target, activity, context.getName(), context.getParams(), new BridgeCallback() {
                        @Override
                        public void sendJSONResponse(JSONObject data) {
                            callback.onCallback(data, false);
                        }

                        @Override
                        public void sendBridgeResponse(BridgeResponse response) {
                            callback.onCallback(response.get(), false);
                        }
                    });
                }
            });
        }
    };

    public BaseEngineImpl(String engineType, Node node) {
    }

    public abstract String getInstanceId();

    public abstract boolean isReady();

    /** Starts the engine; the answer goes to the callback (the kernel makes the renders once it succeeds). */
    public void init(InitParams initParams, EngineInitCallback callback) {
    }

    public abstract void setup(Bundle startParams, Bundle sceneParams, EngineSetupCallback callback);

    public abstract Render createRender(Activity activity, Node node, CreateParams createParams);

    public abstract Worker createWorker(Context context, Node node, String workerId, String workerUrl);

    /** No worker runs here (no JavaScript engine): the kernel asks the engine for none. */
    @Override
    public Worker getWorker() {
        return null;
    }

    @Override
    public NativeBridge getBridge() {
        return nativeBridge;
    }

    public void setNativeBridge(NativeBridge bridge) {
        this.nativeBridge = bridge;
    }

    protected void onDestroy() {
    }

    public void destroy() {
        onDestroy();
    }
}
